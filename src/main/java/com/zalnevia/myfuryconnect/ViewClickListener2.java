/*
 * Second click router, parallel to ViewClickListener but with its own numbering. The same action
 * value reaches a different handler here, so codes cannot be swapped between the two classes. It
 * covers thirteen destinations, spanning MainActivity, onboarding, dialogs and several fragments.
 * On every click the target is cast to the owner of the chosen handler, and the view is forwarded
 * as it is.
 */
package com.zalnevia.myfuryconnect;

import android.view.View;

import com.zalnevia.myfuryconnect.dialog.ConnectionDialog;
import com.zalnevia.myfuryconnect.dialog.DayAndTimeDialog;
import com.zalnevia.myfuryconnect.dialog.PermissionBLEBottomSheetDialog;
import com.zalnevia.myfuryconnect.ui.autoheat.AutoHeatFragment;
import com.zalnevia.myfuryconnect.ui.gallery.GalleryFragment;
import com.zalnevia.myfuryconnect.ui.glovesInfo.GlovesInfoFragment;
import com.zalnevia.myfuryconnect.ui.heatProgram.HeatProgramFragment;
import com.zalnevia.myfuryconnect.ui.heatProgram.HeatProgramListFragment;
import com.zalnevia.myfuryconnect.ui.helpAssistance.HelpAssistanceFragment;
import com.zalnevia.myfuryconnect.ui.helpAssistance.HelpGalleryFragment;
import com.zalnevia.myfuryconnect.ui.preheat.PreheatFragment;

public final class ViewClickListener2 implements View.OnClickListener {
    // Selects which handler the click is forwarded to
    public final int action;
    /**
     * Held as Object so one listener type can wrap any of the receivers. A type mismatch only
     * shows up at click time.
     */
    public final Object target;

    /**
     * Arguments come action first and target second, the reverse of the pairing runnables'
     * constructors.
     */
    public ViewClickListener2(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;
        // Codes 0 to 11 have explicit cases, and every other value falls to the PreheatFragment
        // close handler. For example, 3 needs a DayAndTimeDialog target and runs its validate
        // handler, whereas in ViewClickListener code 3 goes to AutoHeatFragment.
        switch (action) {
            case 0:
                MainActivity.handleViewClick((MainActivity) target, view);
                return;
            case 1:
                OnboardingActivity.onButtonClick((OnboardingActivity) target, view);
                return;
            case 2:
                ConnectionDialog.onRetryClick((ConnectionDialog) target, view);
                return;
            case 3:
                DayAndTimeDialog.onValidateClick((DayAndTimeDialog) target, view);
                return;
            case 4:
                PermissionBLEBottomSheetDialog.handleUnderstandClick((PermissionBLEBottomSheetDialog) target, view);
                return;
            case 5:
                AutoHeatFragment.onButtonClick((AutoHeatFragment) target, view);
                return;
            case 6:
                GalleryFragment.onButtonClick((GalleryFragment) target, view);
                return;
            case 7:
                GlovesInfoFragment.onForgetGlovesClick((GlovesInfoFragment) target, view);
                return;
            case 8:
                HeatProgramFragment.onSaveClick((HeatProgramFragment) target, view);
                return;
            case 9:
                HeatProgramListFragment.onButtonClick((HeatProgramListFragment) target, view);
                return;
            case 10:
                HelpAssistanceFragment.onButtonClick((HelpAssistanceFragment) target, view);
                return;
            case 11:
                HelpGalleryFragment.onMiniGloveSelectedOnce((HelpGalleryFragment) target, view);
                return;
            default:
                PreheatFragment.onCloseClick((PreheatFragment) target, view);
                return;
        }
    }
}
