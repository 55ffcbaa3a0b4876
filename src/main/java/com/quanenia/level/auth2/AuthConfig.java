package com.quanenia.level.auth2;

/**
 * Token endpoint settings and the status values of AuthResponse. The backend root comes from the
 * system property level.server (default http://127.0.0.1:8080); every base URL of the app points
 * there, see {@link #pointAtServer(String)}.
 */
public class AuthConfig
{
    public static final String BASE_URL = System.getProperty("level.server", "http://127.0.0.1:8080");
    public static final String TOKEN_PATH = "/oauth/token";
    public static final String CLIENT_ID = "level-android";
    public static final String SCOPE = "openid";

    public static final String RESULT_SUCCESS = "success";
    public static final String RESULT_ERROR = "error";
    public static final String STATUS_SUCCESS = RESULT_SUCCESS;
    public static final String ERROR = RESULT_ERROR;

    /**
     * Keeps the path of a base URL and replaces its scheme, host and port by BASE_URL.
     */
    public static String pointAtServer(String url)
    {
        if (url == null)
            return null;
        int start = url.indexOf("://");
        int path = url.indexOf('/', start < 0 ? 0 : start + 3);
        return BASE_URL + (path < 0 ? "/" : url.substring(path));
    }
}
