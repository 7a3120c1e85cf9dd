/*
 * Builds the package's standard message dialog from the BaseDialog fields. Callers set message,
 * image, background, button count, texts, listeners and cancelability through the setters, then
 * call initDialogView, which inflates my_dialog_view, copies those values into the views, wires
 * zero, one or two buttons and sizes the layout to 80% of the screen width. showDialog, isShowing
 * and destroyDialog then act on the built Dialog. destroyDialog drops the Dialog, so a fresh
 * initDialogView is needed before it can be shown again.
 */
package com.bridalix.library.dialog;

import app.handlers.MultiClickListener;

import databinding.MyDialogViewBinding;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.bridalix.library.R;

import resources.DrawableLoader;

public class MyDialog extends BaseDialog {

    /**
     * Only stores the context; nothing is built until initDialogView, and a null context makes
     * that method return without creating a Dialog.
     */
    public MyDialog(Context context)
    {
        this.myContext = context;
    }

    /**
     * Exceptions are caught and printed, so if one occurs after the Dialog is created, dialog
     * holds a partly configured instance that showDialog would still display.
     */
    public void initDialogView()
    {
        try
        {
            if( this.myContext == null ){ return; }
            LayoutInflater inflater = LayoutInflater.from(this.myContext);
            View view = inflater.inflate(R.layout.my_dialog_view, null);
            MyDialogViewBinding dialogBinding = MyDialogViewBinding.bind(view);

            //Set Dialog
            this.dialog = new Dialog(this.myContext, R.style.myDialogStyle);
            this.dialog.setContentView(view);

            //Dialog Message
            if( this.dialogMsg != null )
            {
                dialogBinding.messageText.setText( this.dialogMsg );
            }

            //Set Image
            if( this.dialogImage != null )
            {
                // The image is applied as the ImageView's background rather than its source, so it
                // is drawn to fill the view's bounds.
                dialogBinding.imageView.setBackground( this.dialogImage );
            }

            //Set Background
            if( this.backgroundDrawable != null )
            {
                dialogBinding.dialogLayout.setBackground( this.backgroundDrawable );
            }

            //Cancelable
            this.dialog.setCancelable( this.cancelable );

            //Canceled
            this.dialog.setCanceledOnTouchOutside(false);

            // 0 hides both buttons, 1 shows only button1 and 2 shows both; any other value leaves
            // the buttons as the layout defines them, with no listeners and no dismiss callback.
            switch (this.buttonNum)
            {
                case 0:
                {
                    // With no buttons the dialog closes only by back press when cancelable, or
                    // through destroyDialog, since outside taps are disabled above.
                    dialogBinding.button1.setVisibility(View.GONE);
                    dialogBinding.button2.setVisibility(View.GONE);
                    if( this.dismissCallback != null)
                    {
                        this.dialog.setOnDismissListener( dialogBinding0-> this.dismissCallback.onDismiss( dialogBinding0 ) );
                    }

                    break;
                }
                case 1:
                {
                    try
                    {
                        dialogBinding.button1.setVisibility(View.VISIBLE);
                        dialogBinding.button2.setVisibility(View.GONE);

                        Drawable button1_Image_background = DrawableLoader.loadDrawable( this.myContext, R.drawable.background_dialog_button0 );
                        dialogBinding.button1.setBackground( button1_Image_background );

                        if( this.buttonMsg != null && 0 < this.buttonMsg.length)
                        {
                            dialogBinding.button1.setText( buttonMsg[0] );
                        }

                        if( this.buttonListeners != null && 0 < this.buttonListeners.length )
                        {
                            // The click goes to a MultiClickListener given this dialog and code 4,
                            // not to buttonListeners[0] directly; onFirstButtonClick below is the
                            // static entry that runs listener 0 and then destroys the dialog.
                            dialogBinding.button1.setOnClickListener( new MultiClickListener(this, 4));
                        }

                        if( this.dismissCallback != null)
                        {
                            this.dialog.setOnDismissListener( dialogBinding1-> this.dismissCallback.onDismiss( dialogBinding1 ) );
                        }

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    break;
                }
                case 2:
                {
                    try
                    {
                        dialogBinding.button1.setVisibility(View.VISIBLE);
                        dialogBinding.button2.setVisibility(View.VISIBLE);
                        Drawable button1_image_background = DrawableLoader.loadDrawable( this.myContext, R.drawable.background_dialog_button1 );
                        Drawable button2_image_background = DrawableLoader.loadDrawable( this.myContext, R.drawable.background_dialog_button2 );

                        dialogBinding.button1.setBackground( button1_image_background );
                        dialogBinding.button2.setBackground( button2_image_background );
                        // Index i of buttonMsg and buttonListeners drives buttonList[i], so entry
                        // 0 is button1 and entry 1 is button2.
                        AppCompatButton[] buttonList = {dialogBinding.button1, dialogBinding.button2};
                        if( this.buttonMsg != null )
                        {
                            for( int i = 0; i < this.buttonMsg.length; ++i )
                            {
                                buttonList[i].setText( this.buttonMsg[i]);
                            }
                        }
                        if( this.buttonListeners != null )
                        {
                            for( int i = 0; i < this.buttonListeners.length; ++i )
                            {
                                // A per-iteration copy of i, because the lambda may capture only
                                // effectively final locals.
                                int index = i;
                                buttonList[index].setOnClickListener( view1-> {
                                    if( this.buttonListeners[index] != null )
                                    {
                                        this.buttonListeners[index].onClick( view1 );
                                    }
                                    // With the update flag set, a tap runs the listener but leaves
                                    // the dialog open, so the listener or its caller must close
                                    // it.
                                    if( this.uddateFlag == false )
                                    {
                                        destroyDialog();
                                    }
                                });
                            }
                        }
                        if( this.dismissCallback != null)
                        {
                            this.dialog.setOnDismissListener( dialogBinding12-> this.dismissCallback.onDismiss( dialogBinding12 ) );
                        }
                    }
                    catch (Exception e) { e.printStackTrace(); }
                    break;
                }
                default:
                    break;
            }

            // The width is 80% of the screen width in pixels, truncated to an int; for example
            // 1080 px gives 864 px, while the height wraps the content.
            dialogBinding.dialogLayout.setLayoutParams(
                    new FrameLayout.LayoutParams((int)(this.myContext.getResources().getDisplayMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }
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
    /**
     * Returns false when the Dialog is null, whether never built or already destroyed, and when
     * the check throws.
     */
    public boolean isShowing()
    {
        try
        {
            if( this.dialog != null )
            {
                return this.dialog.isShowing();
            }
        }
        catch (Exception e)
        {
            return false;
        }

        return false;
    }
    /**
     * Nulling dialog after dismissing makes later showDialog calls do nothing and isShowing return
     * false until initDialogView builds a new Dialog.
     */
    public void destroyDialog()
    {
        try
        {
            if( this.dialog != null )
            {
                this.dialog.dismiss();
                this.dialog = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Read at click time by the two-button handlers, so changing it after initDialogView still
     * takes effect.
     */
    public void setUpdateFlag( boolean flag )
    {
        this.uddateFlag = flag;
    }

    /**
     * Applied only when initDialogView builds the Dialog; changing it afterwards does not affect
     * an already built one.
     */
    public void setDialogCancelable(boolean cancelable )
    {
        this.cancelable = cancelable;
    }
    public void setDialogMessage(String msg)
    {
        this.dialogMsg = msg;
    }
    public void setButtonNum(int buttonNum)
    {
        this.buttonNum = buttonNum;
    }
    /**
     * getDialog always passes two values, so the array has length two even when one is null;
     * single-button mode reads only index 0.
     */
    public void setButtonMsg(String... buttonMsg )
    {
        this.buttonMsg = buttonMsg;
    }
    public void setDialogDrawable(Drawable dialogImage)
    {
        this.dialogImage = dialogImage;
    }
    public void setBackgroundDrawable(Drawable backgroundDrawable)
    {
        this.backgroundDrawable = backgroundDrawable;
    }
    /**
     * Stored as given; the two-button handlers index this array when clicked, so replacing it
     * after initDialogView changes what those taps run.
     */
    public void setButtonCallback(View.OnClickListener... buttonCallback)
    {
        this.buttonListeners = buttonCallback;
    }
    public void setDismissListener(DialogInterface.OnDismissListener dismissListener)
    {
        this.dismissCallback = dismissListener;
        // A listener set after initDialogView must still reach the built Dialog.
        if( this.dialog != null && dismissListener != null )
        {
            this.dialog.setOnDismissListener( dismissListener );
        }
    }

    /**
     * Expects buttonListeners to have at least one entry, which initDialogView checks before
     * attaching the single-button MultiClickListener.
     */
    private void runFirstButtonAction( View view )
    {
        if( this.buttonListeners[0] != null )
        {
            this.buttonListeners[0].onClick( view );
        }
        destroyDialog();
    }

    //Entry point used by MultiClickListener for the single button
    public static void onFirstButtonClick( MyDialog dialog, View view )
    {
        dialog.runFirstButtonAction( view );
    }
}
