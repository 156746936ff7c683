/*
 * Observer that routes each value to one of three fragment handlers by a fixed index. Index 0
 * passes a Boolean to HeatProgramFragment.onHasModificationsChanged, index 1 passes a List to
 * HeatProgramListFragment.onListChanged, and any other index passes a SettingsMenu to
 * SettingsFragment.onSettingsMenuChanged.
 */
package com.zalnevia.myfuryconnect.ui.heatProgram;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.zalnevia.myfuryconnect.data.SettingsMenu;
import com.zalnevia.myfuryconnect.ui.settings.SettingsFragment;

import java.util.List;

/** Forwards observed values to the fragment handler selected by {@code index}. */
public final class HeatProgramDispatchObserver implements Observer {
    public final int index;
    public final Fragment fragment;

    public HeatProgramDispatchObserver(Fragment fragment, int i) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.index) {
            case 0:
                HeatProgramFragment.onHasModificationsChanged((HeatProgramFragment) this.fragment, (Boolean) obj);
                return;
            case 1:
                // The cast is to a raw List, so the element type is not checked here.
                HeatProgramListFragment.onListChanged((HeatProgramListFragment) this.fragment, (List) obj);
                return;
            default:
                SettingsFragment.onSettingsMenuChanged((SettingsFragment) this.fragment, (SettingsMenu) obj);
                return;
        }
    }
}
