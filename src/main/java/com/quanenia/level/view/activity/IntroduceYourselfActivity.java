/*
 * Collects the user's display name and an optional profile picture while a profile is being
 * created. onCreate injects the session store, binds views, asks at runtime for camera and storage
 * access not yet held, and fills the name field from any stored user or from a "Name" placeholder.
 * The camera button opens an image chooser whose result goes through a crop step, and the cropped
 * URI is saved on the user. Edits to the name field switch the Next text and arrow between active
 * and inactive, and tapping either saves the name and opens FinishCreatingProfileActivity.
 */
package com.quanenia.level.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.quanenia.level.R;
import com.quanenia.level.analytics.Analytics;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.di.ActivityModule;
import com.quanenia.level.di.DaggerActivityComponent;
import com.quanenia.level.model.User;
import com.quanenia.level.util.ImageCropper;
import com.quanenia.level.util.ImagePicker;
import com.quanenia.level.widget.RoundImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IntroduceYourselfActivity extends BaseActivity {
    private static final String logTag = IntroduceYourselfActivity.class.getSimpleName();
    @BindView(R.id.usersName)
    EditText name;
    @BindView(R.id.cameraButton)
    ImageButton camera;
    @BindView(R.id.profilePicture)
    RoundImageView profilePic;
    @BindView(R.id.editText3)
    TextView next;
    @BindView(R.id.editText2)
    TextView back;
    @BindView(R.id.imageView5)
    ImageView rightArrow;
    @BindView(R.id.imageView4)
    ImageView leftArrow;
    private User user;
    /**
     * Holds the permissions from requestedPermissions that were not granted at onCreate; this list
     * is what goes to the system request with code 107.
     */
    private ArrayList<String> permissionsToRequest;
    private ArrayList<String> pendingPermissions = new ArrayList<>();
    private ArrayList<String> requestedPermissions = new ArrayList<>();
    /**
     * True only while the name field holds non-empty text other than the placeholder; the keyboard
     * Enter/Done handler checks it before hiding the keyboard.
     */
    private boolean nextEnabled = false;
    /**
     * This flag and storagePermissionGranted are set by filterPermissions for permissions already
     * held and by onRequestPermissionsResult for new grants. Both are passed to ImagePicker when
     * the chooser intent is built.
     */
    private boolean cameraPermissionGranted = false;
    private boolean storagePermissionGranted = false;
    /**
     * Set by the Dagger injection in onCreate. onCreate creates one itself when injection leaves
     * it null, and onResume depends on it being set.
     */
    UserSessionStore userRepository;

    /**
     * Returns the permissions that still need asking for, and marks camera or storage as granted
     * for each one already held. Example: with camera held and storage not, the result is
     * [WRITE_EXTERNAL_STORAGE] and cameraPermissionGranted becomes true.
     */
    private ArrayList filterPermissions(ArrayList<String> permissions) {
        ArrayList toRequest = new ArrayList();
        for (String permission : permissions){
            if (isPermissionGranted(permission) == false) {
                toRequest.add(permission);
            } else {
                switch (permission) {
                    case Manifest.permission.CAMERA:
                        cameraPermissionGranted = true;
                        break;
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        storagePermissionGranted = true;
                        break;
                }
            }
        }
        return toRequest;
    }

    private boolean isPermissionGranted(String permission) {
        // Both version tests are true for any SDK of 22 or lower, so checkSelfPermission is
        // reached only on API 23 and up, where it exists.
        return !needsRuntimePermissions() || Build.VERSION.SDK_INT < 23 || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void saveNameAndContinue(){
        Analytics.logEvent("Button Tap", logTag, "Next");
        // Builds on the loaded user when there is one and on an empty builder otherwise; only the
        // name is set here. The user is saved before the next screen opens.
        user = (user == null ? new User.Builder() : new User.Builder(user)).setName(name.getText().toString()).build();
        userRepository.saveUser(user);
        Intent finishCreateProfileIntent = new Intent(IntroduceYourselfActivity.this, FinishCreatingProfileActivity.class);
        startActivity(finishCreateProfileIntent);
    }

    /**
     * Gives profile.png in the app's external cache directory, the output target handed to
     * ImagePicker. It returns null when that directory is unavailable, and then onActivityResult
     * treats a result as a camera shot only when the result data is missing.
     */
    private Uri getProfilePicUri() {
        File toSave = getExternalCacheDir();
        if (toSave != null) {
            final File photo = new File(toSave.getPath(), "profile.png");
            return Uri.fromFile(photo);
        }
        return null;
    }

    private boolean needsRuntimePermissions(){
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    @OnClick(R.id.cameraButton)
    public void cameraClicked() {
        Log.d(logTag, "things are happening!");
        Analytics.logEvent("Change Profile Pic Tap", logTag, "Edit_Profile_Pic");
        Intent chooserIntent = createImageChooserIntent();
        // A null chooser intent leads to a dialog about the missing permission. Its positive
        // button opens this app's page in system settings.
        if (chooserIntent != null) {
            startActivityForResult(chooserIntent, 403);
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage(getResources().getString(R.string.camera_no_permissions)).setPositiveButton( R.string.settings, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The "package" URI carrying this app's package name tells the
                    // details-settings screen which app to show.
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
            }).setNegativeButton( R.string.dismiss, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            AlertDialog ad = alertDialogBuilder.create();
            ad.show();
        }
    }

    public Intent createImageChooserIntent() {

        Uri outputFileUri = getProfilePicUri();
        Log.d(logTag, "FileUri = " + outputFileUri);
        return ImagePicker.getPickImageIntent(this, outputFileUri, cameraPermissionGranted, storagePermissionGranted);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Uri imageUri = null;
            // 403 is the chooser request sent by cameraClicked, and the crop result returns under
            // ImageCropper.CROP_REQUEST_CODE. Only RESULT_OK results reach this switch, so a
            // cancelled pick or crop changes nothing.
            switch (requestCode) {
                case 403:
                    Uri outputFileUri = getProfilePicUri();
                    boolean isCamera = data == null || data.getData() == null || (outputFileUri != null && data.getData().toString().contains(outputFileUri.getPath()));
                    if (isCamera) {
                        /** CAMERA **/
                        imageUri = outputFileUri;
                    } else {
                        /** ALBUM **/
                        imageUri = data.getData();
                    }

                    if (imageUri != null) {
                        ImageCropper.startCrop(imageUri, this);
                    }
                    break;
                case ImageCropper.CROP_REQUEST_CODE:
                    try {
                        // The image view gets the cropped URI even when it is null; only a
                        // non-null URI is written to the user. Any exception in this branch is
                        // logged rather than propagated.
                        imageUri = ImageCropper.getCroppedImageUri(resultCode, data);
                        profilePic.setImageURI(imageUri);
                        if (imageUri != null) {
                            // The user is updated and written to userRepository, so onResume
                            // reloads it with the new picture.
                            if (user == null) {
                                user = new User.Builder().build();
                            }
                            // Changes the user object in place and records a fixed "jpg" file
                            // type, whatever the crop produced.
                            user.setProfilePic(imageUri.toString());
                            user.setProfilePicFileType("jpg");
                            userRepository.saveUser(user);
                        }
                    } catch (Exception e) {
                        Log.e(logTag, "ImageEditor Error: ", e);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basic_profile);
        DaggerActivityComponent
                .builder()
                .activityModule(new ActivityModule(this))
                .build().injectIntroduceYourselfActivity(this);
        ButterKnife.bind(this);
        // Both permissions are checked together. Any that are not held are asked for in one
        // request with code 107, which onRequestPermissionsResult answers.
        requestedPermissions.add(Manifest.permission.CAMERA);
        requestedPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionsToRequest = filterPermissions(requestedPermissions);

        // requestPermissions exists only from API 23, hence the version guard.
        if (Build.VERSION.SDK_INT >= 23 && permissionsToRequest.size() > 0) {
            requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 107);

        }

        name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Hides the keyboard on Enter or Done only once a real name has been typed.
                // Returning false lets the system still run its default action for the key.
                if (nextEnabled) {
                    if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                        Log.d(logTag, "Enter pressed");
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isAcceptingText()) {
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        }
                    }
                }
                return false;
            }
        });


        if (userRepository == null) {
            userRepository = UserSessionStore.create(this);
        }
        user = userRepository.getUser();
        // ButterKnife.bind above attaches the text watcher, so each setText here also runs
        // onUsersNameChanged. That method ignores the placeholder and enables Next for a stored
        // name.
        if (user == null || user.getName() == null){
            name.setText("Name");

        } else {
            name.setText(user.getName());
            // Puts the cursor after the stored name.
            name.setSelection(name.getText().length());
        }

        // Draws the picture from the user only when a non-empty URI string is stored.
        if(user == null || user.getProfilePic()==null || "".equalsIgnoreCase(user.getProfilePic())==true){
            //do nothing
        }else {
            profilePic.setProfilePic(user);
        }
    }

    @OnClick(R.id.usersName)
    public void onNameClicked() {
        // A tap clears the placeholder, in any letter case, and centers the now-empty field. A
        // real name is left alone.
        String nameToCheck = String.valueOf(name.getText().toString());
        if ("name".equalsIgnoreCase(nameToCheck)) {
            name.setText("");
            name.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 107: {
                // If request is cancelled, the result arrays are empty.
                for (int index = 0; permissions != null && index < permissions.length && index < grantResults.length; index++) {
                    if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                        continue;
                    }
                    if (Manifest.permission.CAMERA.equals(permissions[index])) {
                        cameraPermissionGranted = true;
                    } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[index])) {
                        storagePermissionGranted = true;
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replaces the in-memory user with the stored copy on every resume.
        user = userRepository.getUser();
        Analytics.logScreen(logTag);
    }

    @OnTextChanged(R.id.usersName)
    public void onUsersNameChanged(CharSequence s, int start,
                           int before, int count) {
        Log.d(logTag,"name = " + s + " " + start + " " + before + " " + count);
        // Text equal to the placeholder, in any case, leaves the Next state unchanged. Other
        // non-empty text enables Next and empty text disables it. Example: typing "abc" enables;
        // deleting back to "" disables; the "Name" set in onCreate leaves Next disabled.
        if("Name".equalsIgnoreCase(String.valueOf(s)) == false) {
            if (s != null && s.length() > 0) {
                Log.d(logTag, "setting Active!");
                nextEnabled = true;
                rightArrow.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.right_arrow_active));
                next.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.slate));
                // The listeners are set again on each qualifying keystroke, replacing the previous
                // ones, so both Next and the arrow lead to saveNameAndContinue.
                next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveNameAndContinue();
                    }
                });
                rightArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveNameAndContinue();
                    }
                });
            } else {
                nextEnabled = false;
                Log.d(logTag, "setting inactive!!");
                rightArrow.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.right_arrow_inactive));
                next.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.smoke_color));
                // With both listeners cleared, taps on the inactive Next and arrow do nothing.
                next.setOnClickListener(null);
                rightArrow.setOnClickListener(null);

            }
        }
    }
}
