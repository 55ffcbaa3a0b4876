/*
 * Builds the drawer layout in setUpContent and routes every setContentView form into
 * drawerContent, so a subclass's own layout sits inside the drawer. Drawer taps reach
 * onDrawerItemSelected, which does one of three things: it swaps the fragment in main_container
 * and sets a title, opens another activity, or logs out. showTitleImage and the setTitle overrides
 * share the toolbar title; each shows either titleImage or titleText and hides the other.
 * setUpContent must run before anything that touches these views, and subclasses supply the user
 * through three getters that refreshUserInfo reads.
 */
package com.quanenia.level.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanenia.level.R;
import com.quanenia.level.api.ClientFactory;
import com.quanenia.level.levelandroidsdk.ble.helper.SharedPreferencesHelper;
import com.quanenia.level.model.ProfilePic;
import com.quanenia.level.view.fragment.AboutThisProjectFragment;
import com.quanenia.level.view.fragment.ConnectedGlassFragment;
import com.quanenia.level.view.fragment.DashboardFragment;
import com.quanenia.level.view.fragment.FriendsFragment;
import com.quanenia.level.view.fragment.NotificationSettingsFragment;
import com.quanenia.level.view.fragment.NotificationsFragment;
import com.quanenia.level.widget.RoundImageView;

/**
 * The home shell: a toolbar with a navigation drawer whose header shows the user's name, email and
 * photo. Content views are placed below the toolbar; the drawer's screens replace the fragment in
 * the subclass's main_container.
 */
public abstract class DrawerActivity extends GlassRequiredActivity {

    /**
     * All of these are null until setUpContent assigns them.
     */
    private DrawerLayout drawerLayout;
    private ViewGroup drawerContent;
    private ImageView titleImage;
    private TextView titleText;
    private TextView userName;
    private TextView userEmail;
    private RoundImageView userPhoto;
    private ConstraintLayout progressLayout;
    private ImageView spinnerImage;
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Read only by refreshUserInfo, at each call, so the header shows whatever these return at
     * that moment.
     */
    public abstract String getUserName();

    public abstract String getUserEmail();

    public abstract ProfilePic getProfilePic();

    /**
     * Runs from onCreate, before the subclass sets its content view.
     */
    @Override
    protected void setUpContent() {
        // Calls super because this class overrides setContentView to inflate into drawerContent.
        super.setContentView(R.layout.activity_drawer);
        // These lookups find views in activity_drawer, so they must come after the inflation
        // above.
        drawerLayout = ButterKnife.findById(this, R.id.drawer_layout);
        drawerContent = ButterKnife.findById(this, R.id.drawer_content);
        titleImage = ButterKnife.findById(this, R.id.title_img);
        titleText = ButterKnife.findById(this, R.id.title_txt);
        progressLayout = ButterKnife.findById(this, R.id.progress_cl);
        spinnerImage = ButterKnife.findById(this, R.id.spinnerImage);

        Toolbar toolbar = ButterKnife.findById(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's own title is turned off, and titleText or titleImage shows the title
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The two strings are the accessibility descriptions for opening and closing; the toggle
        // also makes the toolbar's navigation button open and close the drawer.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        // Registered as a listener, the toggle keeps its icon in step while the drawer slides.
        drawerLayout.addDrawerListener(drawerToggle);

        NavigationView navigationView = ButterKnife.findById(this, R.id.navigation_view);
        // The user fields live in the navigation view's first header, so they are looked up there.
        View header = navigationView.getHeaderView(0);
        userName = ButterKnife.findById(header, R.id.drawer_user_name);
        userEmail = ButterKnife.findById(header, R.id.drawer_user_email);
        userPhoto = ButterKnife.findById(header, R.id.drawer_user_photo);
        userPhoto.setPlaceHolderDrawable(R.drawable.avatar);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                drawerLayout.closeDrawer(GravityCompat.START);
                return onDrawerItemSelected(item.getItemId());
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after state restore, so the toggle icon matches a drawer that comes back open.
        drawerToggle.syncState();
    }

    /**
     * True when the item stays selected in the drawer: the screens shown in this activity.
     */
    private boolean onDrawerItemSelected(int itemId) {
        switch (itemId) {
            case R.id.nav_dashboard:
                showTitleImage();
                // Each tap builds a new fragment, even when the same screen is already shown.
                showFragment(new DashboardFragment());
                return true;
            case R.id.nav_my_glasses:
                setTitle(R.string.drawer_my_glasses);
                showFragment(new ConnectedGlassFragment());
                return true;
            case R.id.nav_friends:
                setTitle(R.string.drawer_friends);
                showFragment(new FriendsFragment());
                return true;
            case R.id.nav_notifications:
                setTitle(R.string.drawer_notifications);
                showFragment(new NotificationsFragment());
                return true;
            case R.id.nav_notification_settings:
                setTitle(R.string.drawer_notification_settings);
                showFragment(new NotificationSettingsFragment());
                return true;
            case R.id.nav_edit_profile:
                // Request code 1: the user is reloaded when the profile was saved.
                startActivityForResult(new Intent(this, EditProfileActivity.class), 1);
                // Returns false, so the drawer highlight stays on the screen still shown beneath.
                return false;
            case R.id.nav_faq:
                startActivity(new Intent(this, FaqActivity.class));
                return false;
            case R.id.nav_about:
                setTitle(R.string.about);
                showFragment(new AboutThisProjectFragment());
                return true;
            case R.id.nav_logout:
                logout();
                return false;
            default:
                return false;
        }
    }

    private void showFragment(Fragment fragment) {
        // replace removes the fragment now in main_container, and the tag is the fragment's fully
        // qualified class name, so findFragmentByTag can locate it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, fragment, fragment.getClass().getCanonicalName()).commit();
    }

    /**
     * The steps of ToolbarActivity.logout, then the login screen with the back stack dropped.
     */
    private void logout() {
        SharedPreferencesHelper.saveBoolean(this, "IS_LOGGED_OUT", true);
        disconnectDevice();
        SplashActivity.resetPeriodicSync();
        ClientFactory.create(this).registerPushToken("", 10);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("loggedOut", 100);
        // CLEAR_TASK takes effect only together with NEW_TASK; the pair finishes every activity in
        // the task, so Back cannot go past the login screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * While disabled, the drawer stays closed.
     */
    public void setNavigationEnabled(boolean enabled) {
        // LOCKED_CLOSED closes an open drawer and ignores the swipe; enabling always sets UNLOCKED
        // and does not restore an earlier mode.
        drawerLayout.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Shows the image title in place of the text title.
     */
    public void showTitleImage() {
        // GONE rather than INVISIBLE, so the hidden title takes no room.
        titleText.setVisibility(View.GONE);
        titleImage.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the drawer header from the subclass's user.
     */
    public void refreshUserInfo() {
        // Call this again after the user data changes, because nothing here updates the header by
        // itself.
        userName.setText(getUserName());
        userEmail.setText(getUserEmail());
        userPhoto.setProfilePic(getProfilePic());
    }

    public void showProgress() {
        // The spinner helpers come from the superclass; this passes in the drawer layout's own
        // progress views.
        showSpinner(progressLayout, spinnerImage);
    }

    public void hideProgress() {
        hideSpinner(progressLayout);
    }

    @Override
    public void setContentView(int layoutResId) {
        // Inflates with drawerContent as the parent, so the layout's root gets its layout params;
        // calling this before setUpContent fails because drawerContent is still null.
        getLayoutInflater().inflate(layoutResId, drawerContent);
    }

    @Override
    public void setContentView(View view) {
        drawerContent.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        drawerContent.addView(view, params);
    }

    @Override
    public void setTitle(int titleId) {
        // super.setTitle is not called, so only the toolbar text changes and the activity's own
        // title does not.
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
