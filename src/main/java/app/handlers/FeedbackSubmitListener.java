/*
 * Handles the submit click on the feedback form by checking that the description and contact
 * fields both have text, logging both values as a "user_feedback" analytics event, and showing an
 * info dialog with the outcome. Each dialog is assigned to the activity's dialog field before it
 * is shown, so the activity keeps a reference to the latest one.
 */
package app.handlers;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quadavan.bridalix.activities.Activity4;
import com.bridalix.library.dialog.DialogManager;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class FeedbackSubmitListener implements View.OnClickListener {
    public final Activity4 activity;
    public final EditText descriptionField;
    public final Context context;
    public final EditText contactField;
    public final FirebaseAnalytics analytics;

    public FeedbackSubmitListener(Activity4 activity, EditText descriptionField, Context context, EditText contactField, FirebaseAnalytics analytics) {
        this.activity = activity;
        this.descriptionField = descriptionField;
        this.context = context;
        this.contactField = contactField;
        this.analytics = analytics;
    }

    @Override
    public final void onClick(View view) {
        try {
            // The description is checked before the contact field, so when both are empty only the
            // missing-description message appears. Zero-length text counts the same as null.
            if (descriptionField.getText() != null && descriptionField.getText().length() != 0) {
                if (contactField.getText() != null && contactField.getText().length() != 0) {
                    Bundle bundle = new Bundle();
                    // Concatenating with an empty string turns each Editable into a plain String
                    // of its current text for the Bundle.
                    bundle.putString("Description", "" + descriptionField.getText());
                    bundle.putString("Contact", "" + contactField.getText());
                    analytics.logEvent("user_feedback", bundle);
                    (activity.dialog = DialogManager.showInfoDialog(context, "Email Sent Successfully"))
                            .showDialog();
                } else {
                    (activity.dialog = DialogManager.showInfoDialog(context, "There is no contact information."))
                            .showDialog();
                }
            } else {
                (activity.dialog = DialogManager.showInfoDialog(context, "There is no problem description."))
                        .showDialog();
            }
        } catch (Exception e) {
            // An exception from reading the fields, logging or building a dialog is printed and
            // swallowed, so the click can end without any dialog.
            e.printStackTrace();
        }
    }
}
