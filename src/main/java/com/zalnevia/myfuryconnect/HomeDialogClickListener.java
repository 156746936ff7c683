/*
 * Forwards a dialog button press to either a WuvActivity handler or a HomeFragment handler, chosen
 * by the action code. The target is held as Object so one class can serve both receiver types.
 */
package com.zalnevia.myfuryconnect;

import android.content.DialogInterface;

import com.zalnevia.myfuryconnect.ui.home.HomeFragment;

public final class HomeDialogClickListener implements DialogInterface.OnClickListener {
    // Selects which handler the click is forwarded to
    public final int action;
    public final Object target;

    public HomeDialogClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int action = this.action;
        Object target = this.target;
        // Code 0 needs a WuvActivity target. Any other code casts the target to HomeFragment, so
        // pairing a code with the wrong target throws ClassCastException.
        switch (action) {
            case 0:
                WuvActivity.onEnableLocationDialogClicked((WuvActivity) target, dialogInterface, which);
                return;
            default:
                HomeFragment.onPowerOnConfirmed((HomeFragment) target, dialogInterface, which);
                return;
        }
    }
}
