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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Subscriber;

/** Test helper: an account on the stand-in backend, signed in and stored as the app does. */
public class SignedIn {

    public static User signIn(Context context, String email) throws Exception {
        List<Object> created = new ArrayList<>();
        ClientFactory.create(context).createUser(new LdapUser(email, "secret"), into(created));
        await(() -> !created.isEmpty());
        AuthService.loginWithPassword(context, email, "secret");
        UserSessionStore.create(context).saveUser((User) created.get(0));
        return (User) created.get(0);
    }

    /** Saves the profile at the backend as the profile screens do; the user that the backend answers with. */
    public static User update(Context context, User profile) throws Exception {
        List<Object> saved = new ArrayList<>();
        ClientFactory.create(context).updateUserWithCallback(profile, into(saved));
        await(() -> !saved.isEmpty());
        return (User) saved.get(0);
    }

    /** A subscriber that adds what it gets, the user or the error, to the list. */
    public static Subscriber<User> into(final List<Object> out) {
        return new Subscriber<User>() {
            @Override
            public void onNext(User user) {
                out.add(user);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                out.add(e);
            }
        };
    }

    /** Runs the main looper in 10 ms steps of its clock until the condition holds, for at most 10 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertTrue("not within 10 s", condition.call());
    }
}
