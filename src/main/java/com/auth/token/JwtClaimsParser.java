/*
 * Builds an AuthSession from a bearer token. A lazily created JwtConsumer checks the token first,
 * then the known claims are copied into typed session fields and the three key claims are cut into
 * principal objects at fixed offsets. Claims whose keys are not ClaimName constants go into the
 * session's extra claims as strings. The key set stream is read only on the first call, and later
 * calls reuse the cached consumer.
 */
package com.auth.token;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class JwtClaimsParser
{
    private static final String TAG = JwtClaimsParser.class.getSimpleName();
    private static final Pattern jwtPattern = Pattern.compile("([a-zA-Z0-9/+=]+)\\.([a-zA-Z0-9/+=]+)\\.(.+)");
    private com.auth.jwt.JwtConsumer consumer;

    /**
     * Creates and caches the consumer on first use, registering the key set from the stream for
     * one fixed issuer and audience. If the key set fails to parse, the error is only logged and
     * the consumer stays cached with no verifier, so JwtConsumer.parse then rejects every later
     * token at the signature step.
     */
    private com.auth.jwt.JwtConsumer getConsumer(InputStream stream)
    {
        Log.d(TAG,"Entered getConsumer");
        if (consumer == null)
        {
            consumer = new com.auth.jwt.JwtConsumer();
            try
            {
                consumer.addVerifier(stream, "https://issuer.example", "https://audience.example");
            }
            catch (ParseException e)
            {
                Log.e(TAG,"Unable to register",e);
            }
        }
        Log.d(TAG,"Registered succesfully" + consumer.toString());
        return consumer;
    }

    /**
     * Needs at least 24 characters. Characters 0–9 go to fourth, 10–13 to second, 14 to third, and
     * the rest, at least 9 characters, to first. Shorter or null input gives null.
     */
    private FullPrincipal parseFrame(String value)
    {
        if ((value != null) && (value.length() >= 24))
        {
            FullPrincipal frame = new FullPrincipal();
            frame.setFourth(value.substring(0, 10));
            frame.setSecond(value.substring(10, 14));
            frame.setThird(value.substring(14, 15));
            frame.setFirst(value.substring(15));
            return frame;
        }
        return null;
    }

    /**
     * Returns the default when the claim is absent or null. The cast is unchecked, so a claim of
     * another type shows up as a ClassCastException where the caller uses the value.
     */
    private <T> T getClaim(Map<String, Object> claims, ClaimName claimName, T defaultValue)
    {
        Object object = claims.get(claimName.name());
        if (object == null)
            return defaultValue;
        return (T) object;
    }

    /**
     * Needs at least 10 characters. Characters 0–8 become first and everything from index 10 on
     * becomes second, so index 9 is not stored and a 10-character value leaves second empty.
     */
    private ProviderPrincipal parseEntry(String value)
    {
        if ((value != null) && (value.length() >= 10))
        {
            ProviderPrincipal principal = new ProviderPrincipal();
            principal.setFirst(value.substring(0, 9));
            principal.setSecond(value.substring(10));
            return principal;
        }
        return null;
    }

    /**
     * Needs at least 21 characters. Characters 0–7 become first, 8–11 become second, and the rest,
     * at least 9 characters, become third; anything shorter or null gives null.
     */
    private ShortPrincipal parseSection(String value)
    {
        if ((value != null) && (value.length() >= 21))
        {
            ShortPrincipal principal = new ShortPrincipal();
            principal.setFirst(value.substring(0, 8));
            principal.setSecond(value.substring(8, 12));
            principal.setThird(value.substring(12));
            return principal;
        }
        return null;
    }

    public AuthSession parse(InputStream stream, String authorization) throws com.auth.jwt.JwtException
    {

        com.auth.jwt.JwtConsumer consumer = getConsumer(stream);
        Map<String, Object> claims = consumer.parse(authorization).getClaims();
        AuthSession authSession = new AuthSession();
        Object object;
        // exp is always present as a Date here, because JwtConsumer rejects tokens without it.
        // Both times are cut to whole seconds before subtracting: exp at 90,500 ms and now at
        // 30,200 ms give 90 − 30 = 60.
        authSession.setExpiresIn((int) (((Date) claims.get(ClaimName.exp.name())).getTime() / 1000) - (int) (System.currentTimeMillis() / 1000));
        // expiresAt keeps the raw epoch milliseconds, unlike expiresIn.
        authSession.setExpiresAt(((Date) claims.get(ClaimName.exp.name())).getTime());
        List scopes = getClaim(claims, ClaimName.scope, (ArrayList) null);
        if (scopes != null)
        {
            // Scope entries are joined with single spaces, so ["read", "write"] becomes "read
            // write". A missing scope claim leaves the scope unset.
            Object[] array = scopes.toArray(new Object[scopes.size()]);
            authSession.setScope(org.apache.commons.lang3.StringUtils.join(array, " "));
        }
        // An empty user_type is skipped. Any other value must be an exact UserType constant name,
        // or valueOf throws IllegalArgumentException.
        if (((object = getClaim(claims, ClaimName.user_type, (String) null)) != null) && (!((String) object).isEmpty()))
        {
            authSession.setUserType(UserType.valueOf((String) object));
        }
        authSession.setPrincipal(getClaim(claims, ClaimName.principal, (String) null));
        authSession.setTokenType(AuthSession.TOKEN_TYPE);
        authSession.setAccessToken(authorization);
        // Each key helper returns null when its claim is missing or too short, so these session
        // fields may be null.
        authSession.setMemberKey(parseSection(getClaim(claims, ClaimName.member_key, (String) null)));
        authSession.setProviderKey(parseEntry(getClaim(claims, ClaimName.provider_key, (String) null)));
        authSession.setOfficeKey(parseFrame(getClaim(claims, ClaimName.office_key, (String) null)));
        // Claims that are not known names are kept as strings
        for (Map.Entry<String, Object> claim : claims.entrySet())
        {
            try
            {
                // valueOf serves only as a membership test: it throws for a key that is not a
                // constant name, which sends the claim to the catch block. Names are matched
                // case-sensitively.
                Enum.valueOf(ClaimName.class, claim.getKey());
            }
            catch (IllegalArgumentException e)
            {
                if (claim.getValue() != null)
                    authSession.getExtraClaims().put(claim.getKey(), claim.getValue().toString());
            }
        }
        return authSession;
    }

    public AuthSession parseString(String input, String authorization) throws com.auth.jwt.JwtException
    {
        // getBytes() with no argument encodes the key set JSON in the platform default charset.
        return parse(new ByteArrayInputStream(input.getBytes()), authorization);
    }
}
