/*
 * Holds the signed-in user's local state: the user object, serialized to an app-private file and
 * cached in a static field, plus goals, an auth identifier, a notification counter, a login flag
 * and a last-used time spread over several shared-preference files. Instances are cheap and
 * unshared, but the cache is static, so every instance sees the same user until saveUser or
 * deleteUser replaces it. reset clears the user, the counter, the goals and the auth identifier.
 * The retained name, login flag, last-used time, goal date and legacy goals survive it.
 */
package com.quanenia.level.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.quanenia.level.model.User;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

public class UserSessionStore {

    private static final String TAG = UserSessionStore.class.getSimpleName();

    private Context context;

    /**
     * Static, so it is shared by all instances. Null means either not loaded yet or no user, and
     * in both cases getUser tries the file again.
     */
    private static User cachedUser; // In-memory copy of the saved user

    private UserSessionStore(Context context) {
        this.context = context;
    }

    public static UserSessionStore create(Context context) {
        return new UserSessionStore(context);
    }

    public void reset() {
        this.deleteUser();
        this.clearNotificationCount();
        this.clearGoals();

        this.resetAuthIdentifier();
    }

    public void setAuthIdentifier(int auth) {
        SharedPreferences sp = context.getSharedPreferences("user_auth_iden_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("user_auth_iden", auth);
        editor.apply();
    }

    /**
     * Both goals go into one preferences file in a single edit; clearGoals wipes that whole file.
     */
    public void setGoals(int base, int stretch) {
        SharedPreferences sp = context.getSharedPreferences("user_goal", Context.MODE_PRIVATE);
        sp.edit().putInt("base_goal", base).putInt("stretch_goal", stretch).apply();

    }



    /**
     * Shares the user_attendance file with the last-used time that isSessionExpired reads.
     */
    public void setLoggedIn(boolean loggedIn) {
        SharedPreferences sp = context.getSharedPreferences("user_attendance", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("user_logged_in", loggedIn);
        editor.apply();


    }

    /**
     * Writes to separate files from setGoals. getBaseGoal, getStretchGoal and clearGoals never
     * touch these.
     */
    public void setLegacyGoals(int baseGoal, int stretchGoal) {
        SharedPreferences sp = context.getSharedPreferences("BASE_goal_sp", Context.MODE_PRIVATE);
        sp.edit().putInt("BASE_goal", baseGoal).apply();
        sp = context.getSharedPreferences("stretcher goal_sp", Context.MODE_PRIVATE);
        sp.edit().putInt("stretcher goal", stretchGoal).apply();
    }

    /**
     * Stores epoch milliseconds. The Date overload converts with getTime and throws
     * NullPointerException for a null date.
     */
    public void setGoalDate(long d) {
        SharedPreferences sp = context.getSharedPreferences("goal_date_sp", Context.MODE_PRIVATE);
        sp.edit().putLong("goal_date", d).apply();
    }

    public void setGoalDate(Date d) {
        this.setGoalDate(d.getTime());
    }



    public boolean isLoggedIn() {
        SharedPreferences sp = context.getSharedPreferences("user_attendance", Context.MODE_PRIVATE);
        return sp.getBoolean("user_logged_in", false);
    }


    /**
     * Clears the cache first so that later getUser calls cannot return the deleted user from
     * memory.
     */
    public void deleteUser() {
        this.cachedUser = null;
        File userFile;
        userFile = new File(context.getFilesDir(), "user");
        if (userFile.exists()) {
            userFile.delete();
        }
    }



    public void saveUser(User _gUserOfApp) {
        // The cache is set before writing, so it holds the new user even if the write below fails
        // and the file keeps the old one.
        this.cachedUser = _gUserOfApp;

        File userFile;
        userFile = new File(context.getFilesDir(), "user");

        FileOutputStream userStream;
        ObjectOutputStream os;
        try {
            userStream = new FileOutputStream(userFile);
            os = new ObjectOutputStream(userStream);
            // User must be Serializable. Otherwise this throws NotSerializableException, which is
            // an IOException and so is only logged.
            os.writeObject(_gUserOfApp);
            os.flush();
            os.close();
        } catch (IOException e) {
            Log.d(TAG, "save User error: ", e);
        }
    }

    /**
     * Reads the file only when the cache is empty. A missing file or a failed read leaves null,
     * and the next call retries.
     */
    public User getUser() {
        if (this.cachedUser == null) {
            File userFile = new File(context.getFilesDir(), "user");
            FileInputStream userStream = null;
            ObjectInputStream is;
            if (userFile.exists()) {
                try {
                    userStream = new FileInputStream(userFile);
                    is = new ObjectInputStream(userStream);
                    this.cachedUser = (User) is.readObject();
                } catch (IOException | ClassNotFoundException e) {
                    Log.d(TAG, "get User error: ", e);
                } finally {
                    if (userStream != null) {
                        try {
                            userStream.close();
                        } catch (IOException e) {
                            Log.d(TAG, "get User close error: ", e);
                        }
                    }
                }
            }
        }
        return this.cachedUser;
    }

    public String getRetainedName() {
        SharedPreferences sp = context.getSharedPreferences("USER_RETAIN", Context.MODE_PRIVATE);
        return sp.getString("USER_RETAIN_name", null);
    }

    public void setRetainedName(String name) {
        SharedPreferences sp = context.getSharedPreferences("USER_RETAIN", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("USER_RETAIN_name", name);
        editor.apply();
    }

    public int getBaseGoal() {
        SharedPreferences sp = context.getSharedPreferences("user_goal", Context.MODE_PRIVATE);
        // The fallback argument is evaluated on every call, so getUser() runs and must return a
        // non-null user even when base_goal is stored. When base_goal is present, the stored value
        // wins.
        return sp.getInt("base_goal", getUser().getBaseGoal());
    }

    public int getStretchGoal() {
        SharedPreferences sp = context.getSharedPreferences("user_goal", Context.MODE_PRIVATE);
        // Same fallback rule as getBaseGoal: needs a saved user when no stretch goal is stored.
        return sp.getInt("stretch_goal", getUser().getStretchGoal());
    }

    /**
     * Removes every key in user_goal; the legacy goal files written by setLegacyGoals are
     * untouched.
     */
    public void clearGoals() {
        SharedPreferences sp = context.getSharedPreferences("user_goal", Context.MODE_PRIVATE);
        sp.edit().clear().apply();
    }

    public void clearNotificationCount() {
        SharedPreferences sp = context.getSharedPreferences("user_notification", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.remove("notification_count");
        // commit writes synchronously, unlike the apply calls elsewhere in this class; its boolean
        // result is ignored.
        edit.commit();
    }

    public void incrementNotificationCount() {
        SharedPreferences sp = context.getSharedPreferences("user_notification", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Read, then write: a stored count of 2 becomes 3, and with no key the default 0 gives 1.
        edit.putInt("notification_count", sp.getInt("notification_count", 0) + 1);
        edit.commit();
    }

    public int getNotificationCount() {
        SharedPreferences sp = context.getSharedPreferences("user_notification", Context.MODE_PRIVATE);
        return sp.getInt("notification_count", 0);
    }

    // Clears the auth identifier preferences and stores the default identifier 34 again
    public void resetAuthIdentifier() {
        SharedPreferences sp = context.getSharedPreferences("user_auth_iden_sp", Context.MODE_PRIVATE);
        // Read before clearing. After the clear the key is gone, so getAuthIdentifier reads 34
        // either way, and 34 is written explicitly only when the old value differed.
        int auth = this.getAuthIdentifier();

        sp.edit().clear().apply();

        if (auth != 34) this.setAuthIdentifier(34);
    }

    public int getAuthIdentifier() {
        SharedPreferences sp = context.getSharedPreferences("user_auth_iden_sp", Context.MODE_PRIVATE);
        return sp.getInt("user_auth_iden", 34);
    }

    /**
     * True when the last recorded use is more than 12 hours ago.
     */

    public boolean isSessionExpired() {
        SharedPreferences sharedPref = context.getSharedPreferences("user_attendance", Context.MODE_PRIVATE);
        long currentTime = System.currentTimeMillis();

        // Defaulting to now makes a time that was never recorded count as fresh: the difference is
        // 0, so the result is false.
        long lastUsedMs = sharedPref.getLong("last_used", currentTime);
        // 12 hours in ms
        long leadT = 12 * 60 * 60 * 1000L;

        // The comparison is strict: exactly 43,200,000 ms elapsed is not expired, and one more ms
        // is. A last-used time in the future gives a negative difference and false.
        return currentTime - lastUsedMs > leadT;
    }

    public void updateLastUsed() {
        SharedPreferences sharedPref = context.getSharedPreferences("user_attendance", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong("last_used", System.currentTimeMillis());
        // commit makes the time stored before this method returns, which apply would not
        // guarantee.
        editor.commit();
    }

}
