package com.quanenia.level.auth2;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking form POST for the token endpoint.
 */
public class HttpClient
{
	private static final String TAG = HttpClient.class.getSimpleName();

	/**
	 * Sends the form as application/x-www-form-urlencoded. The body holds the reply, or the error
	 * stream for a status other than 2xx. When the server can't be reached the status stays 0 and
	 * the body is the generic connection message.
	 */
	public static HttpResponse post(String url, String form)
	{
		HttpResponse response = new HttpResponse();
		HttpURLConnection connection = null;
		try
		{
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setConnectTimeout(60000);
			connection.setReadTimeout(60000);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();

			response.statusCode = connection.getResponseCode();
			InputStream in = response.statusCode / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
			response.body = in == null ? "" : read(in);
		}
		catch (IOException e)
		{
			Log.e(TAG, "post: ", e);
			response.statusCode = 0;
			response.body = "Unable to connect to the Level server. Please try again later.";
		}
		finally
		{
			if (connection != null) connection.disconnect();
		}
		return response;
	}

	private static String read(InputStream in) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1)
		{
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toString("UTF-8");
	}
}
