/*
 * Chooses which ApiClient environment subclass to build from the integer identifier stored in the
 * user session, and builds production for any value that matches no case.
 */
package com.quanenia.level.api;

import android.content.Context;

import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.events.ResultRelayImpl;
import com.quanenia.level.view.dialogs.EnvironmentConfig;

public class ClientFactory {
  // Picks the client for the environment stored in the user session; unknown values fall back to production.
  public static ApiClient create(Context context) {
    int authIdentifier = UserSessionStore.create(context).getAuthIdentifier();
    switch (authIdentifier) {
      case 17:
        return new ApiClient.AcceptanceApiClient(context);
      case 51:
        return new ApiClient.QaApiClient(context);
      case 68:
        return new ApiClient.DevApiClient(context);
      case 85:
        return new ApiClient.LocalApiClient(context);
      default:
        return new ApiClient.ProductionApiClient(context);
    }
  }

  /**
   * Uses the same identifier mapping as the one-argument create and also passes the result relay,
   * so any new case must be added to both switches.
   */
  public static ApiClient create(Context context, ResultRelayImpl resultRelay) {
    int authIdentifier = UserSessionStore.create(context).getAuthIdentifier();
    switch (authIdentifier) {
      case 17:
        return new ApiClient.AcceptanceApiClient(context, resultRelay);
      case 51:
        return new ApiClient.QaApiClient(context, resultRelay);
      case 68:
        return new ApiClient.DevApiClient(context, resultRelay);
      case 85:
        return new ApiClient.LocalApiClient(context, resultRelay);
      default:
        return new ApiClient.ProductionApiClient(context, resultRelay);
    }
  }

  /**
   * Ignores the session identifier and builds a CustomApiClient on the base URL that
   * EnvironmentConfig returns.
   */
  public static ApiClient.CustomApiClient createAdapter(Context context, ResultRelayImpl resultRelay) {
    return new ApiClient.CustomApiClient(EnvironmentConfig.getBaseUrl(context), resultRelay);
  }
}
