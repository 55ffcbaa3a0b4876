/*
 * Holds a JSON Web Key set read from a stream and checks token signatures against it. fromStream
 * is the only way to build one from outside the class. verify tries the keys in set order and
 * stops at the first one that validates the signature.
 */
package com.auth.jwt;

import net.minidev.json.JSONValue;

import java.io.InputStream;
import java.text.ParseException;

public class JwkManager
{
    private final com.nimbusds.jose.jwk.JWKSet keyset;

    private JwkManager(com.nimbusds.jose.jwk.JWKSet keys)
    {
        this.keyset = keys;
    }

    private JwkManager(net.minidev.json.JSONObject json) throws ParseException
    {
        this(com.nimbusds.jose.jwk.JWKSet.parse(json));
    }

    static JwkManager fromStream(InputStream stream) throws ParseException
    {
        // A null result or any value that is not a JSON object fails the instanceof test and ends
        // in a ParseException at offset 0.
        Object json = JSONValue.parse(stream);
        if (json instanceof net.minidev.json.JSONObject)
        {
            return new JwkManager((net.minidev.json.JSONObject) json);
        }
        throw new ParseException("Key set is not a JSON object", 0);
    }

    boolean verify(com.nimbusds.jwt.SignedJWT jwt)
    {
        for (com.nimbusds.jose.jwk.JWK key : keyset.getKeys())
        {
            try
            {
                // Keys with no public-key form are skipped. The verifier is built for the
                // algorithm named in the token header, so a key of the wrong type for that
                // algorithm fails here.
                if (key instanceof com.nimbusds.jose.jwk.AssymetricJWK && jwt.verify(new com.nimbusds.jose.crypto.factories.DefaultJWSVerifierFactory()
                        .createJWSVerifier(jwt.getHeader(), ((com.nimbusds.jose.jwk.AssymetricJWK) key).toPublicKey())))
                    return true;
            }
            catch (com.nimbusds.jose.JOSEException e)
            {
                // The key does not fit the token's algorithm; the next key is tried.
            }
        }
        return false;
    }
}
