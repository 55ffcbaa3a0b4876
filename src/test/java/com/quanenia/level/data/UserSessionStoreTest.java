/*
 * Checks that a session store built on the test application reports a fresh session right after
 * use, and an expired one once its stored last-use time is moved back past twelve hours.
 */
package com.quanenia.level.data;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserSessionStoreTest {

    @Test
    public void sessionExpiresTwelveHoursAfterLastUse() {
        Context context = RuntimeEnvironment.getApplication();
        UserSessionStore store = UserSessionStore.create(context);
        store.updateLastUsed();
        assertFalse(store.isSessionExpired());

        // Twelve hours plus one minute ago, so the check lands just past the limit; commit()
        // writes synchronously, so the value is in place before the next assertion.
        long lastUse = System.currentTimeMillis() - 12 * 3600000L - 60000;
        context.getSharedPreferences("user_attendance", Context.MODE_PRIVATE).edit().putLong("last_used", lastUse).commit();
        assertTrue(store.isSessionExpired());
    }
}
