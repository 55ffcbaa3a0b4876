/*
 * Hosts the main dashboard in the drawer screen and keeps a notification badge in step with a
 * count held by the injected UserSessionStore. onResume sets the badge from the stored count,
 * cancels system notifications and registers a receiver that raises the count for each
 * new-notification broadcast; onPause unregisters it. Starting or resuming through the
 * new-notification action clears the count, and a first start with a "type" extra also records a
 * Notification Clicked event. showBluetoothError posts to a Handler that builds one sync-error
 * dialog and reshows it, offering a jump to Bluetooth settings.
 */
package com.quanenia.level.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.ButterKnife;

import com.appsee.Appsee;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.quanenia.level.R;
import com.quanenia.level.analytics.Analytics;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.di.ActivityModule;
import com.quanenia.level.di.DaggerActivityComponent;
import com.quanenia.level.model.ProfilePic;
import com.quanenia.level.model.User;
import com.quanenia.level.view.fragment.DashboardFragment;
import com.quanenia.level.view.dialogs.ViewScaleAnimator;

import java.util.HashMap;
import java.util.Map;

public class ContainerActivity extends DrawerActivity {

    private final static String logTag = ContainerActivity.class.getSimpleName();

    /**
     * Cached user, re-read from the store in onCreate, onResume, each drawer getter and after a
     * successful request-code-1 result.
     */
    private User user;
    /**
     * Built by the first handler message and reused for every later one.
     */
    private Dialog syncErrorDialog;

    /**
     * Filled by the Dagger component in onCreate, so nothing may use it before that injection.
     */
    @Inject
    UserSessionStore userRepository;

    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A push that arrives while the screen is in front counts towards the badge.
            userRepository.incrementNotificationCount();
            // Without a badge view the stored count still rises but nothing is drawn.
            if (badgeView != null) {
                // Example: a stored count of 2 becomes 3 and the badge reads "3".
                badgeView.setText(String.valueOf(userRepository.getNotificationCount()));
                showBadge();
            }
        }
    };

    private TextView badgeView;

    @Override
    public void setNavigationEnabled(boolean enabled) {
        super.setNavigationEnabled(enabled);
    }

    /**
     * Returns null when the store has no user; getUserEmail follows the same rule.
     */
    @Override
    public String getUserName() {
        user = userRepository.getUser();
        if (user != null) {
            return user.getName();
        }
        return null;
    }

    @Override
    public String getUserEmail() {
        user = userRepository.getUser();
        if (user != null) {
            return user.getEmail();
        }
        return null;
    }

    /**
     * User is returned where a ProfilePic is expected, so User must be assignable to it; the
     * result is null when no user is stored.
     */
    @Override
    public ProfilePic getProfilePic() {
        user = userRepository.getUser();
        return user;
    }

    /**
     * Assigned in onCreate, so showBluetoothError depends on onCreate having run.
     */
    private Handler handler;

    public void showBluetoothError() {
        // No message is queued once the activity is destroyed; the callback ignores the message
        // code, so any message shows the dialog.
        if (!isDestroyed())
            handler.sendEmptyMessage(0);
    }

    public void showBadge() {
        // Returns early when the badge is already visible, so the scale-in animation is not
        // restarted.
        if (badgeView == null || badgeView.getVisibility() == View.VISIBLE) {
            return;
        }

        ViewScaleAnimator animator = new ViewScaleAnimator();
        animator.setTarget(badgeView);
        animator.animateIn();
    }

    public void hideBadge() {
        // Returns early when the badge is already hidden, so the scale-out animation runs only
        // from a visible state.
        if (badgeView == null || badgeView.getVisibility() != View.VISIBLE) {
            return;
        }

        ViewScaleAnimator animator = new ViewScaleAnimator();
        animator.setTarget(badgeView);
        animator.animateOut();
    }

    @Override
    public void showTitleImage() {
        super.showTitleImage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled: on RESULT_OK the user is reloaded and refreshUserInfo is
        // called.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    user = userRepository.getUser();
                    refreshUserInfo();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_menu_container);

        DaggerActivityComponent.builder().activityModule(new ActivityModule(this))
                .build().injectContainerActivity(this);

        ButterKnife.bind(this);
        badgeView = ButterKnife.findById(this, R.id.notification_badge);

        user = userRepository.getUser();

        // replace leaves the container holding a single DashboardFragment, tagged with its
        // canonical class name.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container,
                new DashboardFragment(), DashboardFragment.class.getCanonicalName()).commit();

        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The first message builds and shows the dialog; later messages reshow it only if
                // it was dismissed, so repeated errors reuse one dialog.
                if (syncErrorDialog == null) {
                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(ContainerActivity.this);
                    builder.setTitle(R.string.dialog_sync_error_title);
                    builder.setMessage(R.string.dialog_sync_error_message);
                    // With a null listener, the negative button only dismisses the dialog.
                    builder.setNegativeButton(
                            R.string.dialog_sync_error_negative,
                            null);
                    builder.setPositiveButton(
                            R.string.dialog_sync_error_positive,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                                    startActivity(intent);
                                }
                            });
                    syncErrorDialog = builder.create();
                    syncErrorDialog.show();

                } else if (!syncErrorDialog.isShowing()) {
                    syncErrorDialog.show();
                }
                // Returning true marks the message as handled.
                return true;
            }
        });
        Intent intent = getIntent();
        if ("com.theshopatvsp.level.NEW_NOTIFICATION".equals(intent.getAction())) {
            // Analytics run only when a "type" extra is present, but the count is cleared for
            // every intent with this action.
            if (intent.hasExtra("type")) {
                Appsee.start(getString(R.string.com_appsee_apikey));
                // The analytics user id is set only when a user is stored.
                if (user != null) {
                    Appsee.setUserId(user.getEmail());
                }
                String type = intent.getStringExtra("type");
                Map<String, Object> eventProperties = new HashMap<>();
                eventProperties.put("Type", type);
                Appsee.addEvent("Notification Clicked", eventProperties);

                CustomEvent event = new CustomEvent
                        ("Notification Clicked")
                        .putCustomAttribute("Type", type);

                Answers.getInstance().logCustom(event);
            }
            userRepository.clearNotificationCount();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if ("com.theshopatvsp.level.NEW_NOTIFICATION".equals(intent.getAction())) {
            userRepository.clearNotificationCount();
            hideBadge();
        }
    }

    @Override
    protected void onPause() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // that case is logged and ignored.
        try {
            unregisterReceiver(notificationReceiver);
        } catch (IllegalArgumentException e) {
            Log.e(logTag, "Ignore if already Unregistered" + e);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        user = userRepository.getUser();
        // On each resume, the launcher icon count is removed and all of this app's system
        // notifications are cancelled.
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
        Analytics.trackScreen(logTag);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancelAll();
        int count = userRepository.getNotificationCount();
        if (badgeView != null) {
            // Example: a count of 4 sets the text to "4" and animates the badge in if hidden; a
            // count of 0 clears the text and hides the view at once, without animation.
            if (count > 0) {
                badgeView.setText(String.valueOf(count));
                showBadge();
            } else {
                badgeView.setText(null);
                badgeView.setVisibility(View.GONE);
            }
        }
        // Registered on every resume to pair with the unregister in onPause.
        registerReceiver(notificationReceiver, new IntentFilter("com.theshopatvsp.level.NEW_NOTIFICATION"));

        refreshUserInfo();
    }
}
