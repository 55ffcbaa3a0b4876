package com.quanenia.level.auth2;

import android.content.Context;
import android.util.Log;

import com.auth.jwt.JwtException;
import com.auth.token.AuthSession;
import com.auth.token.JwtClaimsParser;
import com.quanenia.level.security.KeyProvider;
import com.quanenia.level.api.ApiClient;
import com.quanenia.level.auth.AuthResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthService
{
	private static final String TAG = AuthService.class.getSimpleName();

	/**
	 * Requests a new access token using a refresh token.
	 *
	 * @param refreshToken
	 *            RefreshToken
	 * @return Object of the type AuthResponse
	 */
	public static AuthResponse refreshAccessToken(Context context, String refreshToken)
	{
		String url = AuthConfig.BASE_URL + AuthConfig.TOKEN_PATH;
		// Form body for the token endpoint. Only the refresh token is encoded; client id and grant
		// type are sent as they stand.
		String urlParameters = "client_id=" + AuthConfig.CLIENT_ID + "&grant_type=refresh_token" + "&refresh_token="
				+ urlEncodeParameter(refreshToken);

		// Only status 200 counts as success; any other status returns the raw body as the error
		// message.
		HttpResponse httpResponse = HttpClient.post(url, urlParameters);
		String accessToken = null;
		AuthResponse authResult;

		// Valid response
		if (httpResponse.statusCode == 200)
		{
			try
			{
				JSONObject authResultParts = new JSONObject(httpResponse.body);
				// A 200 reply can still carry an error, so error_description is checked before the
				// tokens are read, and its text goes back to the caller.
				if (authResultParts.has("error_description")) return new AuthResponse(AuthConfig.RESULT_ERROR, authResultParts.getString("error_description"));

				accessToken = authResultParts.has("access_token") ? authResultParts.getString("access_token") : null;
				// This reassigns the parameter. If the reply has no refresh_token, the token that was
				// sent is kept.
				refreshToken = authResultParts.has("refresh_token") ? authResultParts.getString("refresh_token") : refreshToken;
			}
			catch (JSONException e)
			{
				Log.e(TAG, "refreshAccessToken: ", e);
				// Malformed JSON is reported with the same generic message as a connection
				// failure.
				return new AuthResponse(AuthConfig.RESULT_ERROR, "Unable to connect to the Level server. Please try again later.");
			}

			// A reply without access_token reaches the parser as null.
			authResult = getAuthenticationResult(context, accessToken, refreshToken);
		}

		// Invalid response
		else
		{
			authResult = new AuthResponse(AuthConfig.RESULT_ERROR, httpResponse.body);
		}

		return authResult;
	}

	/**
	 * Invokes login with password.
	 *
	 * @param userName
	 *            Username
	 * @param password
	 *            Password
	 * @return Object of the type AuthResponse
	 */
	public static AuthResponse loginWithPassword(Context context, String userName, String password)
	{
		String url = AuthConfig.BASE_URL + AuthConfig.TOKEN_PATH;
		// Scope and client id go in unencoded; only the user name and password are encoded.
		String urlParameters = "client_id=" + AuthConfig.CLIENT_ID + "&grant_type=password" + "&scope=" + AuthConfig.SCOPE + "&username=" + urlEncodeParameter(userName) + "&password=" + urlEncodeParameter(password);

		HttpResponse httpResponse = HttpClient.post(url, urlParameters);
		String refreshToken = null;
		String accessToken = null;
		AuthResponse authResult;

		// Valid response
		if (httpResponse.statusCode == 200)
		{
			try
			{
				JSONObject authResultParts = new JSONObject(httpResponse.body);
				if (authResultParts.has("error_description")) return new AuthResponse(AuthConfig.RESULT_ERROR, authResultParts.getString("error_description"));

				accessToken = authResultParts.has("access_token") ? authResultParts.getString("access_token") : null;
				refreshToken = authResultParts.has("refresh_token") ? authResultParts.getString("refresh_token") : null;
			}
			catch (JSONException e)
			{
				Log.e(TAG, "refreshAccessToken: ", e);
				return new AuthResponse(AuthConfig.RESULT_ERROR, "Unable to connect to the Level server. Please try again later.");
			}

			authResult = getAuthenticationResult(context, accessToken, refreshToken);
		}

		// Invalid response
		else
		{
			authResult = new AuthResponse(AuthConfig.RESULT_ERROR, httpResponse.body);
		}

		return authResult;
	}

	/**
	 * Returns safe encoded parameter, or the parameter unchanged if encoding fails.
	 */
	private static String urlEncodeParameter(String parameter)
	{
		String result = parameter;
		try
		{
			// If encoding throws, the input is returned unchanged. A null input comes back as null
			// and is concatenated as the text "null".
			result = URLEncoder.encode(parameter, "UTF8");
		}
		catch (Exception ex)
		{
			Log.e(TAG, "urlEncodeParameter: ", ex);
		}

		return result;
	}

	/**
	 * Parses the access token with the key from KeyProvider, attaches both tokens to the session
	 * and saves them. A JwtException or IOException anywhere here gives the generic error response
	 * instead.
	 */
	private static AuthResponse getAuthenticationResult(Context context, String accessToken, String refreshToken)
	{
		AuthSession session = null;
		try
		{
			JwtClaimsParser jwtClaimsParser = new JwtClaimsParser();
			try (InputStream key = KeyProvider.getKey(context))
			{
				session = jwtClaimsParser.parse(key, accessToken);
			}
			session.setAccessToken(accessToken);
			session.setRefreshToken(refreshToken);

			// The refresh token is saved with the session's expires-in and expiry time before the access
			// token. If an exception stops the block here, the access token is not saved.
			ApiClient.saveRefreshToken(context, refreshToken, session.getExpiresIn(), session.getExpiresAt());
			ApiClient.saveToken(context, accessToken);
		}
		catch (JwtException | IOException e)
		{
			Log.e(TAG, "getAuthenticationResult: ", e);
			return new AuthResponse(AuthConfig.RESULT_ERROR, "Unable to connect to the Level server. Please try again later.");
		}

		return new AuthResponse(AuthConfig.RESULT_SUCCESS, session);
	}
}
