/*
 * Builds a non-cancelable dialog around an inflated spinner view. MyDialog supplies the context
 * this reads and the dialog field this fills.
 */
package com.bridalix.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.bridalix.library.R;
import com.bridalix.library.spinkit.FadingCircle;

/**
 * Button-less dialog showing a FadingCircle spinner; shown and destroyed through MyDialog.
 */
public class LoadingDialog extends MyDialog {

    public LoadingDialog(Context context)
    {
        super(context);
    }

    @Override
    public void initDialogView()
    {
        try
        {
            // With no context nothing is built, so dialog keeps whatever value it had before.
            if( this.myContext == null ){ return; }
            View view = LayoutInflater.from(this.myContext).inflate(R.layout.my_loading_dialog_view, null);
            ProgressBar progressBar = view.findViewById(R.id.loading_progress);
            FadingCircle fadingCircle = new FadingCircle();
            // The spinner color in ARGB form, fully opaque.
            fadingCircle.setColor(0xFF3F7FE8);
            progressBar.setIndeterminateDrawable(fadingCircle);

            this.dialog = new Dialog(this.myContext, R.style.myDialogStyle);
            this.dialog.setContentView(view);
            // Together these flags keep back presses and outside taps from closing it, so only
            // code can dismiss it.
            this.dialog.setCancelable(false);
            this.dialog.setCanceledOnTouchOutside(false);
        }
        catch ( Exception e )
        {
            // An inflate or setup failure is only printed, which can leave dialog unset or only
            // partly set up.
            e.printStackTrace();
        }
    }
}
