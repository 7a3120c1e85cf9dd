/*
 * A button-less MyDialog that shows a refresh countdown. initDialogView keeps the message TextView
 * in dialogText; setDialogMessage(int) then restarts a CountDownTimer whose ticks post "Next
 * refresh time:Ns" through the inherited mainHandler, created on first use. destroyDialog cancels
 * the timer, clears queued posts and dismisses the Dialog. initDialogView must run before
 * setDialogMessage, because the posted updates write to dialogText.
 */
package com.bridalix.library.dialog;

import databinding.MyDialogViewBinding;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridalix.library.R;

public class RefreshTimerDialog extends MyDialog {

    private TextView dialogText;
    private CountDownTimer countDownTimer;

    public RefreshTimerDialog(Context context)
    {
        super(context);
    }

    /**
     * Keeps the Dialog reference, unlike MyDialog.destroyDialog, so showDialog can reopen the same
     * window; removeCallbacksAndMessages(null) drops every text update still queued so none lands
     * after dismissal.
     */
    @Override
    public void destroyDialog()
    {
        try
        {
            if( countDownTimer != null )
            {
                countDownTimer.cancel();
            }
            if( this.mainHandler != null )
            {
                this.mainHandler.removeCallbacksAndMessages(null);
            }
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
            View view = inflater.inflate(R.layout.my_dialog_view, null);
            MyDialogViewBinding dialogBinding = MyDialogViewBinding.bind(view);

            //Set Dialog
            this.dialog = new Dialog(this.myContext, R.style.myDialogStyle);
            this.dialog.setContentView(view);

            this.dialogText = dialogBinding.messageText;

            //Set Image
            if( this.dialogImage != null )
            {
                dialogBinding.imageView.setBackground( this.dialogImage );
            }

            //Cancelable
            this.dialog.setCancelable( true );

            //Canceled
            this.dialog.setCanceledOnTouchOutside(true);

            // No buttons are shown; the user closes this dialog by back press or an outside tap,
            // both enabled above.
            dialogBinding.button1.setVisibility(View.GONE);
            dialogBinding.button2.setVisibility(View.GONE);

            dialogBinding.dialogLayout.setLayoutParams(
                    new FrameLayout.LayoutParams((int)(this.myContext.getResources().getDisplayMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));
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

    /**
     * remain is in seconds, and a value of 1 or less dismisses the dialog instead of counting. Any
     * running timer is cancelled first so two timers never write to the same text. count is a
     * one-element array so the anonymous timer can change it, since captured locals must be
     * effectively final.
     */
    public void setDialogMessage( int remain )
    {
        try
        {
            if( this.mainHandler == null )
            {
                this.mainHandler = new Handler( Looper.getMainLooper() );
            }
            if( remain <= 1 )
            {
                destroyDialog();
                return;
            }
            if( this.countDownTimer != null )
            {
                this.countDownTimer.cancel();
            }
            int[] count = { remain };
            // The total duration is remain times 1050 ms with 1000 ms ticks; for example remain 5
            // gives 5250 ms, and because each tick lowers count before showing it, the first text
            // reads 4s.
            this.countDownTimer = new CountDownTimer( (count[0]) * 1050L,1000)
            {
                @SuppressLint("SetTextI18n")
                @Override
                public void onTick(long millisUntilFinished)
                {
                    count[0]--;
                    // Text changes are posted to the main-looper handler so they reach the
                    // TextView on the UI thread.
                    mainHandler.post( ()-> dialogText.setText( "Next refresh time:" + count[0] + "s" ) );
                }

                @Override
                public void onFinish()
                {
                    // Only stops the timer; the dialog stays open showing the last count until it
                    // is dismissed.
                    countDownTimer.cancel();
                }
            };
            this.countDownTimer.start();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
