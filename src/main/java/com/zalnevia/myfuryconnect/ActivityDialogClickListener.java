/*
 * Forwards a dialog button press to one of two activity handlers, picked by the action code fixed
 * at construction.
 */
package com.zalnevia.myfuryconnect;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

public final class ActivityDialogClickListener implements DialogInterface.OnClickListener {
    // Selects which handler the click is forwarded to
    public final int action;
    public final AppCompatActivity activity;

    public ActivityDialogClickListener(AppCompatActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int action = this.action;
        AppCompatActivity activity = this.activity;
        // Code 0 calls the BaseActivity handler. Any other code, such as 1, takes the WuvActivity
        // path, where a target that is not a WuvActivity throws ClassCastException.
        switch (action) {
            case 0:
                BaseActivity.showLocationDisabledDialog((BaseActivity) activity, dialogInterface, which);
                return;
            default:
                WuvActivity.onExitLocationDialogClicked((WuvActivity) activity, dialogInterface, which);
                return;
        }
    }
}
