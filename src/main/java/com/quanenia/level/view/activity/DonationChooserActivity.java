/*
 * Lets the user pick one of four charities, then passes the name to DevicePresenter2 and reacts to
 * its callbacks by showing a progress dialog, an error message or the next screen. The Next
 * control starts disabled and is enabled by the first check in either radio group. On Next, the
 * two groups' checked ids are combined into one id, which is mapped to a charity name. The user
 * session is marked logged in as soon as the screen is created.
 */
package com.quanenia.level.view.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanenia.level.R;
import com.quanenia.level.analytics.Analytics;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.di.AppComponent;
import com.quanenia.level.presenter.DevicePresenter2;
import com.quanenia.level.presenter.Presenter;

/**
 * The four charity buttons are split over two radio groups, and onCheckedChanged makes them behave
 * as one choice. The chosen name goes to devicePresenter.
 */
public class DonationChooserActivity extends PresenterActivity implements RadioGroup.OnCheckedChangeListener, DevicePresenter2.DevicePresenterView {

    /**
     * Used as the screen name for analytics tracking in onResume.
     */
    private static final String TAG = DonationChooserActivity.class.getSimpleName();

    @BindView(R.id.donation_chooser_radio_group1)
    RadioGroup donationChooserRadioGroup1;
    @BindView(R.id.donation_chooser_radio_group2)
    RadioGroup donationChooserRadioGroup2;
    @BindView(R.id.next_btn)
    ImageView nextBtn;
    @BindView(R.id.next_text)
    TextView nextText;

    private ProgressDialog progressDialog;
    /**
     * Package-visible and created only when still null in onCreate, so a value set beforehand is
     * kept.
     */
    UserSessionStore localStore;
    private DevicePresenter2 devicePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donation_chooser);
        ButterKnife.bind(this);

        if (localStore == null) {
            localStore = UserSessionStore.create(getBaseContext());
        }

        // The session is flagged logged in as soon as this screen opens, before any charity is
        // chosen.
        localStore.setLoggedIn(true);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.saving_data));
        // The dialog cannot be dismissed by the user, so it stays up until hideLoading.
        progressDialog.setCancelable(false);

        donationChooserRadioGroup1.setOnCheckedChangeListener(this);
        donationChooserRadioGroup2.setOnCheckedChangeListener(this);
        // Next stays disabled until onCheckedChanged sees a check in either group.
        disableNextButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackScreen(TAG);
    }

    @Override
    protected Presenter createPresenter() {
        return createDonationPresenter();
    }

    @Override
    protected void attachPresenter(AppComponent appComponent, Presenter presenter) {
        attachPresenter(appComponent, (DevicePresenter2) presenter);
    }

    protected void attachPresenter(AppComponent appComponent, DevicePresenter2 presenter) {
        appComponent.inject(presenter);
    }

    @Override
    public void showNetworkError() {
        showMessage(R.string.saving_data_error_msg, null);
    }

    @Override
    public void showConnected() {
        // Opens the container screen without finishing this one.
        startActivity(new Intent(this, ContainerActivity.class));
    }

    @Override
    public void showLoading() {
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        progressDialog.dismiss();
    }

    @OnClick(R.id.next_btn)
    void continueClicked() {
        int checkedRadioBtnId1 = donationChooserRadioGroup1.getCheckedRadioButtonId();
        int checkedRadioBtnId2 = donationChooserRadioGroup2.getCheckedRadioButtonId();
        // a group without a checked button reports -1, so the AND yields the other group's checked id
        int chosenCharityRadioBtnId = Math.abs(checkedRadioBtnId1 & checkedRadioBtnId2);
        String chosenCharity = null;
        switch (chosenCharityRadioBtnId) {
            case R.id.veteran_radio_btn:
                chosenCharity = "Veterans";
                break;
            case R.id.children_radio_btn:
                chosenCharity = "Children";
                break;
            case R.id.homeless_radio_btn:
                chosenCharity = "Homeless";
                break;
            case R.id.senior_radio_btn:
                chosenCharity = "Seniors";
                break;
        }
        // Receives null when the id matched no case.
        devicePresenter.updateCharity(chosenCharity);

    }

    @Override
    public void connectDevice() {
        Intent intent = new Intent(this, BlinkToLinkActivity.class);
        // Clearing the task makes the new screen the only one in its task, so back does not return
        // here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void showAccessCode() {
        startActivity(new Intent(this, SetGoalActivity.class));
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @OnClick(R.id.back)
    void goBackClicked() {
        // The back control asks the presenter to retry instead of finishing the activity.
        devicePresenter.retry();
    }

    private void disableNextButton() {
        nextBtn.setImageResource(R.drawable.right_arrow_grey);
        nextBtn.setEnabled(false);
        nextText.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.smoke_color));
    }

    private void enableNextButton() {
        nextBtn.setImageResource(R.drawable.right_arrow_dark);
        nextBtn.setEnabled(true);
        nextText.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.dark_gray));
    }

    protected DevicePresenter2 createDonationPresenter() {
        // The presenter keeps this activity as its view, and devicePresenter is the field the
        // click handlers use.
        devicePresenter = new DevicePresenter2(this);
        return devicePresenter;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // the two groups act as one: checking in one clears the other
        switch (radioGroup.getId()) {
            case R.id.donation_chooser_radio_group1:
                // The listener is removed while clearing, because clearCheck would otherwise call
                // onCheckedChanged for the other group, which would then clear the group the user
                // just checked.
                donationChooserRadioGroup2.setOnCheckedChangeListener(null);
                donationChooserRadioGroup2.clearCheck();
                donationChooserRadioGroup2.setOnCheckedChangeListener(this);
                break;
            case R.id.donation_chooser_radio_group2:
                donationChooserRadioGroup1.setOnCheckedChangeListener(null);
                donationChooserRadioGroup1.clearCheck();
                donationChooserRadioGroup1.setOnCheckedChangeListener(this);
                break;
        }

        // Runs for every check the user makes. The programmatic clears above do not get here
        // because their listener is detached.
        enableNextButton();
    }
}
