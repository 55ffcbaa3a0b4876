package com.quanenia.level.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking download of one URL into a file.
 */
public class FileDownloader {
    private static final String TAG = FileDownloader.class.getSimpleName();

    /**
     * Returns true when the whole body was written to the file; any failure or a status other
     * than 200 returns false.
     */
    public static boolean download(File file, String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "download: " + url, e);
            return false;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
