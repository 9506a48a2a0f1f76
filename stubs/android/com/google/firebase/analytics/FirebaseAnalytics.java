/*
 * Stand-in for Firebase Analytics: the real SDK sends events to Google's servers, which no
 * machine here may reach. The app only gets the instance; nothing is recorded.
 */
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
