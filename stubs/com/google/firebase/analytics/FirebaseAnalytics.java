// Plain stand-in for the analytics service: it logs each event bundle and sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void a(Bundle bundle) {
        Log.i("FirebaseAnalytics", String.valueOf(bundle));
    }
}
