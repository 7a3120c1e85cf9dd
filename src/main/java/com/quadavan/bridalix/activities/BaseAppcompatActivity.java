package com.quadavan.bridalix.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Common base of the app's screens: the activity as context under the names its helpers use, one
 * analytics handle, and the app exit.
 */
public class BaseAppcompatActivity extends AppCompatActivity {

    public Context context;
    public Context activityContext;
    public Context appContext;
    public FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activityContext = this;
        appContext = this;
        analytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Closes the app: finishes every activity of this task.
     */
    public void performAction(Context context) {
        finishAffinity();
    }
}
