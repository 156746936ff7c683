/*
 * Observer that forwards each value to one of two fragment handlers chosen by the index given at
 * construction. Index 0 calls AutoHeatFragment.onBooleanChanged, and any other index calls
 * GlovesInfoFragment.handleDisconnect.
 */
package com.zalnevia.myfuryconnect.ui.autoheat;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.zalnevia.myfuryconnect.ui.glovesInfo.GlovesInfoFragment;

/** Forwards observed values to the fragment handler selected by {@code index}. */
public final class AutoHeatGlovesObserver implements Observer {
    public final int index;
    public final Fragment fragment;

    public AutoHeatGlovesObserver(Fragment fragment, int i) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The index must be paired with the matching fragment type and a Boolean value, or the
        // casts throw ClassCastException.
        switch (this.index) {
            case 0:
                AutoHeatFragment.onBooleanChanged((AutoHeatFragment) this.fragment, (Boolean) obj);
                return;
            default:
                GlovesInfoFragment.handleDisconnect((GlovesInfoFragment) this.fragment, (Boolean) obj);
                return;
        }
    }
}
