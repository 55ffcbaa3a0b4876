/*
 * Claim keys the parser reads. The constant names must match the claim keys exactly.
 */
package com.auth.token;

public enum ClaimName
{
    exp
    , iss
    , aud
    , client_id
    , scope
    , user_type
    , principal
    , member_key
    , provider_key
    , office_key
}
