/*
 * Adds a bearer Authorization header and an origin header to each outgoing OkHttp request. The
 * token is cached in a static field shared by all instances and loaded from TokenStore whenever it
 * is null.
 */
package com.quanenia.level.api;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class AuthInterceptor implements Interceptor {

  private static String authToken;
  private Context context;

  public AuthInterceptor(Context context) {
    this.context = context;
  }

  static synchronized void setAuthToken(String token) {
    authToken = token == null ? null : "Bearer " + token;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    String token;
    // Locks on the class, the same monitor setAuthToken uses, so a reset to null cannot interleave
    // with this lazy load.
    synchronized (AuthInterceptor.class) {
      if (authToken == null) {
        String idToken = TokenStore.create(context).getIdToken();
        if (idToken != null) authToken = "Bearer " + idToken;
      }
      token = authToken;
    }
    Request original = chain.request();
    // An Authorization header already set by the caller takes precedence over the cached token.
    if (original.header("Authorization") == null && token != null) {
      original = original.newBuilder()
          .header("Authorization", token)
          .build();
    }

    Request.Builder requestBuilder = original.newBuilder()
        .addHeader("origin", "http://www.app-origin.example");
    Request request = requestBuilder.build();
    return chain.proceed(request);
  }
}
