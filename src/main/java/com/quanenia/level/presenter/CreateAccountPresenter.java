/*
 * Runs the account sign-up screen. start subscribes this presenter to the injected relay, reads a
 * stored level value and passes it with the relay to the view's email authenticator. createAccount
 * sends the credentials through the view's API client and routes the saved user, success and HTTP
 * errors back to the view. cachedView is assigned in createAccount and used again in onResult.
 * Injection must fill settings and profileStore before start, and stop clears the relay that start
 * subscribed to.
 */
package com.quanenia.level.presenter;

import com.google.firebase.iid.FirebaseInstanceId;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.quanenia.level.events.Result;
import com.quanenia.level.events.ResultCallback;
import com.quanenia.level.events.ResultRelay;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.model.LdapUser;
import com.quanenia.level.model.User;
import com.quanenia.level.networkandgpshandler.NetworkUtils;
import com.quanenia.level.view.dialogs.Environment;
import retrofit2.adapter.rxjava.HttpException;
import rx.Subscriber;

public class CreateAccountPresenter extends BaseUserPresenter implements ResultCallback, Presenter {

    /**
     * Injected by CreateAccountPresenterMembersInjector. It is subscribed to in start, cleared in
     * stop, and also handed to the view's email authenticator on each applyTargetLevel call.
     */
    ResultRelay settings;
    UserSessionStore profileStore;
    /**
     * Fallback for applyTargetLevel. start and refreshLevel overwrite it from profileStore
     * whenever the store is injected, so 34 reaches the view only when no store is present.
     */
    private int targetLevel = 34;
    private String pendingEmail;
    private BaseUserView view2;

    public CreateAccountPresenter(BaseUserView aView) {
        super(aView);
        view2 = aView;
    }

    private void applyTargetLevel(int aLevel) {
        view.createEmailAuthenticator(settings, aLevel);

    }

    @Override
    public void start() {
        settings.subscribe(this);

        if (profileStore != null) {
            // Read here and again in refreshLevel, so the stored value replaces the default before
            // the view is refreshed.
            targetLevel = profileStore.getAuthIdentifier();

        }

        view2.showTermsLink();
        //refresh the view
        refreshLevel();
    }

    @Override
    public void onResult(Result aResult) {
        super.onResult(aResult);
        // Runs after the base class has handled the result. A push token is registered only when
        // Firebase already has one; a null token skips registration.
        String token = FirebaseInstanceId.getInstance().getToken();
        if (token != null) {
            cachedView.registerPushToken(token, 10);
        }
    }

    @Override
    public void setCharityUnit(String aVal) {
        // Environment.valueOf throws IllegalArgumentException for a name with no matching
        // constant, and NullPointerException for null, before anything is stored.
        profileStore.setAuthIdentifier(Environment.valueOf(aVal).getCode());
    }

    public void createAccount(final String email, final String password) {

        pendingEmail = email;
        //using ldap user to transfer the data with login and password
        cachedView = view2.getApiClient();
        cachedView.createUser(new LdapUser(email, password), new Subscriber<User>() {
            @Override
            public void onCompleted() {

                //hide loading sequence
                view2.onSignUpSuccess();

                // RxJava delivers onCompleted after onNext, so the returned user is already saved
                // when the login screen opens with the same email and password.
                view2.openLogin(email,password);
            }

            @Override
            public void onNext(User aUser) {
                //tell profile store about user obj
                profileStore.saveUser(aUser);
            }

            @Override
            public void onError(Throwable aError) {
                // Status 409 and 401 from HttpException.code() each show their own message and skip the network
                // check.
                if (aError instanceof HttpException) {
                    if (((HttpException) aError).code() == 409) {
                        view2.onSignUpEmailFailure();
                        return;
                    } else if (((HttpException) aError).code() == 401) {
                        view2.onStudyEmailInUse();
                        return;
                    }
                }
                // Reached for any non-HttpException error and for HTTP codes other than 409 and
                // 401. The connection error is shown only when checkNetworkOrShowError returns
                // true.
                if ((NetworkUtils.checkNetworkOrShowError(FlowManager.b(), view2.getHostActivity()))) {
                    view2.onConnectionError();
                }
            }

        });

    }

    public void setCreateButtonEnabled(boolean enabled) {
        view2.setCreateButtonEnabled(enabled);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {
        // Undoes the subscribe done in start.
        settings.clear();
    }

    public void refreshLevel() {

        // applyTargetLevel is called twice: first with the Environment code for the view's screen
        // name, then with targetLevel. When no store is set, targetLevel keeps its last value, for
        // example 34 on a fresh presenter. A screen name with no matching Environment constant
        // throws before either call.
        applyTargetLevel(Environment.valueOf(view2.getScreenName()).getCode());

        if (profileStore!= null){
            targetLevel = profileStore.getAuthIdentifier();
        }

        applyTargetLevel(targetLevel);
    }

    public void openTerms() {
        view2.openTerms();
    }

}
