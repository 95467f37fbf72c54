// Stand-in for com.google.firebase:firebase-analytics (not served on Maven Central; it would also need
// Google Play services): one instance per process whose logEvent writes the event to the log and
// sends nothing anywhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder(name);
        if (params != null) {
            for (String key : params.keySet()) text.append(' ').append(key).append('=').append(params.get(key));
        }
        Log.i("FirebaseAnalytics", text.toString());
    }
}
