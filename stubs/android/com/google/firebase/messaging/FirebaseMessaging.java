/*
 * Stand-in for Firebase Cloud Messaging: a token comes from Google's servers through Play
 * services, neither of which is had here, so the token request completes unsuccessfully.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Always fails; the real SDK returns a token.
     */
    public Task<String> getToken() {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE: no Google Play services"));
    }
}
