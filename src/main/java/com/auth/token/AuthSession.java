package com.auth.token;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The session built from a signed access token: the tokens, their expiry and the claims read by
 * JwtClaimsParser. Claims that are not ClaimName values (such as uid and mail) are kept as strings.
 */
public class AuthSession implements Serializable
{
    public static final String TOKEN_TYPE = "Bearer";

    private String accessToken;
    private String refreshToken;
    private String tokenType;
    private String scope;
    private String principal;
    private UserType userType;
    private ShortPrincipal memberKey;
    private ProviderPrincipal providerKey;
    private FullPrincipal officeKey;
    private int expiresIn;
    private long expiresAt;
    private final Map<String, String> extraClaims = new HashMap<>();

    public String getAccessToken()
    {
        return accessToken;
    }

    public void setAccessToken(String accessToken)
    {
        this.accessToken = accessToken;
    }

    public String getRefreshToken()
    {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken)
    {
        this.refreshToken = refreshToken;
    }

    public void setTokenType(String tokenType)
    {
        this.tokenType = tokenType;
    }

    public void setScope(String scope)
    {
        this.scope = scope;
    }

    public void setPrincipal(String principal)
    {
        this.principal = principal;
    }

    public void setUserType(UserType userType)
    {
        this.userType = userType;
    }

    public void setMemberKey(ShortPrincipal memberKey)
    {
        this.memberKey = memberKey;
    }

    public void setProviderKey(ProviderPrincipal providerKey)
    {
        this.providerKey = providerKey;
    }

    public void setOfficeKey(FullPrincipal officeKey)
    {
        this.officeKey = officeKey;
    }

    /**
     * Seconds left until the access token expires, counted when it was parsed.
     */
    public void setExpiresIn(int expiresIn)
    {
        this.expiresIn = expiresIn;
    }

    /**
     * Epoch milliseconds at which the access token expires.
     */
    public void setExpiresAt(long expiresAt)
    {
        this.expiresAt = expiresAt;
    }

    /**
     * The expires-in seconds, stored by the token store as expires_in.
     */
    public long getExpiresIn()
    {
        return expiresIn;
    }

    /**
     * The expiry in epoch milliseconds, stored by the token store as the expiration date.
     */
    public long getExpiresAt()
    {
        return expiresAt;
    }

    public long getExpiry()
    {
        return expiresAt;
    }

    public Map<String, String> getExtraClaims()
    {
        return extraClaims;
    }

    public Map<String, String> getClaims()
    {
        return extraClaims;
    }

    public Object getData()
    {
        return extraClaims;
    }
}
