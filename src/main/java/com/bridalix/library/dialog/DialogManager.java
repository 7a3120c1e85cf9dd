/*
 * Static factories that configure and build the package's dialogs. getDialog pushes each option
 * into a MyDialog through its setters, swaps in default image and background drawables when they
 * are null, and calls initDialogView last so the Android Dialog is built from the finished state;
 * the info and select helpers only fix the button count and the defaults. showUpdateView parses a
 * comma-separated update key to decide whether any UpdateView is returned. None of the factories
 * calls showDialog itself, so callers display the returned object.
 */
package com.bridalix.library.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bridalix.library.R;

import resources.DrawableLoader;

public class DialogManager {

    /**
     * setButtonMsg and setButtonCallback always receive two arguments, so buttonMsg and
     * buttonListeners are two-element arrays even when entries are null, and MyDialog wires
     * handlers for every button it shows. initDialogView must run after every setter, because the
     * Dialog is built from the fields as they stand at that moment.
     */
    public static MyDialog getDialog(Context ct,
                                     String message,
                                     int button_num,
                                     Drawable dialogImg,
                                     Drawable backgroundDrawable,
                                     String button1_msg,
                                     String button2_msg,
                                     boolean cancelable,
                                     DialogInterface.OnDismissListener onDismissListener,
                                     View.OnClickListener buttonListenerButton1,
                                     View.OnClickListener buttonListenerButton2 )
    {
        //create MyDialog class
        MyDialog myDialog = new MyDialog(ct);

        //Set Dialog message
        myDialog.setDialogMessage(message);

        //Set Button number
        myDialog.setButtonNum( button_num );

        //Set Button message
        myDialog.setButtonMsg( button1_msg, button2_msg );

        //Set Image Drawable
        if( dialogImg != null )
        {
            // A null image falls back to the launcher mipmap loaded through DrawableLoader, and a
            // null background falls back the same way to background_dialog.
            myDialog.setDialogDrawable( dialogImg );
        }
        else
        {
            //Set Default MipMap
            myDialog.setDialogDrawable( DrawableLoader.loadDrawable( ct, R.mipmap.ic_launcher ) );
        }

        //Set Background Drawable
        if( backgroundDrawable != null )
        {
            myDialog.setBackgroundDrawable( backgroundDrawable );
        }
        else
        {
            //Set Default Background
            myDialog.setBackgroundDrawable( DrawableLoader.loadDrawable( ct, R.drawable.background_dialog ) );
        }

        //Cancelable
        myDialog.setDialogCancelable( cancelable );

        //Set Button Click Listener
        myDialog.setButtonCallback( buttonListenerButton1,  buttonListenerButton2 );

        //Set Dismiss Listener
        myDialog.setDismissListener( onDismissListener );

        //Initialize Dialog View
        myDialog.initDialogView();

        return myDialog;
    }

    /**
     * Spaces are stripped and the key is split on commas, with at least two fields required. "0,0"
     * means no view; "0,1" skips the view when updateOption equals the installed version name; any
     * other pair builds one, passing true as the third constructor argument only when the first
     * field is "1". For example " 1, 0" becomes ["1","0"] and yields a view built with true.
     */
    public static UpdateView showUpdateView(
            Activity activity,
            String updateKey,
            String updateOption,
            View.OnClickListener buttonListener)
    {
        if( updateKey == null || updateKey.length() == 0 ) { return null; }

        // String.split drops trailing empty strings, so "0," yields one element and is rejected by
        // the length check below.
        String[] options = updateKey.replaceAll(" ", "").split(",");

        if( options.length < 2 ) { return null; }

        //No update
        if( options[0].equals( "0" ) && options[1].equals( "0" ) ) { return null; }

        //Check Version Name
        if( options[0].equals( "0" ) && options[1].equals( "1" ) )
        {
            // A null updateOption never matches, so a "0,1" key with no option still builds the
            // update view.
            if( updateOption != null && updateOption.equals( getVersionCode( activity ) ) )
            {
                return null;
            }
        }

        //Create Update View
        UpdateView view = new UpdateView(activity, activity.getString(R.string.update_string), options[0].equals("1") );

        //Set Callback
        view.setButtonCallback( buttonListener );

        //Initialize Dialog View
        view.initDialogView();

        return view;
    }

    /**
     * Returns the versionName string from PackageInfo, which showUpdateView compares with
     * updateOption; any failure in the lookup yields "1.0.0".
     */
    public static String getVersionCode( Context context )
    {
        try
        {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo( context.getPackageName(), 0 );
            return pInfo.versionName;
        }
        catch (Exception e)
        {
            e.printStackTrace();

            return "1.0.0";
        }
    }

    /**
     * This factory and the two below only construct the subclass and run its initDialogView, so
     * all of the content comes from that subclass.
     */
    public static LoadingDialog getLoadingDialog(Context ct)
    {
        //create LoadingDialog class
        LoadingDialog loadingDialog = new LoadingDialog(ct);

        loadingDialog.initDialogView();

        return loadingDialog;
    }

    /**
     * The countdown is started afterwards through setDialogMessage(int), which needs the view
     * built here.
     */
    public static RefreshTimerDialog getRefreshTimerDialog(Context ct)
    {
        //create RefreshTimerDialog class
        RefreshTimerDialog refreshTimerDialog = new RefreshTimerDialog(ct);

        refreshTimerDialog.initDialogView();

        return refreshTimerDialog;
    }

    /**
     * The close-button timer starts when this factory builds the dialog, not when it is shown, so
     * the button appears three seconds after this call.
     */
    public static FailedDialog getFailedDialog(Context ct)
    {
        //create FailedDialog class
        FailedDialog failedDialog = new FailedDialog(ct);

        failedDialog.initDialogView();

        return failedDialog;
    }

    /**
     * One "OK" button, the default image and background, cancelable, and no listeners; the two
     * nulls still form a two-element listener array, so the button is wired.
     */
    public static MyDialog showInfoDialog(
            Context context,
            String message )
    {
        return getDialog(
                context,
                message,
                1,
                null,
                null,
                "OK",
                null,
                true,
                null,
                null,
                null);
    }

    /**
     * Same single-button layout with the caller's text, image, cancelability and listeners; the
     * background is always the default one.
     */
    public static MyDialog showInfoDialog(
            Context context,
            String message,
            String buttonText,
            Drawable image,
            boolean cancelable,
            View.OnClickListener onClickListener,
            DialogInterface.OnDismissListener onDismissListener)
    {
        return getDialog(
                context,
                message,
                1,
                image,
                null,
                buttonText,
                null,
                cancelable,
                onDismissListener,
                onClickListener,
                null);
    }

    /**
     * Entry 1 of each pair maps to button1 and entry 2 to button2; each tap runs its listener and
     * then dismisses the dialog unless the update flag is set.
     */
    public static MyDialog showSelectDialog(
            Context context,
            String message,
            Drawable image,
            Drawable backgroundDrawable,
            String button1_msg,
            String button2_msg,
            boolean cancelable,
            DialogInterface.OnDismissListener onDismissListener,
            View.OnClickListener buttonListenerButton1,
            View.OnClickListener buttonListenerButton2
    )
    {
        return getDialog(
                context,
                message,
                2,
                image,
                backgroundDrawable,
                button1_msg,
                button2_msg,
                cancelable,
                onDismissListener,
                buttonListenerButton1,
                buttonListenerButton2);
    }
}
