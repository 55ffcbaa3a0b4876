package com.quanenia.level.services;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.quanenia.level.api.ClientFactory;
import com.quanenia.level.auth2.AuthService;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.model.LdapUser;
import com.quanenia.level.model.User;

import java.util.concurrent.Callable;

import rx.Subscriber;

/** Test helper: an account on the stand-in backend, signed in and stored as the app does. */
public class SignedIn {

    public static User signIn(Context context, String email) throws Exception {
        final User[] created = new User[1];
        ClientFactory.create(context).updateLdapUser(new LdapUser(email, "secret"), new Subscriber<User>() {
            @Override
            public void onNext(User user) {
                created[0] = user;
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        await(() -> created[0] != null);
        AuthService.loginWithPassword(context, email, "secret");
        UserSessionStore.create(context).saveUser(created[0]);
        return created[0];
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("not within 10 s", condition.call());
    }
}
