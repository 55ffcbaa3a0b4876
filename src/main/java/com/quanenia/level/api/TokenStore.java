/*
 * Persists authentication data: the id, refresh and last-used refresh tokens as encoded files in
 * the app's files directory, and the expiry values in SharedPreferences. Every file passes through
 * writeEncodedFile and readDecodedFile, which must stay exact inverses. Reading the refresh token
 * also records it as last used, so a second read with no new token saved in between is reported to
 * Crashlytics as reuse. clear removes the id and refresh files and resets the header cached in
 * AuthInterceptor.
 */
package com.quanenia.level.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.crashlytics.android.Crashlytics;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.model.User;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class TokenStore {

  private Context context;

  private TokenStore(Context context) {
    this.context = context;
  }

  static TokenStore create(Context context) {
    return new TokenStore(context);
  }

  private static void deleteFile(Context context, String filePath) {
    File file = new File(context.getFilesDir(), filePath);
    if (file.exists()) {
      file.delete();
    }
  }

  // Shifts each character by a position-dependent offset, reverses the text and stores it Base64-encoded.
  private void writeEncodedFile(String input, String filePath) {
    // Null is stored as an empty string, so reading it back returns "" rather than null.
    if (input == null) input = "";
    int length = input.length();
    StringBuilder stringBuilder = new StringBuilder(length);
    for (int i = 0; i < length; i++) {
      char c = input.charAt(i);
      // The offset is (length - i) * (i % 4), and the char wraps modulo 65536; for a length of 5
      // the offsets are 0, 4, 6, 6, 0.
      c += (length - i) * (i % 4);
      stringBuilder.append(c);
    }
    input = stringBuilder.reverse().toString();
    String s = Base64.encodeToString(input.getBytes(), Base64.DEFAULT);

    FileWriter writer;
    try {
      File file = new File(context.getFilesDir(), filePath);
      writer = new FileWriter(file);
      writer.write(s);
      writer.flush();
      writer.close();
    } catch (IOException e) {
      Crashlytics.logException(e);
      e.printStackTrace();
    }
  }

  // Reverses the encoding done by writeEncodedFile; returns null if the file does not exist.
  private String readDecodedFile(String filePath) {
    StringBuilder stringBuilder = new StringBuilder();
    try {
      File file = new File(context.getFilesDir(), filePath);
      // A missing file yields null, while an existing but empty file yields an empty string.
      if (!file.exists()) return null;

      FileReader fr = new FileReader(file);
      char[] buffer = new char[100];
      int n;
      while ((n = fr.read(buffer)) != -1) {
        stringBuilder.append(buffer, 0, n);
      }
      fr.close();
    } catch (IOException e) {
      Crashlytics.logException(e);
      e.printStackTrace();
    }
    int length = stringBuilder.length();
    String s = new String(Base64.decode(stringBuilder.toString(), Base64.DEFAULT));
    stringBuilder.delete(0, length);
    stringBuilder.append(s);
    // The length is taken again after Base64 decoding because the offsets depend on the decoded
    // text's length, which equals the length at write time.
    length = stringBuilder.length();

    // Reversing first restores the written character order, so index i here matches index i at
    // write time and the same offset can be subtracted.
    s = stringBuilder.reverse().toString();
    stringBuilder.delete(0, length);

    for (int i = 0; i < length; i++) {
      char c = s.charAt(i);
      c -= (length - i) * (i % 4);
      stringBuilder.append(c);
    }

    s = stringBuilder.toString();

    return s;
  }

  public static void clear(Context context) {
    deleteFile(context, "id_token");
    deleteFile(context, "refresh_token");
    AuthInterceptor.setAuthToken(null);
  }

  public static boolean isLoggedIn(Context context) {
    TokenStore tokenStore = TokenStore.create(context);
    // Only a non-empty id token counts; the expiration date is not checked.
    return !TextUtils.isEmpty(tokenStore.readDecodedFile("id_token"));
  }

  String getIdToken() {
    return readDecodedFile("id_token");
  }

  void saveIdToken(String idToken) {
    writeEncodedFile(idToken, "id_token");
  }

  /**
   * refreshToken must be non-null because equals is called on it. The getRefreshToken call also
   * marks the currently stored token as last used before the new one is written.
   */
  void saveTokens(String refreshToken, long expiresIn, long expirationDate) {
    if (refreshToken.equals(getRefreshToken())) {
      User user = UserSessionStore.create(context).getUser();
      if (user != null){
        Crashlytics.setUserEmail(user.getEmail());
      }
      Crashlytics.log("Saving the same refresh token.");
      Crashlytics.logException(new TokenException("Saving the same refresh token."));
    }
    writeEncodedFile(refreshToken, "refresh_token");
    saveExpiresIn(expiresIn);
    saveExpirationDate(expirationDate);
  }

  void saveExpiresIn(long expiresIn) {
    SharedPreferences sp = context.getSharedPreferences("expires_in", Context.MODE_PRIVATE);
    sp.edit().putLong("expires_in", expiresIn).apply();
  }

  String getRefreshToken() {
    // Both values are read before the last-used file is overwritten below.
    String lastUsedRefreshToken = getLastUsedRefreshToken();
    String refreshToken = readDecodedFile("refresh_token");
    if (refreshToken != null && lastUsedRefreshToken != null && refreshToken.contentEquals(lastUsedRefreshToken)) {
      User user = UserSessionStore.create(context).getUser();
      if (user != null){
        Crashlytics.setUserEmail(user.getEmail());
      }
      Crashlytics.logException(new TokenException("Re-using the same refresh token."));
    }
    // Each call records the token it returns, so the next call compares against it; a null token
    // is written as an empty string.
    saveLastUsedRefreshToken(refreshToken);
    return refreshToken;
  }

  private void saveLastUsedRefreshToken(String refreshToken) {
    writeEncodedFile(refreshToken, "last_used_refresh_token");
  }

  private String getLastUsedRefreshToken() {
    return readDecodedFile("last_used_refresh_token");
  }

  long getExpirationDate() {
    SharedPreferences sp = context.getSharedPreferences("expiration_date", Context.MODE_PRIVATE);
    // 0 means no expiration date has been saved yet.
    return sp.getLong("expiration_date", 0);
  }

  private void saveExpirationDate(long expirationDate) {
    SharedPreferences sp = context.getSharedPreferences("expiration_date", Context.MODE_PRIVATE);
    sp.edit().putLong("expiration_date", expirationDate).apply();
  }
}
