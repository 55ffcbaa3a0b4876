/*
 * Reads, writes and deletes small UTF-8 text files in the app's private files folder, logging
 * failures instead of throwing them. Every public method is synchronized on the class, so the read
 * and delete in readAndClearFile run as one step against the other calls, and no write can land
 * between them.
 */
package com.quanenia.level.levelandroidsdk.ble.helper;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Small text files in the app's private files folder (last location, battery reports, steps).
 */
public class FileHelper {
    private static final String TAG = FileHelper.class.getSimpleName();
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static synchronized void writeToFile(Context context, String fileName, String data, boolean append) {
        FileOutputStream out = null;
        try {
            // MODE_APPEND adds to the end of an existing file, while MODE_PRIVATE replaces its
            // contents; either mode creates the file when it is missing.
            out = context.openFileOutput(fileName, append ? Context.MODE_APPEND : Context.MODE_PRIVATE);
            out.write(data.getBytes(UTF8));
        } catch (IOException e) {
            Log.e(TAG, "write failed: " + fileName, e);
        } finally {
            close(out);
        }
    }

    /**
     * The file's text, or an empty string when there is no file.
     */
    public static synchronized String read(Context context, String fileName) {
        FileInputStream in = null;
        try {
            in = context.openFileInput(fileName);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), UTF8);
        } catch (FileNotFoundException e) {
            return "";
        } catch (IOException e) {
            // Other read errors are logged and also give an empty string, so a caller can't tell a
            // failed read from an empty file.
            Log.e(TAG, "read failed: " + fileName, e);
            return "";
        } finally {
            close(in);
        }
    }

    public static synchronized boolean delete(Context context, String fileName) {
        return context.deleteFile(fileName);
    }

    public static synchronized String readAndClearFile(Context context, String fileName) {
        // The text read is returned even when the delete fails, since the delete's result is
        // ignored.
        String data = read(context, fileName);
        delete(context, fileName);
        return data;
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
