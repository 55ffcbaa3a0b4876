/*
 * Turns a compact JWT string into its claims after checking, in order, that it parses, that it
 * carries an expiry that has not passed, and that it is signed for a registered issuer and
 * audience. Each failure becomes a JwtException with its own message. Verifiers must be added
 * beforehand through addVerifier, which returns this so calls can be chained.
 */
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

    public com.nimbusds.jwt.JWTClaimsSet parse(String input) throws JwtException
    {
        com.nimbusds.jwt.SignedJWT jwt;

        try
        {
            jwt = com.nimbusds.jwt.SignedJWT.parse(input);
        }
        catch (ParseException e)
        {
            throw new JwtException("Unable to parse JWT", e);
        }

        com.nimbusds.jwt.JWTClaimsSet claims;

        try
        {
            claims = jwt.getJWTClaimsSet();
        }
        catch (ParseException e)
        {
            throw new JwtException("Unable to parse JWT claims", e);
        }

        if (claims.getExpirationTime() == null)
            throw new JwtException("Token has no expiration time");

        // The comparison is strict, so a token is still accepted at the exact millisecond of its
        // expiry.
        if (System.currentTimeMillis() > claims.getExpirationTime().getTime())
            throw new JwtException("Token is expired");

        // This check runs last, so malformed or expired tokens never reach the signature checks.
        if (!verifiers.verify(jwt, claims))
            throw new JwtException("Token is not signed for a registered issuer and audience");

        return claims;
    }

    public JwtConsumer addVerifier(InputStream stream, String iss, String aud) throws ParseException
    {
        verifiers.register(stream, iss, aud);
        return this;
    }
}
