/*
 * Runs the profile edit screen. start loads the stored user, shows it and subscribes to the relay.
 * saveProfile validates the input, rebuilds the user and sends an update with code 11. onResult
 * handles relay results with code 11 or 314 by type, saving the local user on success. The show
 * and format helpers turn numbers into display strings. start must run before saveProfile, because
 * the builder copies the user that start loaded.
 */
package com.quanenia.level.presenter;

import android.app.Activity;
import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.quanenia.level.api.ApiClient;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.events.Result;
import com.quanenia.level.events.ResultCallback;
import com.quanenia.level.events.ResultRelay;
import com.quanenia.level.model.ProfilePic;
import com.quanenia.level.model.User;
import com.quanenia.level.networkandgpshandler.NetworkUtils;
import com.quanenia.level.util.Formats;
import com.quanenia.level.view.dialogs.UiHelper;

import java.io.File;
import java.util.Locale;

public class ProfilePresenter implements ResultCallback, Presenter {

    private static final String TAG = ProfilePresenter.class.getSimpleName();
    UserSessionStore userStore;
    ApiClient settingsStore;
    ResultRelay eventBus;
    private ProfileView view;

    public interface ProfileView {

        void showError();

        void showLoading();

        void showMessage();

        void showEmail(String aEmail);

        void showName(String aName);

        void showEmptyEmail();

        void showHeight(String aHeight);

        void showWeight(int aValue);

        void showGoals(String aBaseGoal, String aStretchGoal);

        void showAge(String aValue);

        void showProfilePic(ProfilePic aProfilePic);

        Activity getContext();

        void showSaveSuccess();

        void showUser();

        void onSaved();

        void hideLoadingState();

        void hideProgress();

        void hideLoading();
    }

    /**
     * Loaded in start and replaced by saveProfile before the update is sent. A type-1 result saves
     * this local copy, not a server response.
     */
    private User user;

    public ProfilePresenter(ProfileView aView) {
        this.view = aView;
    }

    @Override
    public void start() {
        //get the user
        user = userStore.getUser();
        //show the user
        view.showProfilePic(user);
        view.showName(user.getName());
        view.showEmail(user.getEmail());
        view.showLoading();
        view.showMessage();
        //subscribe to events
        eventBus.subscribe(this);
    }

    public void showAge(int anAge) {
        view.showAge(String.valueOf(anAge));
    }

    //listen for saved user returns here
    @Override
    public void onResult(Result aResult) {
        // Only code 11, which saveProfile uses, and code 314 are handled; results with other codes
        // are ignored. Type 1 saves and reports success. Type 2 hides progress and shows the
        // snackbar only when the network check returns true and the code is 314. Type 3 shows the
        // error.
        if (11 == aResult.getCode() || 314 == aResult.getCode()) {
            //depending on the state tell the view what to do
            switch (aResult.getType()) {
                case 1:
                    userStore.saveUser(user);
                    view.showSaveSuccess();

                    break;
                case 2:
                    view.hideProgress();
                    if (NetworkUtils.checkNetworkOrShowError(FlowManager.b(), view.getContext()) && aResult.getCode() == 314) {
                        UiHelper.showSnackbar(view.getContext(), "Unable to connect to the Level server. Please try again later.", null);
                    }
                    break;
                case 3:
                    //show the error
                    view.showError();
                    //hide loading/progress state
                    view.hideProgress();
                    break;
                default:
                    break;
            }
        }
    }

    public void saveProfile(String aName, String aEmail, int aUnusedValue, int height_feet, int height_inches, int aWeight, int aBaseGoal, int aStretchGoal, String aType, File aProfilePicFile) {

        // An empty name only hides the loading state, with no error shown. An empty email shows
        // its own message. Neither case sends anything.
        if (aName == null || aName.isEmpty()) {
            view.hideLoadingState();
            return;
        }

        if (aEmail == null || aEmail.isEmpty()) {
            view.showEmptyEmail();
            return;
        }

        // Starting from the current user keeps every field not set below at its previous value.
        User.Builder builder = new User.Builder(user)
                .setName(aName)
                .setEmail(aEmail)
                .setHeightFeet(height_feet)
                .setHeightInches(height_inches)
                .setWeightLbs(aWeight)
                .setBaseGoal(aBaseGoal)
                .setStretchGoal(aStretchGoal)
                .setGender(aType);

        // The picture fields are set only when the file exists. Otherwise both are set to null, so
        // saving without a file removes any previous picture reference.
        if (aProfilePicFile != null && aProfilePicFile.exists()) {
            builder.setProfilePic(Uri.fromFile(aProfilePicFile).toString());
            builder.setProfilePicFileType("jpg");
        } else {
            builder.setProfilePic(null);
            builder.setProfilePicFileType(null);
        }

        user = builder.build();
        // Code 11 ties this request to onResult. view.onSaved runs at once, before any result
        // arrives.
        settingsStore.updateUser(user, 11);

        view.onSaved();
    }

    public void showHeight(int anInches) {
        view.showHeight(Formats.format(anInches));
    }

    @Override
    public void pause() {

    }

    public void showWeight(int aValue) {
        view.showWeight(aValue);
    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {
        // Undoes the subscribe done in start.
        eventBus.clear();
    }

    public void showGoals(int aBaseGoal) {
        String mBaseCapacity;
        String mStretchCapacity;
        mBaseCapacity = formatCount(aBaseGoal);
        // The stretch goal is base times 1.5, truncated. For example, base 1500 gives 2250, shown
        // as "1.5K" and "2.2K"; base 999 gives 1498, shown as "999" and "1.4K".
        mStretchCapacity = formatCount((int) ((float) aBaseGoal * 1.5f));
        view.showGoals(mBaseCapacity, mStretchCapacity);
    }

    public String formatCount(int aVal) {
        String capacity_label;
        if (aVal < 1000) {
            capacity_label = String.valueOf(aVal);
        } else {
            //get just the 100's
            float thousands = (int) ((float) aVal / 100f) / 10f;

            // A whole number of thousands drops the decimal, so 2000 shows "2K" and 1950 shows
            // "1.9K". Values below 1000, including negatives, are shown unchanged. The default
            // locale sets the decimal separator.
            if (((float) thousands) - ((int) thousands) == 0) {
                //just show the int value
                capacity_label = String.format(Locale.getDefault(), "%dK", (int) thousands);
            } else {
                capacity_label = String.format(Locale.getDefault(), "%.1fK", thousands);
            }
        }

        return capacity_label;
    }


    public void onSaved() {
        view.showUser();
    }

    public void refreshView() {
        view.hideLoading();
    }



}
