package com.quanenia.level.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.quanenia.level.R;
import com.quanenia.level.analytics.Analytics;
import com.quanenia.level.widget.RoundButton;

/***
 * This activity lets the user type the six characters of the access code or scan the QR code with the camera
 */
public class QRCodeActivity extends BaseActivity {
    private static final String TAG = QRCodeActivity.class.getSimpleName();
    @BindView(R.id.code0)
    EditText code0Text;
    @BindView(R.id.code1)
    EditText code1Text;
    @BindView(R.id.code2)
    EditText code2Text;
    @BindView(R.id.code3)
    EditText code3Text;
    @BindView(R.id.code4)
    EditText code4Text;
    @BindView(R.id.code5)
    EditText code5Text;

    @BindView(R.id.submit_qr_code)
    RoundButton submitBtn;
    @BindView(R.id.scan_qr_code)
    RoundButton scanBtn;

    private String accessCode;

    /***
     * This method enables the submit button only when every code field is filled
     */
    private void updateSubmitState() {
        if (code0Text.getText().length() > 0
                && code1Text.getText().length() > 0
                && code2Text.getText().length() > 0
                && code3Text.getText().length() > 0
                && code4Text.getText().length() > 0
                && code5Text.getText().length() > 0) {
            submitBtn.setEnabled(true);
        } else {
            submitBtn.setEnabled(false);
        }
    }

    private EditText[] codeFields;
    /**
     * Index in codeFields of the field meant to hold focus; previousField and nextField keep it
     * within 0 to 5.
     */
    int currentIndex;

    /***
     * This method is used to return the previous code field
     */
    public EditText previousField() {
        // Clamped at 0, so backspace on the first field keeps focus there.
        --currentIndex;
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        return codeFields[currentIndex];
    }

    /***
     * This method is used to return the next code field
     */
    public EditText nextField() {
        ++currentIndex;
        // Clamped at the last index, so input in the last field keeps focus on it.
        if (currentIndex >= codeFields.length) {
            currentIndex = codeFields.length - 1;
        }
        return codeFields[currentIndex];
    }

    /***
     * This handles a value entered in the current field: it keeps a single character and moves to the next field
     */

    @OnTextChanged
    public void onCodeEntered(CharSequence s, int start, int before, int count) {
        // Deleting one character (before == 1) only re-checks the submit state here; backspace
        // moves focus through the key listener set in onCreate.
        if (before == 1) {
            updateSubmitState();
        } else {
            final EditText currentField = codeFields[currentIndex];
            // A second character in a filled field keeps only the one at index 1, so "4" followed
            // by "7" gives "47" and the field becomes "7".
            if (currentField.getText().length() > 1) {
                final String enteredText = currentField.getText().toString();
                Log.d("StringToPost", "String is " + enteredText.substring(1, 2));
                // Posted so the text is not replaced inside the watcher callback; that setText
                // calls this method again with length 1, which then advances focus.
                currentField.post(new Runnable() {
                    public void run() {
                        currentField.setText(enteredText.substring(1, 2));
                        currentField.setSelection(1);
                    }
                });

            } else {
                // The submit state is checked before focus moves, so filling the last field
                // enables submit.
                updateSubmitState();
                nextField().requestFocus();
            }
        }
    }

    /***
     * This method sets up the code fields and moves to the previous field when back space is pressed on an empty one
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        ButterKnife.bind(this);
        code0Text.requestFocus();
        submitBtn.setDisabledColor(ContextCompat.getColor(getBaseContext(), R.color.smoke_color));
        submitBtn.setEnabled(false);
        codeFields = new EditText[6];
        codeFields[0] = code0Text;
        codeFields[1] = code1Text;
        codeFields[2] = code2Text;
        codeFields[3] = code3Text;
        codeFields[4] = code4Text;
        codeFields[5] = code5Text;
        currentIndex = 0; // First element of the array (0)
        for (int n = 0; n < codeFields.length; n++) {
            codeFields[n].setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    EditText editText = (EditText) v;
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        // Only backspace on an empty field moves back; returning false leaves
                        // normal deletion to the field.
                        if (editText.length() == 0) {
                            previousField().requestFocus();
                            updateSubmitState();
                        }
                    }
                    return false;
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanBtn.setEnabled(true);
        updateSubmitState();
        Analytics.trackScreen(TAG);
    }

    /***
     * Consumes touches on any code field other than the current one
     */
    @OnTouch
    public boolean onTapCode5(EditText v) {
        // Touches on any field but the current one are consumed, so focus moves only by typing and
        // backspace.
        if (codeFields[currentIndex] != v) {

            return true;
        } else {
            return false;
        }
    }

    /***
     * Scan the QR Code using camera
     */
    @OnClick
    public void scanQRCode() {
        Analytics.trackEvent("Button Tap", TAG, "Scan_QR_Code");

        // Disabled to block repeat taps; onResume enables it again.
        scanBtn.setEnabled(false);
        Intent branceletLink;

        branceletLink = new Intent(this, BlinkToLinkActivity.class);

        startActivity(branceletLink);

    }

    /***
     * Move to next activity with the entered access code
     */
    @OnClick
    public void submitBtnClicked() {
        Analytics.trackEvent("Button Tap", TAG, "Submit");

        // Disabled to block a second submit; onResume enables it again for a complete code.
        submitBtn.setEnabled(false);

        submitBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.clicked_button));
        submitBtn.setTextColor(ContextCompat.getColor(this, R.color.slate));
        Intent spinner;
        // The six fields are joined in order, so "A", "B", "C", "1", "2", "3" gives "ABC123".
        this.accessCode = code0Text.getText().toString() + code1Text.getText().toString() +
                code2Text.getText().toString() +  code3Text.getText().toString() +code4Text.getText().toString() +code5Text.getText().toString();


        spinner = new Intent(this, ConnectSpinnerActivity.class)
                .putExtra("accessCode", accessCode)
                .putExtra("spinnerSource", getClass().getName());
        startActivity(spinner);

    }

}
