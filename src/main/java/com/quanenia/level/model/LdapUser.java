package com.quanenia.level.model;

/**
 * Body of the create-account request: the new account's email and password.
 */
public class LdapUser {

    private String email;

    private String password;

    public LdapUser() {}

    public LdapUser(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
