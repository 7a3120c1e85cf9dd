/*
 * bind wraps the failed-connection dialog view and looks up its three tip texts and its close
 * button once.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import com.bridalix.library.R;

/**
 * Views of layout my_failed_dialog_view, found by id.
 */
public final class MyFailedDialogViewBinding {
    public final View rootView;
    public final TextView firstTipText;
    public final TextView secondTipText;
    public final TextView thirdTipText;
    public final View closeButton;

    /**
     * The root is kept as a plain View, so any root type works. A missing id leaves its field
     * null, because nothing is checked.
     */
    private MyFailedDialogViewBinding(View view) {
        this.rootView = view;
        this.firstTipText = view.findViewById(R.id.first_tip_text);
        this.secondTipText = view.findViewById(R.id.second_tip_text);
        this.thirdTipText = view.findViewById(R.id.third_tip_text);
        this.closeButton = view.findViewById(R.id.close_button);
    }

    public static MyFailedDialogViewBinding bind(View view) {
        return new MyFailedDialogViewBinding(view);
    }
}
