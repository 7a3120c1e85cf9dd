/*
 * Shows a prompt that can't be dismissed by back press or outside touch, with an Update button
 * that opens the app's store page and a second button labelled Exit or Cancel depending on
 * forceUpdate. initDialogView builds the dialog from the message, image and background held on the
 * instance, and wires both buttons to the private click handlers. Declining an optional update
 * stores the current version code under saved_versioncode in the app_shared preferences before the
 * dialog is destroyed.
 */
package com.bridalix.library.dialog;

import databinding.MyDialogViewBinding;
import resources.DrawableLoader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bridalix.library.R;

public class UpdateView extends MyDialog {

    private Activity currentActivity;
    /**
     * When true, the first button reads Exit and declining skips saving the version code.
     */
    private boolean forceUpdate;

    public UpdateView(Activity activity, String dialogMsg, boolean forceUpdate) {
        super(activity);

        this.currentActivity = activity;
        this.dialogMsg = dialogMsg;
        this.forceUpdate = forceUpdate;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initDialogView() {
        // Without a context nothing can be inflated, so the dialog is left unbuilt.
        if(myContext == null) {
            return;
        }

        View view = LayoutInflater.from(myContext).inflate(R.layout.my_dialog_view, null);
        MyDialogViewBinding holder = MyDialogViewBinding.bind(view);

        dialog = new Dialog(myContext, R.style.myDialogStyle);
        dialog.setContentView(view);

        if (dialogMsg != null) {
            holder.messageText.setText(dialogMsg);
        }

        if (dialogImage != null) {
            holder.imageView.setBackground(dialogImage);
        }

        if (backgroundDrawable != null) {
            holder.dialogLayout.setBackground(backgroundDrawable);
        }

        // Both calls are needed to block back press and outside touches, so the user has to pick a
        // button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        holder.button1.setVisibility(View.VISIBLE);
        holder.button2.setVisibility(View.VISIBLE);

        Drawable drawableButton1 = DrawableLoader.loadDrawable(myContext, R.drawable.background_dialog_button1);
        Drawable drawableButton2 = DrawableLoader.loadDrawable(myContext, R.drawable.background_dialog_button2);

        holder.button1.setBackground(drawableButton1);
        holder.button2.setBackground(drawableButton2);

        holder.button2.setText("Update");

        if(forceUpdate) {
            holder.button1.setText("Exit");
        } else {
            holder.button1.setText("Cancel");
        }

        holder.button1.setOnClickListener(v -> onCancelClicked(v));
        holder.button2.setOnClickListener(v -> onUpdateClicked(v));

        // The panel takes 80 percent of the screen width, for example 864 px on a 1080 px display.
        int width = (int) (0.8 * myContext.getResources().getDisplayMetrics().widthPixels);
        holder.dialogLayout.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void onCancelClicked(View v) {
        if(!forceUpdate) {
            saveCurrentVersionCode();
        }

        // The caller's listener for the first button runs before the dialog is torn down.
        if (buttonListeners[0] != null) {
            buttonListeners[0].onClick(v);
        }

        destroyDialog();
    }

    /**
     * The dialog stays open after this click, because only the first button destroys it.
     */
    private void onUpdateClicked(View v) {
        try {
            Uri uri = Uri.parse(myContext.getString(R.string.market_url, myContext.getPackageName()));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Tying the intent to the Play Store app throws ActivityNotFoundException when that
            // app is absent, which triggers the retry without a package.
            intent.setPackage("com.android.vending");
            currentActivity.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            // Play Store app not available: open the link with any handler
            Uri uri = Uri.parse(myContext.getString(R.string.market_url, myContext.getPackageName()));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            currentActivity.startActivity(intent);
        }
    }

    private void saveCurrentVersionCode() {
        try {
            // Any failure here is printed and swallowed, so onCancelClicked still reaches the
            // listener and destroyDialog.
            SharedPreferences.Editor editor = myContext.getSharedPreferences("app_shared", Context.MODE_PRIVATE).edit();

            editor.putString("saved_versioncode", DialogManager.getVersionCode(myContext));
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
