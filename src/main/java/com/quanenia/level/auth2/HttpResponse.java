/*
 * Carries one HTTP reply's status code and body text.
 */
package com.quanenia.level.auth2;

public class HttpResponse
{
    public int statusCode = 0;
    public String body = null;
}
