// Plain stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase, a Google service that is
// not rebuilt and not on Maven Central): hands out one random token for the life of the process.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    /**
     * A new token for each process in this stub, while the real token outlives app restarts.
     */
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
