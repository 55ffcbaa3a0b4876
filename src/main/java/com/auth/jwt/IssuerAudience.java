/*
 * Holds one expected issuer and audience together with the key set whose keys must have signed
 * tokens for that pair. verify accepts claims only when the issuer matches exactly, the audience
 * list contains the expected audience, and the JwkManager confirms the signature. equals and
 * hashCode use only the issuer and audience, so the key set plays no part in identity.
 */
package com.auth.jwt;

public class IssuerAudience
{
    private final String iss;
    private final String aud;
    private final JwkManager jwkManager;

    public IssuerAudience(String iss, String aud, JwkManager jwkManager)
    {
        if (iss == null)
            throw new IllegalArgumentException("iss can't be null");
        if (aud == null)
            throw new IllegalArgumentException("aud can't be null");
        if (jwkManager == null)
            throw new IllegalArgumentException("jwkManager can't be null");
        this.jwkManager = jwkManager;
        this.iss = iss;
        this.aud = aud;
    }

    private boolean safeEquals(String s1, String s2)
    {
        if (s1 == s2)
            return true;
        if (s1 == null || s2 == null)
            return false;
        return s1.equals(s2);
    }

    public boolean verify(com.nimbusds.jwt.SignedJWT jwt, com.nimbusds.jwt.JWTClaimsSet claims)
    {
        // The && chain short-circuits, so the signature is checked only after the issuer and
        // audience already match.
        return safeEquals(iss, claims.getIssuer()) && claims.getAudience().contains(aud) && jwkManager.verify(jwt);
    }

    @Override
    public boolean equals(Object obj)
    {
        IssuerAudience that = (IssuerAudience) obj;
        return safeEquals(this.iss, that.iss) && safeEquals(this.aud, that.aud);
    }

    @Override
    public int hashCode()
    {
        // Example: iss "a" and aud "b" hash as the string "a<::>b", so equal pairs give equal
        // hashes, in line with equals.
        return (iss + "<::>" + aud).hashCode();
    }
}
