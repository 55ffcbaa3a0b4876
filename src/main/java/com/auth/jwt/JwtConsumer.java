package com.auth.jwt;

import java.io.InputStream;
import java.text.ParseException;

public class JwtConsumer
{
    private final JwtVerifierRegistry verifiers;

    public JwtConsumer()
    {
        this.verifiers = new JwtVerifierRegistry();
    }

    public com.b.b.b_2 parse(String input) throws JwtException
    {
        com.b.b.c_2 jwt;

        try
        {
            jwt = com.b.b.c_2.b(input);
        }
        catch (ParseException e)
        {
            throw new JwtException("Unable to parse JWT", e);
        }

        com.b.b.b_2 claims;

        try
        {
            claims = jwt.d();
        }
        catch (ParseException e)
        {
            throw new JwtException("Unable to parse JWT claims", e);
        }

        if (System.currentTimeMillis() > claims.e().getTime())
            throw new JwtException("Token is expired");

        return claims;
    }

    public JwtConsumer addVerifier(InputStream stream, String iss, String aud) throws ParseException
    {
        verifiers.register(stream, iss, aud);
        return this;
    }
}
