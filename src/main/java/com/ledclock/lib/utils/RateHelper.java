/*
 * Shows a two-button AlertDialog with the caller's title and message, wiring one button to the
 * store link and the other to optionally finishing the activity.
 */
package com.ledclock.lib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class RateHelper {

    /**
     * "Rate" opens the store page; "Exit" closes the activity when finishOnExit is true;
     * cancelling the dialog stays on the screen.
     */
    public void showRateDialog(final Activity activity, String title, String message, final boolean finishOnExit) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the activity's own package, so the link always points to this app;
                        // the dialog closes itself after the click.
                        new AppPromoHelper().rateApp(activity, activity.getPackageName());
                    }
                })
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // When finishOnExit is false, Exit only dismisses the dialog;
                        // DashActivityTest expects Exit to finish DashActivity.
                        if (finishOnExit) {
                            activity.finish();
                        }
                    }
                })
                .show();
    }
}
