/*
 * Implements the account chooser screen, which plays a staggered entrance animation and offers two
 * choices: create an account or log in with an existing one. Each click records an analytics event
 * and then calls onSuccess (create) or onFailure (existing) on the ToggleLoadingPresenter. The
 * view callbacks do the visible work: showLoading animates the four views, showContent opens
 * CreateAccountActivity and showError opens LoginActivity. onCreate also resets the stored user
 * session each time the screen is created.
 */
package com.quanenia.level.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanenia.level.R;
import com.quanenia.level.analytics.Analytics;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.di.AppComponent;
import com.quanenia.level.presenter.Presenter;
import com.quanenia.level.presenter.ToggleLoadingPresenter;

public class AccountChooserActivity extends PresenterActivity implements ToggleLoadingPresenter.ToggleLoadingView {
    /**
     * Used as the screen name in trackScreen and as the category argument of every trackEvent call
     * here.
     */
    private static final String TAG = AccountChooserActivity.class.getSimpleName();

    @BindView(R.id.greetings_txt)
    TextView greetingsTxtView;

    @BindView(R.id.account_chooser_msg)
    TextView accountChooserMsgTxtView;

    @BindView(R.id.create_account_btn)
    Button createAccountBtn;

    @BindView(R.id.choose_existing)
    TextView chooseExistingTxtView;

    /**
     * Set only in newPresenter; both click handlers dereference it, so it must be assigned before
     * the first click.
     */
    private ToggleLoadingPresenter toggleLoadingPresenter;

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * Keeps the presenter in toggleLoadingPresenter so the click handlers can reach it as a
     * ToggleLoadingPresenter.
     */
    protected ToggleLoadingPresenter newPresenter() {
        this.toggleLoadingPresenter = new ToggleLoadingPresenter(this);
        return toggleLoadingPresenter;
    }

    @Override
    protected void attachPresenter(AppComponent appComponent, Presenter presenter) {
        // The cast expects the presenter built by newPresenter; a presenter of any other type
        // would throw ClassCastException here.
        attachPresenter(appComponent, (ToggleLoadingPresenter) presenter);
    }

    protected void attachPresenter(AppComponent appComponent, ToggleLoadingPresenter presenter) {
        // Overload resolution on the concrete ToggleLoadingPresenter type picks the matching
        // inject method on the component.
        appComponent.inject(presenter);
    }

    @OnClick(R.id.create_account_btn)
    void createAccountClicked() {
        Analytics.trackEvent("Button Tap", TAG, "Create_Account");
        toggleLoadingPresenter.onSuccess();
    }

    @Override
    public void showError() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    @OnClick(R.id.choose_existing)
    void existingAccountClicked() {
        Analytics.trackEvent("Button Tap", TAG, "Login_With_Existing_Account");
        toggleLoadingPresenter.onFailure();
    }

    @Override
    public void showLoading() {
        // Staggered entrance of the greeting, message and both choices
        final Animation contr_animation = AnimationUtils.loadAnimation(this, R.anim.account_chooser_anim);
        // Each view gets its own Animation instance, because the start offsets differ and one
        // shared instance can hold only one offset.
        final Animation contr_animation2 = AnimationUtils.loadAnimation(this, R.anim.account_chooser_anim);
        final Animation contr_animation3 = AnimationUtils.loadAnimation(this, R.anim.account_chooser_anim);
        final Animation contr_animation4 = AnimationUtils.loadAnimation(this, R.anim.account_chooser_anim);

        // The first animation keeps whatever offset the resource defines; the others start 720,
        // 900 and 1100 ms later, so the greeting, message, create button and existing-account link
        // appear in that order.
        contr_animation2.setStartOffset(720);
        contr_animation3.setStartOffset(900);
        contr_animation4.setStartOffset(1100);

        greetingsTxtView.startAnimation(contr_animation);
        accountChooserMsgTxtView.startAnimation(contr_animation2);
        createAccountBtn.startAnimation(contr_animation3);
        chooseExistingTxtView.startAnimation(contr_animation4);
    }

    @Override
    public void showContent() {
        startActivity(new Intent(this, CreateAccountActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_chooser);
        // Must follow setContentView, since binding looks up the views by id in the inflated
        // layout.
        ButterKnife.bind(this);
        // The session is cleared on every creation of this screen, so a user who lands here starts
        // with no stored session.
        UserSessionStore.create(this).reset();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from login or account creation logs the screen again.
        Analytics.trackScreen(TAG);
    }
}
