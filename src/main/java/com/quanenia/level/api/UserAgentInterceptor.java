/*
 * Replaces the User-Agent of every request with the app name and fixed version text plus the
 * device's Android API level and release, in the form "LevelAndroid 1.2 (2) SDK <api> Release
 * <release>".
 */
package com.quanenia.level.api;

import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UserAgentInterceptor implements Interceptor {
  @Override
  public Response intercept(Chain chain) throws IOException {
    Request original = chain.request();

    String sdkRelease = Build.VERSION.RELEASE;
    int sdkVersion = Build.VERSION.SDK_INT;
    String sdkName = "SDK " + sdkVersion + " Release " + sdkRelease;

    String userAgent = "LevelAndroid " + "1.2" + " (" + 2 + ")" + " " + sdkName;
    Request request = original.newBuilder()
        .header("User-Agent", userAgent)
        .build();

    return chain.proceed(request);
  }
}
