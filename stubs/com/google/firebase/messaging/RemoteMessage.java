// Stand-in for Firebase Cloud Messaging: a received message, made from a delivered intent's
// extras: EXTRA_FROM is the sender, EXTRA_NOTIFICATION_BODY the notification's body (no
// notification without it), every other extra a data entry.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_NOTIFICATION_BODY = "notification_body";

    private final String from;
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    RemoteMessage(Bundle extras) {
        String sender = null;
        String body = null;
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (EXTRA_FROM.equals(key)) {
                    sender = String.valueOf(value);
                } else if (EXTRA_NOTIFICATION_BODY.equals(key)) {
                    body = String.valueOf(value);
                } else {
                    // Every other key goes into the data map here, whereas the SDK keeps its
                    // reserved google. and gcm. keys out of getData().
                    data.put(key, String.valueOf(value));
                }
            }
        }
        from = sender;
        notification = body == null ? null : new Notification(body);
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
