/*
 * Toolbar screen that hosts a GivingFragment in R.id.giving_fragment_container, backed by a
 * PlaceholderPresenter that needs no injection.
 */
package com.quanenia.level.view.activity;

import android.os.Bundle;

import com.quanenia.level.R;
import com.quanenia.level.di.AppComponent;
import com.quanenia.level.presenter.PlaceholderPresenter;
import com.quanenia.level.presenter.Presenter;
import com.quanenia.level.view.fragment.GivingFragment;

public class GivingActivity extends ToolbarActivity implements PlaceholderPresenter.PlaceholderView{
    private PlaceholderPresenter presenter;

    /**
     * Stores the presenter in the field as well as returning it, so the activity keeps its own
     * reference.
     */
    protected PlaceholderPresenter buildPresenter() {
        presenter = new PlaceholderPresenter(this);
        return presenter;
    }

    @Override
    protected Presenter createPresenter() {
        return buildPresenter();
    }

    protected void attachPresenter(AppComponent component, PlaceholderPresenter presenter) {
        // nothing to inject for this presenter
    }

    @Override
    protected void attachPresenter(AppComponent component, Presenter presenter) {
        // The base class passes a generic Presenter; the cast is valid because createPresenter
        // always returns a PlaceholderPresenter.
        attachPresenter(component, (PlaceholderPresenter) presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giving);

        // show the giving fragment in its container
        if (savedInstanceState == null) {
            // When the activity is recreated, the fragment manager restores the earlier fragment
            // itself, so adding one only on a fresh start avoids replacing it with a new instance.
            getSupportFragmentManager().beginTransaction().replace(R.id.giving_fragment_container, new GivingFragment()).commit();
        }
    }
}
