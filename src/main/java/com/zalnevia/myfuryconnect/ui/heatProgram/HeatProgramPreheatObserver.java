/*
 * Observer that forwards a Boolean to one of two fragment handlers by a fixed index. Index 0 calls
 * HeatProgramListFragment.onBooleanChanged, and any other index calls
 * PreheatFragment.onCalendarVisibilityChanged.
 */
package com.zalnevia.myfuryconnect.ui.heatProgram;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.zalnevia.myfuryconnect.ui.preheat.PreheatFragment;

/** Forwards observed values to the fragment handler selected by {@code index}. */
public final class HeatProgramPreheatObserver implements Observer {
    public final int index;
    public final Fragment fragment;

    public HeatProgramPreheatObserver(Fragment fragment, int i) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The fragment passed in must match the index, or the cast throws ClassCastException.
        switch (this.index) {
            case 0:
                HeatProgramListFragment.onBooleanChanged((HeatProgramListFragment) this.fragment, (Boolean) obj);
                return;
            default:
                PreheatFragment.onCalendarVisibilityChanged((PreheatFragment) this.fragment, (Boolean) obj);
                return;
        }
    }
}
