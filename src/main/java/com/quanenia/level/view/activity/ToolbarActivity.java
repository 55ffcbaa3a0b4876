/*
 * Base activity that installs a toolbar layout and sends subclass content views into a container
 * inside it, with text titles that replace a title image. onCreate must run first: it sets the
 * base layout, finds the container and title views and creates the API client that logout uses. On
 * each resume it checks whether the stored session has expired and, unless ForgotPasswordActivity
 * is current, runs logout and shows an alert whose OK button starts LoginActivity in a new task.
 * Logout sets a logged-out preference, disconnects the device, resets the periodic sync and
 * re-registers the push token.
 */
package com.quanenia.level.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanenia.level.R;
import com.quanenia.level.api.ApiClient;
import com.quanenia.level.api.ClientFactory;
import com.quanenia.level.application.LevelApplication;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.levelandroidsdk.ble.helper.SharedPreferencesHelper;
import com.quanenia.level.presenter.Presenter;
import com.quanenia.level.view.dialogs.UiHelper;

/**
 * Activity with a toolbar. Content views are placed inside the toolbar container.
 */

public abstract class ToolbarActivity<T extends Presenter> extends PresenterActivity<T> {
    private static final String TAG = ToolbarActivity.class.getSimpleName();
    /**
     * Created in onCreate; logout uses it, so logout can only run after onCreate.
     */
    ApiClient sessionManager;
    private ViewGroup toolbarContainer;
    private ImageView titleImage;
    private TextView titleText;

    private void showError() {
        logout();
        // Logout runs before the dialog appears, so it takes effect even if the user never taps
        // OK.
        UiHelper.showAlertDialog(
                this,
                getString(R.string.app_name),
                getString(R.string.msg_12_hr_inactivity),
                false,
                getString(R.string.ok),
                null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(ToolbarActivity.this, LoginActivity.class);
                        intent.putExtra("loggedOut", 100);
                        // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back
                        // cannot return to the expired screens.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                },
                null);
    }


    private void checkInactivity() {
        // A new store is created from the application context on each check, so it reads the
        // current session state.
        if (UserSessionStore.create(getApplicationContext()).isSessionExpired() && !(LevelApplication.getCurrentActivity() instanceof ForgotPasswordActivity)) {
            showError();
        }
    }


    /**
     * Called when the home icon is pressed.
     */
    protected void onHomePressed() {
        // Subclasses may override this to change what the toolbar's home arrow does.
        finish();
    }

    public void logout() {
        SharedPreferencesHelper.saveBoolean(this, "IS_LOGGED_OUT", true);
        disconnectDevice();
        SplashActivity.resetPeriodicSync();
        sessionManager.registerPushToken("", 10);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass version because this class's own setContentView writes into
        // toolbarContainer, which is looked up only after this layout exists.
        super.setContentView(R.layout.activity_toolbar);

        toolbarContainer = ButterKnife.findById(this, R.id.toolbar_container);
        titleImage = ButterKnife.findById(this, R.id.title_img);
        titleText = ButterKnife.findById(this, R.id.title_txt);

        Log.d(TAG,"creating device client $$!!@@");
        final Toolbar toolbar = ButterKnife.findById(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        // The built-in title is hidden because setTitle writes into titleText instead.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.nav_arrow);
        sessionManager = ClientFactory.create(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The home arrow is consumed here and never reaches the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            onHomePressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkInactivity();
    }

    @Override
    public void setContentView(int layoutResId) {
        // Inflating with toolbarContainer as root attaches the layout inside it, under the
        // toolbar.
        getLayoutInflater().inflate(layoutResId, toolbarContainer);
    }

    @Override
    public void setContentView(View view) {
        toolbarContainer.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        toolbarContainer.addView(view, params);
    }

    @Override
    public void setTitle(int titleId) {
        // Any text title hides the title image for the rest of this activity's life, since nothing
        // shown makes the image visible again.
        titleImage.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleImage.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(title);
    }

}
