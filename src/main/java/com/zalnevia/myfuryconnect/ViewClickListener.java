/*
 * Shared click listener that routes a view click to one of ten screen handlers across activities,
 * dialogs and fragments. The action code picks the handler, and the target, stored as Object, is
 * cast on each click to that handler's owner type. Code and target must therefore be supplied as a
 * matching pair. The clicked view is passed through unchanged.
 */
package com.zalnevia.myfuryconnect;

import android.view.View;

import com.zalnevia.myfuryconnect.dialog.ConnectionDialog;
import com.zalnevia.myfuryconnect.dialog.PermissionBLEBottomSheetDialog;
import com.zalnevia.myfuryconnect.ui.autoheat.AutoHeatFragment;
import com.zalnevia.myfuryconnect.ui.autoregulation.AutoregulationFragment;
import com.zalnevia.myfuryconnect.ui.brightness.BrightnessFragment;
import com.zalnevia.myfuryconnect.ui.gallery.GalleryFragment;
import com.zalnevia.myfuryconnect.ui.heatProgram.HeatProgramListFragment;
import com.zalnevia.myfuryconnect.ui.helpAssistance.HelpAssistanceFragment;
import com.zalnevia.myfuryconnect.ui.helpAssistance.HelpGalleryFragment;

public final class ViewClickListener implements View.OnClickListener {
    // Selects which handler the click is forwarded to
    public final int action;
    /**
     * Receiver whose static handler is invoked. Its runtime type must match the class named in the
     * case the action code selects.
     */
    public final Object target;

    public ViewClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;
        // Codes 0 to 8 map one-to-one to cases, and anything else, including 9 or a negative
        // value, reaches the HelpGalleryFragment handler. For example, action 4 with an
        // AutoregulationFragment target calls its button handler, while action 4 with a
        // BrightnessFragment target throws ClassCastException.
        switch (action) {
            case 0:
                AccountCreationActivity.onNextClicked((AccountCreationActivity) target, view);
                return;
            case 1:
                ConnectionDialog.onOfflineClick((ConnectionDialog) target, view);
                return;
            case 2:
                PermissionBLEBottomSheetDialog.handleDenyClick((PermissionBLEBottomSheetDialog) target, view);
                return;
            case 3:
                AutoHeatFragment.onActionClick((AutoHeatFragment) target, view);
                return;
            case 4:
                AutoregulationFragment.onButtonClick((AutoregulationFragment) target, view);
                return;
            case 5:
                BrightnessFragment.onButtonClick((BrightnessFragment) target, view);
                return;
            case 6:
                GalleryFragment.onActionClick((GalleryFragment) target, view);
                return;
            case 7:
                HeatProgramListFragment.onActionClick((HeatProgramListFragment) target, view);
                return;
            case 8:
                HelpAssistanceFragment.onActionClick((HelpAssistanceFragment) target, view);
                return;
            default:
                HelpGalleryFragment.onMiniGloveSelected((HelpGalleryFragment) target, view);
                return;
        }
    }
}
