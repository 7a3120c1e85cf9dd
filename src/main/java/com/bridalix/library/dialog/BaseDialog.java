/*
 * Holds the public state shared by the dialogs in this package. MyDialog's setters fill these
 * fields, initDialogView reads them to build the Android Dialog, and the result is stored in
 * dialog.
 */
package com.bridalix.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

public class BaseDialog {
    public boolean cancelable = true;
    public boolean uddateFlag = false;
    public Context myContext;
    public Dialog dialog;
    public int buttonNum;
    public String dialogMsg;
    public String[] buttonMsg;
    public View.OnClickListener[] buttonListeners;  //[0]=button1, [1]=button2
    public Drawable dialogImage;
    public Drawable backgroundDrawable;
    public DialogInterface.OnDismissListener dismissCallback;

    /**
     * RefreshTimerDialog creates this lazily in setDialogMessage(int) to post countdown text onto
     * the main thread.
     */
    public Handler mainHandler;
}
