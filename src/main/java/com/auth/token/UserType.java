/*
 * Kinds of user. The parser maps the user_type claim through valueOf, case-sensitively.
 */
package com.auth.token;

public enum UserType
{
    AFFILIATE
    , OONPROVIDER
    , MEMBER
    , EMPLOYEE
    , ADMIN
    , VSPDOCTOR
}
