/*
 * Builds an about screen with a version label and three links: FAQ, terms of use and community
 * site. Each link tap logs an analytics event and calls the matching fire method on a
 * DelegatingPresenter, which was built with this fragment as its PresenterActions target. The
 * three action callbacks follow one pattern. When the network is up, they open WeblinkViewActivity
 * with a page address and a localized title. When it is down, they show an error snackbar through
 * the host activity, which must be a NotificationActivity.
 */
package com.quanenia.level.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanenia.level.R;
import com.quanenia.level.di.AppComponent;
import com.quanenia.level.networkandgpshandler.NetworkUtils;
import com.quanenia.level.presenter.DelegatingPresenter;
import com.quanenia.level.presenter.Presenter;
import com.quanenia.level.view.activity.WeblinkViewActivity;
import com.quanenia.level.view.activity.NotificationActivity;

public class AboutThisProjectFragment extends PresenterFragment implements
        DelegatingPresenter.PresenterActions {
  /**
   * Sent as the screen name in every analytics event logged by the click handlers.
   */
  private static final String TAG = AboutThisProjectFragment.class.getSimpleName();

  /**
   * Assigned only in initPresenter, so createPresenter must run before any link click, or the
   * handlers hit a null presenter.
   */
  DelegatingPresenter presenter;

  @BindView(R.id.appVersionNumber)
  TextView appVersionNumber;

  @Override
  protected com.quanenia.level.presenter.Presenter createPresenter() {
    // Goes through initPresenter so that the created presenter is also kept in the field.
    return initPresenter();
  }

  @Override
  public void onPrimaryAction() {
    // Connectivity is checked on each tap. Offline, the page is not opened and a snackbar is shown
    // instead.
    if (NetworkUtils.isNetworkConnected(getActivity().getApplicationContext())) {
      Intent intent = new Intent(getContext(), WeblinkViewActivity.class);
      intent.putExtra("webpageAddress", "http://app-vendor.example/support/");
      intent.putExtra("webpageTitle", getContext().getString(R.string.faq_title));
      startActivity(intent);
    } else {
      // The cast throws ClassCastException if the fragment is hosted by an activity that is not a
      // NotificationActivity.
      NotificationActivity activity = (NotificationActivity) getActivity();
      activity.showErrorSnackbar(R.string.check_internet_msg, null);
    }
  }

  /**
   * The overload takes the concrete type, so the inject call resolves to the component method for
   * DelegatingPresenter.
   */
  protected void attachPresenter(AppComponent appComponent, DelegatingPresenter presenter) {
    appComponent.inject(presenter);
  }

  @Override
  protected void attachPresenter(AppComponent appComponent,
                                 com.quanenia.level.presenter.Presenter presenter) {
    // The cast holds because createPresenter only ever returns a DelegatingPresenter.
    attachPresenter(appComponent, (DelegatingPresenter) presenter);
  }

  @Override
  public void onSecondaryAction() {
    if (NetworkUtils.isNetworkConnected(getActivity().getApplicationContext())) {
      Intent intent = new Intent(getContext(), WeblinkViewActivity.class);
      intent.putExtra("webpageAddress", "http://app-vendor.example/terms-of-use/");
      intent.putExtra("webpageTitle", getContext().getString(R.string.terms_of_use_title));
      startActivity(intent);
    } else {
      NotificationActivity activity = (NotificationActivity) getActivity();
      activity.showErrorSnackbar(R.string.check_internet_msg, null);
    }
  }

  @Override
  public void onTertiaryAction() {
    if (NetworkUtils.isNetworkConnected(getActivity().getApplicationContext())) {
      Intent intent = new Intent(getContext(), WeblinkViewActivity.class);
      intent.putExtra("webpageAddress", "http://app-vendor.example/");
      intent.putExtra("webpageTitle", getContext().getString(R.string.join_the_community_title));
      startActivity(intent);
    } else {
      NotificationActivity activity = (NotificationActivity) getActivity();
      activity.showErrorSnackbar(R.string.check_internet_msg, null);
    }
  }

  protected DelegatingPresenter initPresenter() {
    // Passes this fragment as the PresenterActions implementation the presenter is built with.
    presenter = new DelegatingPresenter(this);
    return presenter;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_about, container, false);
    getActivity().setTitle(R.string.about);
    // Binding must come before the Runnable below, which reads appVersionNumber.
    ButterKnife.bind(this, rootView);
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Fills the about_version format string with two arguments, a text value and a number.
        appVersionNumber.setText(getString(R.string.about_version, "1.2", 2));
      }
    });
    return rootView;
  }

  @OnClick(R.id.faqLink)
  void faqClicked() {
    // Each handler logs first, then delegates; the three differ only in the event label and the
    // fire method called.
    com.quanenia.level.analytics.Analytics.logEvent("Button Tap", TAG, "FAQ");
    presenter.firePrimaryAction();
  }

  @OnClick(R.id.termsLink)
  void tacClicked() {
    com.quanenia.level.analytics.Analytics.logEvent("Button Tap", TAG, "Terms_of_Use");
    presenter.fireSecondaryAction();
  }

  @OnClick(R.id.webLink)
  void webClicked() {
    com.quanenia.level.analytics.Analytics.logEvent("Button Tap", TAG, "Join_The_Community");
    presenter.fireTertiaryAction();
  }
}
