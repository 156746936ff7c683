/*
 * Observer shared by several fragments that routes each value to a static handler chosen by the
 * index fixed at construction. Indexes 0 to 5 map to the auto-heat, autoregulation, brightness,
 * heat-program list, lighting and preheat handlers. Any other index, including negative ones, goes
 * to SettingsFragment.handleSettingsMenu.
 */
package com.zalnevia.myfuryconnect.ui.autoheat;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.zalnevia.myfuryconnect.data.SettingsMenu;
import com.zalnevia.myfuryconnect.ui.autoregulation.AutoregulationFragment;
import com.zalnevia.myfuryconnect.ui.brightness.BrightnessFragment;
import com.zalnevia.myfuryconnect.ui.heatProgram.HeatProgramListFragment;
import com.zalnevia.myfuryconnect.ui.lighting.LightingFragment;
import com.zalnevia.myfuryconnect.ui.preheat.PreheatFragment;
import com.zalnevia.myfuryconnect.ui.settings.SettingsFragment;

/** Forwards observed values to the fragment handler selected by {@code index}. */
public final class AutoHeatMultiFragmentObserver implements Observer {
    public final int index;
    public final Fragment fragment;

    /**
     * The fragment and index are set once, so one instance always targets the same handler.
     */
    public AutoHeatMultiFragmentObserver(Fragment fragment, int i) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Both the fragment cast and the value cast depend on the index. Cases 0 and 3 expect an
        // Integer, cases 1, 2, 4 and 5 a Boolean, and the default a SettingsMenu. A mismatched
        // fragment or value throws ClassCastException.
        switch (this.index) {
            case 0:
                AutoHeatFragment.onIntegerChanged((AutoHeatFragment) this.fragment, (Integer) obj);
                return;
            case 1:
                AutoregulationFragment.onBooleanChanged((AutoregulationFragment) this.fragment, (Boolean) obj);
                return;
            case 2:
                BrightnessFragment.onBooleanChanged((BrightnessFragment) this.fragment, (Boolean) obj);
                return;
            case 3:
                HeatProgramListFragment.onIntegerChanged((HeatProgramListFragment) this.fragment, (Integer) obj);
                return;
            case 4:
                LightingFragment.onBooleanChanged((LightingFragment) this.fragment, (Boolean) obj);
                return;
            case 5:
                PreheatFragment.onSaveEnabledChanged((PreheatFragment) this.fragment, (Boolean) obj);
                return;
            default:
                SettingsFragment.handleSettingsMenu((SettingsFragment) this.fragment, (SettingsMenu) obj);
                return;
        }
    }
}
