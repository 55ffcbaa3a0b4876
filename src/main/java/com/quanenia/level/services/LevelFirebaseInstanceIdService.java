package com.quanenia.level.services;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.quanenia.level.api.ClientFactory;

public class LevelFirebaseInstanceIdService extends FirebaseInstanceIdService {


    private void storeToken(String token) {
        ClientFactory.create(this).registerPushToken(token, 68);
    }

    /**
     * Called when the Firebase instance token changes. The new token is passed to
     * registerPushToken under request code 68.
     */
    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("fire tag", "Refreshed token: " + refreshedToken);

        storeToken(refreshedToken);
    }
}
