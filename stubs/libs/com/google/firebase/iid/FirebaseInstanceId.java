package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase instance ID (not served): the token that identifies this app install for
 * push messages is a random one made once per process.
 */
public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}
