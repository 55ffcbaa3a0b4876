/*
 * Keeps the issuer and audience verifiers and accepts a token when any one of them accepts it.
 */
package com.auth.jwt;

import java.io.InputStream;
import java.text.ParseException;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Logger;

public class JwtVerifierRegistry
{
    private final Logger logger = Logger.getLogger(this.getClass().getName());
    private final Set<IssuerAudience> verifiers = new HashSet<>();

    public void register(InputStream stream, String iss, String aud) throws ParseException
    {
        JwkManager jwkManager = JwkManager.fromStream(stream);
        IssuerAudience issuerAudience = new IssuerAudience(iss, aud, jwkManager);
        // IssuerAudience equality ignores the key set, and HashSet.add does not replace an equal
        // element, so registering a pair that is already present keeps the first key set.
        verifiers.add(issuerAudience);
    }

    public boolean verify(com.nimbusds.jwt.SignedJWT jwt, com.nimbusds.jwt.JWTClaimsSet claims)
    {
        // HashSet order is unspecified, but it only decides which verifier answers first, not the
        // result.
        for (IssuerAudience verifier : verifiers)
        {
            if (verifier.verify(jwt, claims))
                return true;
        }
        return false;
    }
}
