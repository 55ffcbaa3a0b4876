/*
 * Records that the user swiped away a push notification, sending the same event to Answers and
 * Appsee with the notification type and, when a user is stored, that user's email. It acts only on
 * the dismissal action that LevelMessagingService puts on each notification's delete intent.
 */
package com.quanenia.level.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.appsee.Appsee;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.model.User;

import java.util.HashMap;
import java.util.Map;

public class NotificationDismissBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.theshopatvsp.level.NOTIFICATION_DISMISSED")) {
            String type = intent.getStringExtra("type");
            CustomEvent event = new CustomEvent("Push notification dismissed")
                    .putCustomAttribute("Type", type);
            Map<String, Object> attributes = new HashMap<>();
            attributes.put("Type", type);
            User user = UserSessionStore.create(context).getUser();
            // With no stored user the event is still logged, just without the User attribute.
            if (user!=null) {
                String email = user.getEmail();
                event.putCustomAttribute("User", email);
                attributes.put("User", email);
            }
            Answers.getInstance().logCustom(event);
            Appsee.addEvent("Push notification dismissed", attributes);
        }
    }
}
