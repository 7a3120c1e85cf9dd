/*
 * bind is the only way to create this holder. It casts the dialog root to FrameLayout and looks up
 * the inner layout, the image, the message and the two buttons once each.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.bridalix.library.R;

/**
 * Views of layout my_dialog_view, found by id.
 */
public final class MyDialogViewBinding {
    public final FrameLayout rootView;
    public final LinearLayout dialogLayout;
    public final ImageView imageView;
    public final TextView messageText;
    public final AppCompatButton button1;
    public final AppCompatButton button2;

    /**
     * Unlike ActivityServerListBinding.bind, nothing checks for presence here. A missing id leaves
     * its field null, and a root that is not a FrameLayout throws ClassCastException.
     */
    private MyDialogViewBinding(View view) {
        this.rootView = (FrameLayout) view;
        this.dialogLayout = view.findViewById(R.id.dialog_layout);
        this.imageView = view.findViewById(R.id.image_view);
        this.messageText = view.findViewById(R.id.message_text);
        this.button1 = view.findViewById(R.id.button1);
        this.button2 = view.findViewById(R.id.button2);
    }

    public static MyDialogViewBinding bind(View view) {
        return new MyDialogViewBinding(view);
    }
}
