/*
 * Gathers profile edits from the view, sends them to the server, and writes the server's answer
 * back into local storage and onto the screen. saveProfile builds a pending User and either sends
 * it at once or, when the base goal changed, first creates a Goal; the result listener then sends
 * the pending user once the goal comes back. start must run before saveProfile or updateView
 * because it loads currentUser and subscribes the listener, and stop clears the bus. currentUser
 * and pendingUser are shared state between saveProfile, the listener and updateView.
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
import com.quanenia.level.util.DateUtils2;
import com.quanenia.level.model.Goal;
import com.quanenia.level.model.ProfilePic;
import com.quanenia.level.model.User;
import com.quanenia.level.networkandgpshandler.NetworkUtils;
import com.quanenia.level.view.adapter.ViewArrayPagerAdapter;
import com.quanenia.level.widget.TSnackbar;

import java.io.File;
import java.util.Date;

/**
 * Presenter for profile edits. Results arrive on the event bus tagged by request code: 12 answers
 * createGoal with a Goal, 11 answers updateUser with a User.
 */
public class ProfilePresenter2 implements Presenter {
    ViewArrayPagerAdapter adapter;
    /**
     * serverApi, userRepository and eventBus are not assigned in this class; they must be set
     * before start, which reads the last two.
     */
    ApiClient serverApi;
    UserSessionStore userRepository;
    ResultRelay eventBus;
    /**
     * Last user loaded from storage or returned by the server; updateView dereferences it, so
     * start or a code-11 result must have set it first.
     */
    private User currentUser;
    /**
     * User built by the latest saveProfile and held until the code-12 goal result arrives, so the
     * listener can send it; a second save before then replaces it.
     */
    private User pendingUser;
    private ProfileView view;
    public ProfilePresenter2(ProfileView view) {
        this.view = view;
    }

    @Override
    public void start() {
        currentUser = userRepository.getUser();
        eventBus.subscribe(listener);
    }

    /**
     * Dispatches first on request code, then on result type: type 1 carries the data object, and
     * type 2 only triggers the network check.
     */
    private ResultCallback listener = new ResultCallback() {
        @Override
        public void onResult(Result result2) {
            switch(result2.getCode()) {
                case 12:
                    switch (result2.getType()) {
                        case 1:
                            // update the user here
                            Goal goal = (Goal) result2.getData();
                            // The Goal is stored locally before the deferred user update goes out,
                            // so in this path the user update always follows a goal creation.
                            goal.save();
                            serverApi.updateUser(pendingUser, 11);
                            break;

                        case 2:
                            NetworkUtils.checkNetworkOrShowError(FlowManager.getContext(), view.getHostActivity());
                            break;

                        default:
                            break;
                    }
                    break;

                case 11:
                    switch (result2.getType()) {
                        case 1:
                            User user = (User) result2.getData();
                            currentUser = user;

                            // Loading is shown around the local save, then updateView redraws
                            // every field from the new currentUser.
                            view.setLoading(true);

                            userRepository.saveUser(user);

                            view.hideLoading();

                            updateView();

                            break;

                        case 2:
                            NetworkUtils.checkNetworkOrShowError(FlowManager.getContext(), view.getHostActivity());
                            break;

                        default:
                            break;
                    }
                    break;

                case 314:
                    // The server-unreachable snackbar appears only when checkNetworkOrShowError
                    // returns true.
                    if (NetworkUtils.checkNetworkOrShowError(FlowManager.getContext(), view.getHostActivity())) {
                        String message = "Unable to connect to the Level server. Please try again later.";
                        view.showSnackbar(message, null);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    public void saveProfile(
            String name,
            String email,
            String birthDate,
            int heightFeet,
            int heightInches,
            int weightLbs,
            int baseGoal,
            int stretchGoal,
            String sex,
            File profilePic) {
        User user = userRepository.getUser();
        // Goal date and legacy goals are written locally before any server call, so they change
        // even if the later request fails.
        userRepository.setGoalDate(DateUtils2.format(DateUtils2.shift(new Date(), 1)));
        userRepository.setLegacyGoals(baseGoal, stretchGoal);

        User.Builder userBuilder = new User.Builder(user);
        userBuilder.setName(name)
                .setEmail(email)
                .setBirthdate(birthDate)
                .setHeightFeet(heightFeet)
                .setHeightInches(heightInches)
                .setWeightLbs(weightLbs)
                .setBaseGoal(baseGoal)
                .setStretchGoal(stretchGoal)
                .setGender(sex);
        // A null or nonexistent file clears both picture fields instead of keeping the stored
        // picture.
        if (profilePic != null && profilePic.exists()) {
            userBuilder.setProfilePic(Uri.fromFile(profilePic).toString());
            userBuilder.setProfilePicFileType("jpg");
        } else {
            userBuilder.setProfilePic(null);
            userBuilder.setProfilePicFileType(null);
        }
        pendingUser = userBuilder.build();
        // Example: stored base goal 8000 and new 10000 send createGoal with code 12, and
        // updateUser waits for the listener; equal goals skip straight to updateUser with code 11.
        if (user.getBaseGoal() != baseGoal) {
            serverApi.createGoal(user.getUsername(), baseGoal, 12);//hit the server after this
        } else {
            serverApi.updateUser(pendingUser, 11);//hit the server now
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {
        eventBus.clear();
    }

    public void updateView() {
        // The picture is skipped when null or empty, leaving whatever the view already shows.
        if (currentUser.getProfilePic() != null && !"".equalsIgnoreCase(currentUser.getProfilePic())) {
            view.showProfilePic(currentUser);
        }

        String name = currentUser.getName();
        currentUser.getEmail();
        String gender = currentUser.getGender();
        currentUser.getAge();

        // Name is skipped only when null, while gender is also skipped when empty.
        if (name != null)
            view.showName(name);

        if (gender != null && !gender.isEmpty())
            view.showGender(gender);

        // Numeric fields are always pushed, so a zero from the stored user appears as zero.
        view.showHeightFeet(currentUser.getHeightFeet());
        view.showHeightInches(currentUser.getHeightInches());
        view.showWeight(currentUser.getWeightLbs());
        view.showBaseGoal(currentUser.getBaseGoal());
        view.showStretchGoal(currentUser.getStretchGoal());
    }


    /**
     * Implemented by the screen; getHostActivity supplies the Activity that the network check uses
     * to show its error.
     */
    public interface ProfileView {
        void showName(String name);
        void showGender(String gender);
        void showHeightFeet(int heightFeet);
        void showHeightInches(int heightInches);
        void showWeight(int weightLbs);
        void showBaseGoal(int baseGoal);
        void showStretchGoal(int stretchGoal);
        void showProfilePic(ProfilePic profilePic);
        void setLoading(boolean loading);
        void hideLoading();
        void showSnackbar(String snackbarText, TSnackbar.SnackbarCallback snackbarListener);
        Activity getHostActivity();
    }
}
