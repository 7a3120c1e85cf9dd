/*
 * A full-screen, non-cancelable connection-failure dialog with three tip lines and a close button
 * that starts hidden. initDialogView builds the view and posts a kind-0 DialogTask on the main
 * looper three seconds later; that task calls showCloseButton, which makes the button visible and
 * attaches a ClickRouter whose click reaches onCloseClick and dismisses the dialog. The message,
 * button and cancelable fields inherited from MyDialog are not read here.
 */
package com.bridalix.library.dialog;

import app.handlers.ClickRouter;

import databinding.MyFailedDialogViewBinding;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bridalix.library.R;

public class FailedDialog extends MyDialog {

    /**
     * Bound to the main looper so the delayed close-button reveal runs on the UI thread whichever
     * thread builds the dialog; it is separate from the inherited mainHandler field.
     */
    private Handler mainHandler = new Handler( Looper.getMainLooper() );

    public FailedDialog(Context context)
    {
        super(context);
    }

    /**
     * Dismisses but keeps the Dialog reference, unlike MyDialog.destroyDialog, so a later
     * showDialog reopens the same window.
     */
    @Override
    public void destroyDialog()
    {
        try
        {
            if( this.dialog != null )
            {
                this.dialog.dismiss();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void initDialogView()
    {
        try
        {
            if( this.myContext == null ){ return; }
            LayoutInflater inflater = LayoutInflater.from(this.myContext);
            // Inflated without a parent because the view becomes the Dialog's content view below.
            View view = inflater.inflate(R.layout.my_failed_dialog_view, null);
            MyFailedDialogViewBinding failedDialogBinding = MyFailedDialogViewBinding.bind(view);

            //Show the close button after three seconds
            this.mainHandler.postDelayed(new DialogTask(0, this, failedDialogBinding), 3000L);

            Html.fromHtml("1.Check your <font color=\"#69A2EE\">Internet connectin</font> is working.",Html.FROM_HTML_MODE_LEGACY);

            failedDialogBinding.firstTipText.setText(Html.fromHtml("1.Check your <font color=\"#69A2EE\">Internet connectin</font> is working.",Html.FROM_HTML_MODE_LEGACY));
            failedDialogBinding.secondTipText.setText(Html.fromHtml("2.Try a different <font color=\"#69A2EE\">vpn server</font>.",Html.FROM_HTML_MODE_LEGACY));
            failedDialogBinding.thirdTipText.setText(Html.fromHtml("3.Switch to a different <font color=\"#69A2EE\">vpn protocol</font>.",Html.FROM_HTML_MODE_LEGACY));

            //Set Dialog
            this.dialog = new Dialog(this.myContext, R.style.myDialogStyle);
            // Neither back press nor outside taps close it, so the close button revealed later and
            // destroyDialog are the ways to dismiss it.
            this.dialog.setCancelable(false);
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setContentView(view);

            //Get Win
            Window window = this.dialog.getWindow();

            //Window Parameter
            WindowManager.LayoutParams params = window.getAttributes();

            //Set Window Width
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Both dimensions set to MATCH_PARENT make the window fill the screen, unlike
            // MyDialog, which sizes its layout to 80% of the screen width.
            params.height = WindowManager.LayoutParams.MATCH_PARENT;

            //Set Window Gravity
            window.setGravity(Gravity.CENTER);

            //Set attribute
            window.setAttributes(params);
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    @Override
    public void showDialog()
    {
        try
        {
            if( this.dialog != null )
            {
                this.dialog.show();
            }
        }
        catch (Exception e){ e.printStackTrace(); }
    }

    private void closeFromButton( View view )
    {
        try
        {
            if( this.dialog != null )
            {
                this.dialog.dismiss();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Runs from the DialogTask posted in initDialogView; the binding must be the one inflated
     * there so the button belongs to the dialog's own view.
     */
    private void revealCloseButton( MyFailedDialogViewBinding failedDialogBinding )
    {
        try
        {
            failedDialogBinding.closeButton.setVisibility(View.VISIBLE);
            // ClickRouter with code 3 routes the click back to onCloseClick.
            failedDialogBinding.closeButton.setOnClickListener(new ClickRouter(this, 3));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //Entry points used by DialogTask and ClickRouter
    public static void showCloseButton( FailedDialog dialog, MyFailedDialogViewBinding failedDialogBinding )
    {
        dialog.revealCloseButton( failedDialogBinding );
    }

    /**
     * Static so ClickRouter can forward a click with the dialog instance as an argument; the view
     * is passed through and not used.
     */
    public static void onCloseClick( FailedDialog dialog, View view )
    {
        dialog.closeFromButton( view );
    }
}
