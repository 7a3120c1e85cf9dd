/*
 * Shows a FAQ layout with a close control and logs a page event, named from the page_name resource
 * with ActivityFaq, each time the screen resumes.
 */
package com.quadavan.bridalix.activities;

import app.handlers.ActionClickListener;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quadavan.bridalix.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.gyf.immersionbar.ImmersionBar;

public class Activity6 extends AppCompatActivity {
    public static final int DEFAULT_FLAG;

    public FirebaseAnalytics analytics;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    @SuppressLint("MissingInflatedId")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);

        ImmersionBar.with(this).init();

        findViewById(R.id.iv_close_faq).setOnClickListener(new ActionClickListener(
                this,
                0
        ));

    }

    @Override
    public final void onResume() {
        super.onResume();
        // A failure while getting analytics or logging is printed and does not stop the resume.
        try {
            if (analytics == null) {
                // The instance is fetched once and kept in the field for later resumes.
                analytics = FirebaseAnalytics.getInstance(this);
            }
            Bundle bundle = new Bundle();
            analytics.logEvent(getString(R.string.page_name, "ActivityFaq"), bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
