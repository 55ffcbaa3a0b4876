/*
 * Hosts EditProfileFragment in a toolbar screen. A DummyPresenter satisfies the presenter hooks,
 * and attaching it injects nothing.
 */
package com.quanenia.level.view.activity;

import android.os.Bundle;

import com.quanenia.level.R;
import com.quanenia.level.di.AppComponent;
import com.quanenia.level.presenter.DummyPresenter;
import com.quanenia.level.presenter.Presenter;
import com.quanenia.level.view.fragment.EditProfileFragment;

public class EditProfileActivity extends ToolbarActivity implements DummyPresenter.DummyView {

    private DummyPresenter dummyPresenter;

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void attachPresenter(AppComponent appComponent, Presenter presenter) {
        // The cast holds because createPresenter always returns a DummyPresenter.
        attachPresenter(appComponent, (DummyPresenter) presenter);
    }

    /**
     * Intentionally left empty: this presenter receives no injected dependencies.
     */
    protected void attachPresenter(AppComponent appComponent, DummyPresenter presenter) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.edit_profile_container, new EditProfileFragment())
                    .commit();
        }
    }

    protected DummyPresenter newPresenter() {
        // The presenter keeps this activity as its view.
        dummyPresenter = new DummyPresenter(this);
        return dummyPresenter;
    }
}
