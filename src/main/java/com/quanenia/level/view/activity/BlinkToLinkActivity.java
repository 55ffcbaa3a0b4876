/*
 * Implements the link-glasses screen: a QR scanner fragment fills the scanner container, and a
 * button opens QRCodeActivity for typing a six-digit code instead. The presenter drives the flow
 * through the view callbacks, which show a failure message, warn that Bluetooth is off, or open
 * the next screen. The setup screens (name, birthdate, goal, charity) are started as a new task
 * that clears the back stack. Accepting the code or opening home also finishes this activity.
 */
package com.quanenia.level.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanenia.level.R;
import com.quanenia.level.analytics.Analytics;
import com.quanenia.level.di.AppComponent;
import com.quanenia.level.presenter.BlinkToLinkPresenter;
import com.quanenia.level.presenter.Presenter;
import com.quanenia.level.view.fragment.QrScannerFragment;
import com.quanenia.level.widget.RoundButton;

public class BlinkToLinkActivity extends PresenterActivity implements BlinkToLinkPresenter.BlinkToLinkView {

    private static final String TAG = BlinkToLinkActivity.class.getSimpleName();

    @BindView(R.id.typeSixDigitCode)
    RoundButton sixDigitBtn;

    /**
     * Holds the last Bluetooth prompt so a new one is built only when none is showing.
     */
    private Dialog dialog;

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void attachPresenter(AppComponent appComponent, Presenter presenter) {
        attachPresenter(appComponent, (BlinkToLinkPresenter) presenter);
    }

    protected void attachPresenter(AppComponent appComponent, BlinkToLinkPresenter presenter) {
        appComponent.inject(presenter);
    }

    @Override
    public void showAccessCodeInput() {
    }

    @Override
    public void showCodeAccepted() {
        Intent intent = new Intent(this, GlassConnectionSuccessActivity.class);
        startActivity(intent);
        // Finishing removes this screen so back does not return to the scanner after a successful
        // link.
        finish();
    }

    @Override
    public void showCodeFailed() {
        // The second argument is passed as null, and the string resource supplies the text.
        showMessage(R.string.qr_code_error, null);
    }

    @Override
    public void showError() {

    }

    @Override
    public void openHome() {
        Intent intent = new Intent(this, ContainerActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void openGoalSetup() {
        Intent intent = new Intent(this, SetGoalActivity.class);
        // NEW_TASK together with CLEAR_TASK makes the started activity the root of a fresh task
        // and removes this one, so no finish call is needed here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void openBirthdateSetup() {
        Intent intent = new Intent(this, FinishCreatingProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    protected BlinkToLinkPresenter newPresenter() {
        return new BlinkToLinkPresenter(this);
    }

    @Override
    public void openNameSetup() {
        Intent intent = new Intent(this, IntroduceYourselfActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_scanner);
        ButterKnife.bind(this);
        // Uses the platform fragment manager, so QrScannerFragment must be a platform fragment and
        // not a support-library one.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.scanner_container, new QrScannerFragment());
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The click handler disables the button before opening the code screen, and this
        // re-enables it when the user comes back.
        sixDigitBtn.setEnabled(true);
        Analytics.trackScreen(TAG);
    }

    @Override
    public void openCharityChooser() {
        Intent intent = new Intent(this, DonationChooserActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void showBluetoothOffMessage() {
        // Posts the work to the UI thread, so the dialog is always built and shown there whichever
        // thread calls this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only one Bluetooth prompt at a time
                if (dialog == null || !dialog.isShowing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(BlinkToLinkActivity.this);
                    builder.setTitle(R.string.dialog_bluetooth_title);
                    builder.setMessage(R.string.dialog_bluetooth_message);
                    // A null listener only dismisses the dialog; it leaves Bluetooth off.
                    builder.setNegativeButton(R.string.dialog_bluetooth_negative_button, null);
                    builder.setPositiveButton(R.string.dialog_bluetooth_positive_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            // Asks the system to turn Bluetooth on; the outcome is delivered to
                            // onActivityResult with request code 9021.
                            startActivityForResult(intent, 9021);
                        }
                    });
                    dialog = builder.create();
                    // Not cancelable, so only the two buttons close the prompt.
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
        });
    }

    @OnClick(R.id.typeSixDigitCode)
    public void sixDigitCodeClicked() {
        Analytics.trackEvent("Button Tap", TAG, "TYPE_6-DIGIT_CODE");
        // Disabled before the activity starts so a second tap cannot launch another code screen;
        // onResume enables it again.
        sixDigitBtn.setEnabled(false);
        Intent intent = new Intent(this, QRCodeActivity.class);
        startActivity(intent);
    }
}
