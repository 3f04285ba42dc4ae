// Plain stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging, not
// rebuilt, not on Maven Central): a data message, read from the extras of the intent that
// delivered it ("from" is the sender, every other string extra a data entry).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    /** A data message carries no notification part. */
    public static class Notification {
    }

    private final String from;
    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle extras) {
        from = extras.getString("from");
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (!"from".equals(key) && value instanceof String) {
                data.put(key, (String) value);
            }
        }
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        // Always null in this stub, while the real message returns its notification part when one
        // was sent.
        return null;
    }
}
