/*
 * Shows a feedback form with a text box, an email box, a close control and a submit button. The
 * submit listener receives this activity, both inputs and an analytics instance. Each time the
 * screen comes to the front it logs a page event, and on destroy it tears down a dialog if one is
 * set.
 */
package com.quadavan.bridalix.activities;

import app.handlers.ClickActionListener;
import app.handlers.FeedbackSubmitListener;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.quadavan.bridalix.R;
import com.bridalix.library.dialog.MyDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.gyf.immersionbar.ImmersionBar;

public class Activity4 extends AppCompatActivity {

    public FirebaseAnalytics analytics;
    public MyDialog dialog;

    @Override
    @SuppressLint("SetTextI18n,MissingInflatedId")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        ImmersionBar.with(this).init();

        findViewById(R.id.iv_close_feedback).setOnClickListener(new ClickActionListener(this, 0));

        EditText feedbackInput = findViewById(R.id.et_feedback);

        EditText emailInput = findViewById(R.id.et_email);

        // This local instance goes only to the submit listener; the analytics field stays null
        // until onResume fills it.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);

        AppCompatButton submit = findViewById(R.id.btn_feedback_sure);

        submit.setOnClickListener(new FeedbackSubmitListener(
                this,
                feedbackInput,
                this,
                emailInput,
                analytics
        ));

    }

    @Override
    public final void onDestroy() {
        // Errors from tearing down the dialog are printed rather than thrown, so super.onDestroy
        // still runs.
        try {
            if (dialog != null) {
                dialog.destroyDialog();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

    }

    @Override
    public final void onResume() {
        super.onResume();

        try {
            if (analytics == null) {
                analytics = FirebaseAnalytics.getInstance(this);
            }
            Bundle bundle = new Bundle();
            // The event name is the page_name string resource formatted with SuggestActivity, and
            // the event is sent with an empty bundle.
            analytics.logEvent(getString(R.string.page_name, "SuggestActivity"), bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
