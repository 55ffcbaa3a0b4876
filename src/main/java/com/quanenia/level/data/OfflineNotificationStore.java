/*
 * Keeps two lists of notifications in app-private files, one for accepted and one for rejected,
 * written with Java serialization, plus a single donation number in shared preferences. Each list
 * is loaded whole, changed in memory and written back whole. A save merges the stored entries into
 * the list it is given, and a removal clears the file first so that this merge does not bring the
 * removed entry back. A missing or unreadable file reads as null rather than as an empty list.
 */
package com.quanenia.level.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanenia.level.model.Notification;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class OfflineNotificationStore {


    /**
     * Returns null when the file is absent or when reading fails with an IOException or
     * ClassNotFoundException, which are printed and swallowed. The cast is unchecked, so element
     * types are not verified here.
     */
    public static List<Notification> loadAcceptNotifications(Context context) {
        File f = new File(context.getFilesDir(), "offline_accept_notifs");
        List<Notification> notifications = null;
        if (f.exists()) {
            try (FileInputStream fis = new FileInputStream(f);
                 ObjectInputStream ois = new ObjectInputStream(fis)) {
                notifications = (ArrayList<Notification>) ois.readObject();

            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }


        return notifications;
    }

    /**
     * Same as loadAcceptNotifications but for the reject file; null means no file or a failed
     * read.
     */
    public static List<Notification> loadRejectNotifications(Context context) {
        File f = new File(context.getFilesDir(), "offline_reject_notifs");
        List<Notification> notifications = null;
        if (f.exists()) {
            try (FileInputStream fis = new FileInputStream(f);
                 ObjectInputStream ois = new ObjectInputStream(fis)) {
                notifications = (ArrayList<Notification>) ois.readObject();

            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }


        return notifications;
    }

    /**
     * Removal goes through List.remove, so it relies on Notification.equals and drops only the
     * first matching entry. Nothing happens when nothing is stored.
     */
    public static void removeAcceptNotification(Context context, Notification notif) {
        List<Notification> notifications = loadAcceptNotifications(context);
        if (notifications != null) {
            notifications.remove(notif);
            // Deleting the file first makes the save's own reload find nothing, so the list is
            // written as is; without this step the stored entries, including the removed one,
            // would be appended again.
            clearAcceptNotifications(context);
            saveAcceptNotifications((ArrayList<Notification>) notifications, context);
        }
    }

    /**
     * Same load, clear and save sequence as removeAcceptNotification, applied to the reject file.
     */
    public static void removeRejectNotification(Context context, Notification notif) {
        List<Notification> notifications = loadRejectNotifications(context);
        if (notifications != null) {
            notifications.remove(notif);
            clearRejectNotifications(context);
            saveRejectNotifications((ArrayList<Notification>) notifications, context);
        }
    }

    /**
     * The given list is modified: stored entries are appended after the new ones, so saving [c]
     * over a stored [a, b] writes [c, a, b] and leaves the argument as [c, a, b].
     */
    public static void saveAcceptNotifications(ArrayList<Notification> notifications, Context context) {
        File notifFile = new File(context.getFilesDir(), "offline_accept_notifs");
        // Read the stored list before the output stream truncates the file
        List<Notification> oldNotifications = loadAcceptNotifications(context);
        try {
            FileOutputStream fos = new FileOutputStream(notifFile);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            if (oldNotifications != null) {
                notifications.addAll(oldNotifications);
            }
            oos.writeObject(notifications);
            oos.flush();
            oos.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of saveAcceptNotifications for the reject file, with the same merge order and the
     * same change to the argument.
     */
    public static void saveRejectNotifications(ArrayList<Notification> notifications, Context context) {
        File notifFile = new File(context.getFilesDir(), "offline_reject_notifs");
        // Read the stored list before the output stream truncates the file
        List<Notification> oldNotifications = loadRejectNotifications(context);
        try {
            FileOutputStream fos = new FileOutputStream(notifFile);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            if (oldNotifications != null) {
                notifications.addAll(oldNotifications);
            }
            oos.writeObject(notifications);
            oos.flush();
            oos.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void clearAcceptNotifications(Context context) {
        File f = new File(context.getFilesDir(), "offline_accept_notifs");
        if (f.exists()) {
            f.delete();
        }
    }

    public static void clearRejectNotifications(Context context) {
        File f = new File(context.getFilesDir(), "offline_reject_notifs");
        if (f.exists()) {
            f.delete();
        }
    }

    /**
     * Overwrites the single stored value; getDonationValue returns 0 until something has been
     * saved.
     */
    public static void saveDonationValue(Context context, int value) {
        SharedPreferences saved = context.getSharedPreferences("offline_donation_val", Context.MODE_PRIVATE);
        saved.edit().putInt("donation_val", value).apply();
    }

    public static int getDonationValue(Context context) {
        SharedPreferences saved = context.getSharedPreferences("offline_donation_val", Context.MODE_PRIVATE);
        return saved.getInt("donation_val", 0);
    }
}
