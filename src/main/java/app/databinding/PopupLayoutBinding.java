/*
 * Holds the popup's two buttons and their labels, found once by id under a LinearLayout root. Only
 * bind is offered, so the caller inflates the layout first.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadavan.bridalix.R;

import views.ViewFinder;

/**
 * Views of layout popup_layout (the protocol popup), found by id.
 */
public final class PopupLayoutBinding {
    public final LinearLayout rootView;
    public final View firstButton;
    public final TextView firstLabel;
    public final View secondButton;
    public final TextView secondLabel;

    private PopupLayoutBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.firstButton = ViewFinder.findChildViewById(R.id.first_button, rootView);
        this.firstLabel = ViewFinder.findChildViewById(R.id.first_label, rootView);
        this.secondButton = ViewFinder.findChildViewById(R.id.second_button, rootView);
        this.secondLabel = ViewFinder.findChildViewById(R.id.second_label, rootView);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PopupLayoutBinding bind(View view) {
        // A root that is not a LinearLayout throws ClassCastException.
        return new PopupLayoutBinding((LinearLayout) view);
    }
}
