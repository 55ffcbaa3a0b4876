/*
 * Shows the signed-in user's stored profile in an editable form, tracks whether any field differs
 * from the stored values, and hands the edited values to the profile presenter on save.
 * onCreateView loads the user from UserSessionStore and fills the fields while initialized is
 * true, then clears that flag. From then on the text-change, click and focus handlers set
 * formChanged, and they enable the save button only when formChanged is set and isFormValid
 * passes; focus-loss handlers show error snackbars for single bad fields. A new photo goes from
 * the camera button through a chooser of camera and gallery activities and a crop step, then into
 * the user and profilePicUri. The presenter reports back through the ProfileView methods, and
 * setLoading reuses initialized to keep the save button disabled.
 */
package com.quanenia.level.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.quanenia.level.R;
import com.quanenia.level.analytics.Analytics;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.di.AppComponent;
import com.quanenia.level.util.ImageCropper;
import com.quanenia.level.levelandroidsdk.model.constants.Gender;
import com.quanenia.level.model.ProfilePic;
import com.quanenia.level.model.User;
import com.quanenia.level.presenter.Presenter;
import com.quanenia.level.presenter.ProfilePresenter2;
import com.quanenia.level.view.activity.ContainerActivity;
import com.quanenia.level.view.activity.NotificationActivity;
import com.quanenia.level.view.dialogs.DateMaskWatcher;
import com.quanenia.level.view.dialogs.InputValidator;
import com.quanenia.level.widget.CustomTypefaceSpan;
import com.quanenia.level.widget.RoundImageView;
import com.quanenia.level.widget.TSnackbar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the presenter's view and as the callback target of the birthday DateMaskWatcher.
 */
public class EditProfileFragment extends PresenterFragment implements ProfilePresenter2.ProfileView, DateMaskWatcher.DateInputCallback {

    private static final String logTag = EditProfileFragment.class.getSimpleName();
    /**
     * Permissions from requestedPermissions that were still not granted when the view was created;
     * passed to requestPermissions with request code 107.
     */
    private ArrayList<String> permissionsToRequest;
    /**
     * Set true when CAMERA is granted, either at view creation or in onRequestPermissionsResult;
     * createImageIntent offers camera apps only while it is true. No shown code sets it back to
     * false.
     */
    private boolean cameraPermitted;
    /**
     * Same as cameraPermitted but for WRITE_EXTERNAL_STORAGE, which gates the gallery intents.
     */
    private boolean storagePermitted;
    private ArrayList<String> extraPermissions = new ArrayList<>();
    private ArrayList<String> requestedPermissions = new ArrayList<>();
    /**
     * Becomes true once any handler sees a field differ from the stored user; no shown code resets
     * it, so after one real change the save button depends only on initialized and isFormValid.
     */
    private boolean formChanged;

    @BindView(R.id.stretch_textview)
    TextView stretchGoal;
    @BindView(R.id.daily_goal)
    EditText dailyGoal;
    @BindView(R.id.height_inches)
    EditText heightInches;
    @BindView(R.id.height_feet)
    EditText heightFeet;
    @BindView(R.id.weight_pounds)
    EditText weight;
    @BindView(R.id.birthday)
    EditText bday;
    @BindView(R.id.male_radio)
    RadioButton maleRadioBtn;
    @BindView(R.id.female_radio)
    RadioButton femaleRadioBtn;
    @BindView(R.id.male_female_radios)
    RadioGroup maleFemaleRadioGroup;
    @BindView(R.id.profile_pic)
    RoundImageView profileImage;
    @BindView(R.id.textfield_name)
    EditText nameTxt;
    @BindView(R.id.create_account_btn)
    Button saveBtn;
    @BindView(R.id.camera)
    ImageButton camera;
    @BindView(R.id.edit_profile_layout)
    ConstraintLayout editProfileLayout;

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    /**
     * The typefaces and spans are static, so every instance shares them; onCreateView reassigns
     * them each time a view is built.
     */
    private static TypefaceSpan mediumTypefaceSpan;
    private static TypefaceSpan boldTypefaceSpan;
    private static Typeface mediumTypeface;
    private static Typeface boldTypeface;
    private String birthdate;
    /**
     * Formats bday input and reports back through onTextUpdated and onDateComplete; bdayClicked
     * moves its cursor with setCursor.
     */
    private DateMaskWatcher birthdayWatcher;
    /**
     * Cursor position in bday; it starts at the end of the stored birthdate and is updated on
     * clicks.
     */
    private int selectionStart = 0;
    /**
     * Shown in bday when it holds only the blank mask; because it contains letters, bdayClicked
     * treats it like text that is being edited.
     */
    private final String birthdatePlaceholder = "MM/DD/YYYY";
    /**
     * True while onCreateView fills the fields and while the presenter reports loading; every
     * enable check requires it to be false, so setText calls made during population never enable
     * save.
     */
    private boolean initialized = true;
    private ProfilePresenter2 profilePresenter;
    private User user;
    private Uri profilePicUri;

    /**
     * Created in onCreateView only if nothing has set it before.
     */
    UserSessionStore userManager;

    public EditProfileFragment() {
    }

    /**
     * Splits the list: permissions not yet granted go into the returned list, while a granted
     * CAMERA or WRITE_EXTERNAL_STORAGE sets its flag. Below API 23 hasPermission is always true,
     * so the result is empty and both flags are set. Example: CAMERA granted and storage not gives
     * [WRITE_EXTERNAL_STORAGE] with cameraPermitted true.
     */
    private ArrayList filterPermissions(ArrayList<String> requestedPermissions) {
        ArrayList<String> ret = new ArrayList<>();
        for (String perm : requestedPermissions) {
            boolean hasPerm = hasPermission(perm);
            if (!hasPerm) {
                ret.add(perm);
            } else {
                switch (perm) {
                    case Manifest.permission.CAMERA:
                        cameraPermitted = true;
                        break;
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        storagePermitted = true;
                        break;
                }
            }
        }
        return ret;
    }

    private void hideKeyboard(View view) {
        // HIDE_NOT_ALWAYS leaves open a keyboard the user opened explicitly.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private boolean hasPermission(String perm) {
        // Below API 23 there is no runtime grant, so the permission counts as held; otherwise the
        // activity's current grant state decides.
        return !needsRuntimePermissions() || Build.VERSION.SDK_INT < 23 || getActivity().checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED;
    }

    private void showError(int errorResource) {
        ((NotificationActivity) getActivity()).showErrorSnackbar(errorResource, null);
    }

    private void enableSaveButton() {
        // Posted to the button's queue, so it runs after the current handler returns and after
        // onCreateView has loaded boldTypeface.
        saveBtn.post(new Runnable() {
            @Override
            public void run() {
                saveBtn.setTypeface(boldTypeface);
                saveBtn.setEnabled(true);
                saveBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_button));
            }
        });
    }

    private void disableSaveButton() {
       saveBtn.post(new Runnable() {
           @Override
           public void run() {
               saveBtn.setTypeface(boldTypeface);
               saveBtn.setEnabled(false);
               saveBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_button_disabled));
               // Also clears initialized through setLoading(false), so each disable also ends the
               // block set by setLoading(true).
               setLoading(false);
           }
       });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private boolean needsRuntimePermissions() {
        return Build.VERSION.SDK_INT > 22;
    }

    /**
     * Always the same profile.png in the app's external cache, or null when that directory is
     * unavailable. The fixed path lets onActivityResult recognise a camera result by comparing
     * paths.
     */
    private Uri getTempImageUri() {
        Uri FileUri = null;
        File DataDirectory = getActivity().getExternalCacheDir();
        if (DataDirectory != null) {
            File DataDirectoryPath = new File(DataDirectory.getPath());
            String tempFileName = "profile.png";
            File file = new File(DataDirectoryPath, tempFileName);
            FileUri = Uri.fromFile(file);
        }
        return FileUri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        ButterKnife.bind(this, view);

        requestedPermissions.add(Manifest.permission.CAMERA);
        requestedPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionsToRequest = filterPermissions(requestedPermissions);

        // The permission dialog appears only on API 23 and above and only for permissions still
        // missing; the answers arrive in onRequestPermissionsResult under request code 107.
        boolean hasManyPerms = Build.VERSION.SDK_INT >= 23 && permissionsToRequest.size() > 0;

        if (hasManyPerms) {
            this.requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]),
                    107);
        }
        if (userManager == null) {
            userManager = UserSessionStore.create(getContext());
        }
        // Starts disabled; the posted work runs after the typefaces below are loaded.
        disableSaveButton();

        // Fonts are loaded from assets each time the view is built and are reused by the spans,
        // the fields and the save button.
        boldTypeface = Typeface.createFromAsset(getResources().getAssets(), "Volte Bold.otf");
        mediumTypeface = Typeface.createFromAsset(getResources().getAssets(), "Volte Medium.otf");
        boldTypefaceSpan = new CustomTypefaceSpan("", boldTypeface);
        mediumTypefaceSpan = new CustomTypefaceSpan("", mediumTypeface);

        nameTxt.setTypeface(boldTypeface);
        bday.setTypeface(boldTypeface);
        heightInches.setTypeface(boldTypeface);
        heightFeet.setTypeface(boldTypeface);
        weight.setTypeface(boldTypeface);
        dailyGoal.setTypeface(boldTypeface);
        stretchGoal.setTypeface(boldTypeface);

        // The stored user supplies the initial values and is also the baseline every change
        // handler compares against.
        user = userManager.getUser();
        nameTxt.setText(user.getName());

        birthdate = user.getBirthdate();
        // Puts the watcher's cursor after the last stored character, e.g. 10 for a full MM/DD/YYYY
        // date.
        selectionStart = birthdate.length();
        birthdayWatcher = new DateMaskWatcher(getActivity(), bday, birthdate, selectionStart, boldTypeface, mediumTypeface, this);
        // The listener is attached before setText, so the watcher also receives the initial
        // birthdate as a text change.
        bday.addTextChangedListener(birthdayWatcher);
        bday.setText(user.getBirthdate().toString());

        heightFeet.setText(Integer.toString(user.getHeightFeet()));
        heightInches.setText(Integer.toString(user.getHeightInches()));
        weight.setText(Integer.toString(user.getWeightLbs()));

        // Keeps the default image when the stored picture is null or empty.
        if (user.getProfilePic() != null && !"".equalsIgnoreCase(user.getProfilePic())) {
            profileImage.setProfilePic(user);
        }
        // Any gender other than MALE checks the female button.
        if (Gender.getByName(user.getGender()).equals(Gender.MALE)) {
            maleRadioBtn.setChecked(true);
        } else {
            femaleRadioBtn.setChecked(true);
        }

        dailyGoal.setText(Integer.toString(user.getBaseGoal()));
        stretchGoal.setText(Integer.toString(user.getStretchGoal()));

        // From here on, change handlers may enable save; every setText above ran while the flag
        // was true.
        initialized = false;

        getActivity().setTitle(R.string.profile_caps);

        // Close keyboard when user clicks away from EditText
        editProfileLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard(view);
                // Returning false lets the touch continue to the layout's other handling.
                return false;
            }
        });

        return view;
    }

    @OnTextChanged(R.id.textfield_name)
    public void onNameChanged() {
        // Compares the untrimmed text, so adding a trailing space counts as a change even though
        // saveClicked trims it away.
        if (!user.getName().equals(nameTxt.getText().toString()) && !formChanged) {
            formChanged = true;
        }
        // Every change handler uses the same enable rule: not initializing or loading, something
        // changed, and the whole form valid. Any other case disables save, which also posts
        // setLoading(false).
        if (!initialized && formChanged && isFormValid()) {
            enableSaveButton();
        } else {
            disableSaveButton();
        }
    }

    @Override
    public void onTextUpdated(String newText) {
        // Holds the latest text the DateMaskWatcher produced; validation reads bday instead.
        birthdate = newText;
    }

    @Override
    public void onDateComplete() {
        // Runs when the watcher reports a complete date; a date that differs from the stored one
        // marks the form as changed.
        if (!user.getBirthdate().equals(bday.getText().toString()) && !formChanged) {
            formChanged = true;
        }
        if (!initialized && formChanged && isFormValid()) {
            enableSaveButton();
        } else {
            disableSaveButton();
        }

    }
    @OnClick(R.id.birthday)
    public void bdayClicked() {
        Log.d(logTag, "bdayClicked: " + bday.getText().toString());
        // Text equal to the blank mask of spaces and slashes is replaced by the placeholder, drawn
        // in the medium typeface and the smoke colour with the cursor at the start. Posting runs
        // this after the click's own handling.
        if ("  /  /    ".equalsIgnoreCase(bday.getText().toString())) {
            bday.post(new Runnable() {
                @Override
                public void run() {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(birthdatePlaceholder);
                    spannableStringBuilder.setSpan(mediumTypefaceSpan, 0, birthdatePlaceholder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.smoke_color)), 0, birthdatePlaceholder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    bday.setText(spannableStringBuilder);
                    bday.setSelection(0);
                }
            });
        } else if (!bday.getText().toString().matches("[0-9/]+")) {
            // text has been replaced with actual text, ie "1  /14/2000"
            Log.d(logTag, "middle of editing, keep going");
            // Text with any character other than digits and slashes, such as a partly filled mask
            // or the placeholder, keeps the tapped cursor: the watcher gets the position and the
            // selection is applied again after pending changes.
            selectionStart = bday.getSelectionStart();
            birthdayWatcher.setCursor(selectionStart);
            bday.post(new Runnable() {
                @Override
                public void run() {
                    bday.setSelection(selectionStart);
                }
            });
        } else if (bday.getText().toString().matches("[0-9/]+")){
            Log.d(logTag, "selection start = " + bday.getSelectionStart());
            // For a fully typed date, only the tapped position is handed to the watcher.
            selectionStart = bday.getSelectionStart();
            birthdayWatcher.setCursor(selectionStart);
        }
    }

    @OnFocusChange(R.id.birthday)
    public void bdayFocusChange() {
        Log.d(logTag, "focus people focus " + bday.isFocused());
        // On focus loss, any text other than the placeholder is validated; on focus gain the click
        // handling runs, so moving into the field by focus also shows the placeholder.
        if (bday.getText() != null && !bday.getText().toString().equals(birthdatePlaceholder) && !bday.isFocused()) {
            if (!InputValidator.isValidDate(bday.getText().toString())) {
                showError(R.string.date_error);
            }
        } else if (bday.isFocused()) {
            bdayClicked();
        }
    }

    @OnFocusChange(R.id.daily_goal)
    public void goalChange() {
        if (dailyGoal.getText() != null && !dailyGoal.getText().toString().isEmpty() && !dailyGoal.isFocused()) {
            // The error appears only after leaving the field with a goal below 5000, e.g. 4999;
            // isFormValid and OnDailyGoalChanged use the same minimum.
            if (!TextUtils.isEmpty(dailyGoal.getText()) && Integer.parseInt(dailyGoal.getText().toString()) < 5000) {
                showError(R.string.goal_error);
            }
        }
    }

    @OnTextChanged(R.id.daily_goal)
    public void OnDailyGoalChanged() {
        // The stored goal is the baseline; baseGoal stays 0 when the field is empty, so an empty
        // field never marks a change.
        int base = user.getBaseGoal();
        int baseGoal=0;
        String goal = dailyGoal.getText().toString();
        int stretch;
        if (!TextUtils.isEmpty(goal)) {
            // Ten or more digits can exceed int range (2147483647 has ten digits), so the text is
            // replaced by nine nines and this pass returns; the replacement fires this handler
            // again with a value that parses.
            if (goal.length() > 9) {
                dailyGoal.post(new Runnable() {
                    @Override
                    public void run() {
                        dailyGoal.setText(Integer.toString(999999999));
                    }
                });
                return;
            }
            baseGoal = Integer.parseInt(goal);
            // The live stretch goal is 1.5 times the base, truncated: 8001 gives 12001.
            // saveClicked rounds it differently.
            stretch = (int)(baseGoal * 1.5);
            stretchGoal.post(new Runnable() {
                @Override
                public void run() {
                    stretchGoal.setText(String.valueOf(stretch));
                }
            });
        }
        // Mark the form as changed when the new goal differs from the saved one and is at least 5000
        if (baseGoal != base && baseGoal >= 5000 && !formChanged) {
            formChanged = true;
        }
        if (!initialized && formChanged && isFormValid()) {
            enableSaveButton();
        } else {
            disableSaveButton();
        }
    }

    @OnFocusChange(R.id.weight_pounds)
    public void weightFocusChange() {

        // Checked only on focus loss with non-empty text; InputValidator.isValidThreeDigitNumber
        // holds the rule and is also used by isFormValid.
        if (weight.getText() != null && !weight.getText().toString().isEmpty() && !weight.isFocused()) {
            if (!InputValidator.isValidThreeDigitNumber(weight.getText().toString())) {
                showError(R.string.weight_error);
            }
        }
    }

    @OnFocusChange(R.id.height_inches)
    public void inchesFocusChange() {
        if (heightInches.getText() != null && !heightInches.getText().toString().isEmpty() && !heightInches.isFocused()) {
            // Same inches check that isFormValid applies.
            if (!InputValidator.isValidMonthIndex(heightInches.getText().toString())) {
                showError(R.string.height_error);
            }
        }
    }

    @OnTextChanged(R.id.height_inches)
    public void OnHeightInchesChanged() {
        // If any changes of Height Inches after initialization, mark the 'formChanged'
        String inches = heightInches.getText().toString();
        // Compares the text with the stored int's decimal form, so "05" against a stored 5 counts
        // as a change.
        if (!String.valueOf(user.getHeightInches()).equals(inches) && !formChanged) {
            formChanged = true;
        }
        if (!initialized && formChanged && isFormValid()) {
            enableSaveButton();
        } else {
            disableSaveButton();
        }
    }

    @OnFocusChange(R.id.height_feet)
    public void feetFocusChange() {
        if (heightFeet.getText() != null && !heightFeet.getText().toString().isEmpty() && !heightFeet.isFocused()) {
            // Uses isValidDigit, the same check isFormValid applies to feet.
            if (!InputValidator.isValidDigit(heightFeet.getText().toString())) {
                showError(R.string.height_error);
            }
        }
    }

    @OnTextChanged(R.id.height_feet)
    public void OnHeightFeetChanged() {
        // If any changes in Height feet after initialization then mark it as formChanged
        String feet = heightFeet.getText().toString();
        // An empty field also counts as a change, because "" never equals a stored number's text.
        if (!String.valueOf(user.getHeightFeet()).equals(feet) && !formChanged) {
            formChanged = true;
        }
        if (!initialized && formChanged && isFormValid()) {
            enableSaveButton();
        } else {
            disableSaveButton();
        }
    }

    /**
     * Bound as a click on the radio group. A change is marked only when the checked button is the
     * opposite of the stored gender, so checking the stored one again leaves formChanged
     * unchanged.
     */
    @OnClick(R.id.male_female_radios)
    public void OnGenderChanged() {
        // If any changes to gender then mark it as the form has been changed
        String gender = user.getGender();
        if ((maleRadioBtn.isChecked() &&  Gender.getByName(gender).equals(Gender.FEMALE)) ||
                (femaleRadioBtn.isChecked() && Gender.getByName(gender).equals(Gender.MALE))) {
            if (!formChanged) {
                formChanged = true;
            }
        }
        if (!initialized && formChanged && isFormValid()) {
            enableSaveButton();
        } else {
            disableSaveButton();
        }
    }

    @OnTextChanged(R.id.weight_pounds)
    public void OnWeightChanged() {
        // If there is change in weight then set 'formChanged' to true.
        String weightStr = weight.getText().toString();
        // An emptied field counts as a change here too, because "" differs from any stored weight.
        if (!String.valueOf(user.getWeightLbs()).equals(weightStr) && !formChanged) {
            formChanged = true;
        }
        if (!initialized && formChanged && isFormValid()) {
            enableSaveButton();
        } else {
            disableSaveButton();
        }
    }

    @OnClick(R.id.camera)
    public void cameraClicked() {
        Analytics.logEvent("Change Profile Pic Tap", logTag,
                "Edit_Profile_Pic");
        Log.d(logTag, "things are happening!");
        Intent intent = createImageIntent();
        // A null intent means no camera or gallery activity could be offered, either because
        // permission is lacking or because no app matches; the dialog then leads to the app's
        // details page in settings.
        if (intent != null) {
            // Request code 403 is matched in onActivityResult.
            startActivityForResult(intent, 403);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getResources().getString(R.string.camera_no_permissions))
                    .setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent myIntent = new Intent();
                            myIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                            myIntent.setData(uri);
                            startActivity(myIntent);
                        }
                    })
                    .setNegativeButton(R.string.dismiss, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }
    }

    /**
     * Builds one explicit intent per matching activity: camera apps first, only if cameraPermitted
     * and with the temp file as output when one exists, then image pickers, only if
     * storagePermitted. Wraps them all in a chooser.
     */
    public Intent createImageIntent() {
        Uri FileUri = getTempImageUri();
        Log.d(logTag, "FileUri = " + FileUri);
        List<Intent> allIntents = new ArrayList<>();
        PackageManager packageManager = getActivity().getPackageManager();
        if (cameraPermitted) {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
            for (ResolveInfo res : listCam) {
                Intent intent = new Intent(captureIntent);
                intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intent.setPackage(res.activityInfo.packageName);
                if (FileUri != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUri);
                }
                allIntents.add(intent);
            }
        }
        if (storagePermitted) {
            Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
            galleryIntent.setType("image/*");
            List<ResolveInfo> listGallery = packageManager.queryIntentActivities(galleryIntent, 0);
            for (ResolveInfo res : listGallery) {
                Intent intent = new Intent(galleryIntent);
                intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intent.setPackage(res.activityInfo.packageName);
                allIntents.add(intent);
            }
        }

        if (allIntents == null || allIntents.size() == 0) {
            return null;
        }

        // The main chooser target is the documents UI activity when it is present, otherwise the
        // last intent; it is removed from the list so it is not shown twice. Example: camera A,
        // pickers B and C, none matching, gives C as main and A and B as initial intents.
        Intent mainIntent = allIntents.get(allIntents.size() - 1);
        for (Intent intent : allIntents) {
            if (intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                mainIntent = intent;
                break;
            }
        }
        allIntents.remove(mainIntent);

        Intent chooserIntent = Intent.createChooser(mainIntent, "Select source");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray(new Parcelable[allIntents.size()]));

        return chooserIntent;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 403:
                    Uri FileUri = getTempImageUri();
                    // No returned data, or data pointing at the temp file, means the camera was used
                    boolean isCamera = data == null || data.getData() == null || (FileUri != null && data.getData().toString().contains(FileUri.getPath()));
                    // A gallery pick crops the returned content URI, while a camera shot crops the
                    // temp file.
                    if (!isCamera) {
                        FileUri = data.getData();
                    }
                    // FileUri is still null when the camera was used but the cache directory was
                    // unavailable; nothing is cropped then.
                    if (FileUri != null) {
                        ImageCropper.startCrop(FileUri, this, getContext());
                    }

                    break;
                case ImageCropper.CROP_REQUEST_CODE:
                    try {
                        // The cropped URI updates the visible image and becomes the file passed to
                        // saveProfile; the user object also takes it as its picture with file type
                        // jpg.
                        Uri resultUri = ImageCropper.getCroppedImageUri(resultCode, data);
                        profileImage.setImageURI(resultUri);
                        profilePicUri = resultUri;
                        if (resultUri != null) {
                            user.setProfilePic(resultUri.toString());
                            user.setProfilePicFileType("jpg");
                        }
                        // Unlike the field handlers, this ignores formChanged and initialized, so
                        // a new picture alone can enable save once the form is valid.
                        if (isFormValid()) {
                            enableSaveButton();
                        }
                    } catch (Exception e) {
                        Log.e(logTag, "ImageEditor Error: ", e);
                    }
                    break;
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            case 107:
                // The loop is bounded by both arrays, and only granted entries set a flag, so a
                // denial leaves the earlier value in place.
                for (int index = 0; index < permissions.length && index < grantResults.length; index++) {
                    if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                        continue;
                    }
                    if (Manifest.permission.CAMERA.equals(permissions[index])) {
                        cameraPermitted = true;
                    } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[index])) {
                        storagePermitted = true;
                    }
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view each time the fragment resumes.
        Analytics.logScreen(logTag);
    }

    // ProfileView Methods/////////////////////////////////////////////////////////

    @Override
    public void hideLoading() {
        // The drawer opened this screen with request code 1 and reloads the user on RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK);
        ((NotificationActivity) getActivity()).showInfoSnackbar(getActivity().getResources().getString(R.string.updated_profile_successfully), null);
        // Also posts setLoading(false), which ends the loading block.
        disableSaveButton();
    }

    @Override
    public void showHeightFeet(int heightFeetValue) {
        // setText here fires OnHeightFeetChanged, so values from the presenter pass through the
        // same change and enable logic; the other show methods behave the same way for their
        // fields.
        heightFeet.setText(String.valueOf(heightFeetValue));
    }

    @Override
    public void showHeightInches(int heightInchesValue) {
        heightInches.setText(String.valueOf(heightInchesValue));
    }

    @Override
    public void showWeight(int weight) {
        this.weight.setText(String.valueOf(weight));
    }

    @Override
    public void showProfilePic(ProfilePic profilePic) {
        profileImage.setProfilePic(profilePic);
    }

    @Override
    public void showGender(String gender) {
        if (Gender.getByName(gender).equals(Gender.MALE)) {
            maleRadioBtn.setChecked(true);
        } else {
            femaleRadioBtn.setChecked(true);
        }
    }

    @Override
    public void showName(String name) {
        nameTxt.setText(name);
    }

    @Override
    public void showBaseGoal(int baseGoal) {
        dailyGoal.setText(String.valueOf(baseGoal));
    }

    @Override
    public void showStretchGoal(int stretchGoal) {
        this.stretchGoal.setText(String.valueOf(stretchGoal));
    }

    @Override
    public void showSnackbar(String messageText, TSnackbar.SnackbarCallback callback) {
        ((NotificationActivity)getHostActivity()).showSnackbar(messageText, callback);
    }

    @Override
    public void setLoading(boolean loading) {
        // Reuses initialized: while loading is true, no change handler can enable save.
        initialized = loading;
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    /////////////////////////////////////////////////////////////////////////////////

    @Override
    protected Presenter createPresenter() {
        // Goes through newPresenter, which subclasses can override.
        return newPresenter();
    }

    @Override
    protected void attachPresenter(AppComponent appComponent, Presenter presenter) {
        // Casts to ProfilePresenter2; any other Presenter type throws ClassCastException here.
        attachPresenter(appComponent, (ProfilePresenter2) presenter);
    }

    protected void attachPresenter(AppComponent appComponent, ProfilePresenter2 feedPresenter) {
        // saveClicked calls this presenter, so it must be attached before the save button is used.
        profilePresenter = feedPresenter;
        // Injects dependencies into the presenter after it is stored.
        appComponent.inject(profilePresenter);
    }

    protected ProfilePresenter2 newPresenter() {
        return new ProfilePresenter2(this);
    }

    @OnClick(R.id.create_account_btn)
    void saveClicked() {
        Analytics.logEvent("Button Tap", logTag,
                "Save");
        // The name is trimmed only here, at save time.
        String name = nameTxt.getText()
                .toString()
                .trim();
        // Integer.parseInt throws on empty or non-numeric text.
        int heightInches = Integer.parseInt(this.heightInches.getText().toString());
        int heightFeet = Integer.parseInt(this.heightFeet.getText().toString());
        int weight = Integer.parseInt(this.weight.getText().toString());
        int goal = Integer.parseInt(this.dailyGoal.getText().toString());
        String bday = this.bday.getText().toString();
        // The saved stretch goal is rounded down to a hundred: 8333 becomes 12499.5, then 124.995,
        // then 124, then 12400, while the live field shows 12499.
        int stretchGoal = (int)((float)goal * 1.5f / 100f) * 100;
        // Gender follows the checked radio id, so anything other than the male button sends
        // FEMALE.
        String gender = (maleFemaleRadioGroup.getCheckedRadioButtonId() == R.id.male_radio) ? "MALE" : "FEMALE";

        // The picture file is sent only when a crop result arrived while this fragment was alive;
        // otherwise null is sent.
        profilePresenter.saveProfile(name,user.getEmail(), bday, heightFeet,
                heightInches, weight, goal, stretchGoal, gender, (profilePicUri != null)?new File(profilePicUri.getPath()):null);
    }

    private boolean isFormValid() {
        // Checks run in order and stop at the first failure, and the emptiness check on dailyGoal
        // guards the parseInt after it. Example: a goal of 4999 gives false, while 5000 with every
        // other field valid gives true.
        return InputValidator.isValidDate(bday.getText().toString())
                && InputValidator.isValidDigit(heightFeet.getText()
                .toString()) && InputValidator.isValidMonthIndex(heightInches.getText().toString())
                && InputValidator.isValidThreeDigitNumber(weight.getText().toString())
                && !TextUtils.isEmpty(nameTxt.getText())
                && (maleRadioBtn.isChecked() || femaleRadioBtn.isChecked())
                && !TextUtils.isEmpty(dailyGoal.getText())
                && (Integer.parseInt(dailyGoal.getText().toString()) >= 5000);
    }
}
