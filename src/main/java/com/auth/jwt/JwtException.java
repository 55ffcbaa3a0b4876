/*
 * Checked failure from JWT parsing, expiry or signature checks, with an optional cause.
 */
package com.auth.jwt;

public class JwtException extends Exception
{
    public JwtException(String msg)
    {
        super(msg);
    }

    public JwtException(String msg, Exception e)
    {
        super(msg, e);
    }
}
