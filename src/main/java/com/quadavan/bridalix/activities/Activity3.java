/*
 * Shows the about layout under an immersion bar and wires the close button to an
 * ActivityClickListener built with this activity and code 0. A page event goes to Firebase
 * Analytics every time the screen resumes.
 */
package com.quadavan.bridalix.activities;

import app.handlers.ActivityClickListener;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quadavan.bridalix.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.gyf.immersionbar.ImmersionBar;

/**
 * About screen: static information with a close button and a page-view log on each resume.
 */
public class Activity3 extends AppCompatActivity {

    public FirebaseAnalytics analytics;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        ImmersionBar.with(this).init();

        findViewById(R.id.iv_close_about).setOnClickListener(new ActivityClickListener(this, 0));
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // The analytics handle is fetched on the first resume and reused after that.
            if (analytics == null) {
                analytics = FirebaseAnalytics.getInstance(this);
            }
            // The event name is the page_name string resource formatted with ActivityAbout, and
            // the bundle carries no parameters.
            analytics.logEvent(getString(R.string.page_name, "ActivityAbout"), new Bundle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
