/*
 * Hosts a stub account authenticator so the platform's account framework can bind to it, and
 * supplies a fixed Account. The authenticator is made in onCreate and its binder is returned from
 * onBind; none of its operations does real work.
 */
package com.quanenia.level.services;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public class AccountService extends Service {
    private static final String TAG = "AccountService";
    private AccountAuthenticator authenticator;

    /**
     * addAccount and confirmCredentials return null; every other override throws
     * UnsupportedOperationException, so callers reaching those must expect the exception.
     */
    public class AccountAuthenticator extends AbstractAccountAuthenticator {
        public AccountAuthenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures,
                                 Bundle options) {
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            return null;
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
            throw new UnsupportedOperationException();
        }
    }


    /**
     * Builds a new Account on each call; Account equality compares name and type, so separate
     * copies still compare equal.
     */
    public static Account getDefaultAccount() {
        Account account = new Account("Default", "com.quanenia.level.stepsyncadapter");
        return account;
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "Service created");
        authenticator = new AccountAuthenticator(this);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "Service destroyed");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Relies on onCreate having run first, which the platform does before binding; otherwise
        // authenticator would be null.
        return authenticator.getIBinder();
    }
}
