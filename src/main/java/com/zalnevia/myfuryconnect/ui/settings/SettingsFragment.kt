/*
 * Builds the Settings tab: it takes the activity-scoped SettingsViewModel, refreshes its preheat
 * and brightness entries from PreheatRepository and the gloves helper, binds it to the layout and
 * wires the preheat, brightness and gloves-info rows to navigation. Row values reach the screen
 * through observers on the view model's LiveData. The two companion functions write a
 * SettingsMenu's info text into the preheat or brightness row. Because binding is lateinit, those
 * functions throw if called before onCreateView has run.
 */
package com.zalnevia.myfuryconnect.ui.settings

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.zalnevia.myfuryconnect.R
import com.zalnevia.myfuryconnect.data.PreheatRepository
import com.zalnevia.myfuryconnect.data.SettingsMenu
import com.zalnevia.myfuryconnect.databinding.FragmentSettingsBinding
import com.zalnevia.myfuryconnect.enums.MenuSettingsState
import com.zalnevia.myfuryconnect.helper.MyGlovesHelper
import com.zalnevia.myfuryconnect.ui.autoheat.AutoHeatMultiFragmentObserver
import com.zalnevia.myfuryconnect.ui.heatProgram.HeatProgramDispatchObserver
import com.zalnevia.myfuryconnect.utils.BaseBottomTabFragment
import com.zalnevia.myfuryconnect.utils.FormatUtils

class SettingsFragment : BaseBottomTabFragment() {

    private lateinit var binding: FragmentSettingsBinding

    private lateinit var _settingsViewModel: SettingsViewModel

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        Log.d("SettingsFragment", "onCreateView")

        binding = FragmentSettingsBinding.inflate(inflater, container, false)

        // Scoped to the activity, so the same view model and its saved state outlive this view and
        // are shared with other fragments of that activity; the two saveSetting calls below
        // replace its init defaults.
        _settingsViewModel = ViewModelProvider(requireActivity()).get(SettingsViewModel::class.java)
        // The preheat and brightness rows show what is set as Settings opens.
        _settingsViewModel.saveSetting(SettingsMenu("Preheat mode", if (PreheatRepository.getPreheatActive()) "ON" else "OFF"),
            SettingsViewModel.PREHEAT_KEY)
        _settingsViewModel.saveSetting(SettingsMenu("Brightness", FormatUtils.getFormattedStringPercent(MyGlovesHelper.helper.brightness), true),
            SettingsViewModel.BRIGHTNESS_KEY)

        // Lets LiveData used in the layout update the views only while this view's lifecycle is
        // active.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.vm = _settingsViewModel

        binding.preheatMode.setState(MenuSettingsState.ENABLED_TEXT)
        // Tapping either the label or the arrow of the row opens the preheat screen.
        binding.preheatMode.onShowMenuClickListener { navigate(R.id.action_nav_settings_to_preheat) }
        _settingsViewModel.preheat.observe(viewLifecycleOwner, HeatProgramDispatchObserver(this, 2))

        binding.brightnessMode.onShowMenuClickListener { navigate(R.id.action_nav_settings_to_brightness) }
            binding.brightnessMode.setState(MenuSettingsState.ENABLED_TEXT)
            _settingsViewModel.brightness.observe(viewLifecycleOwner, AutoHeatMultiFragmentObserver(this, 6))

            binding.glovesInfo.onShowMenuClickListener { navigate(R.id.action_nav_settings_to_glovesInfo) }
            // ENABLED hides the info text and the switch, leaving only the label and the arrow.
            binding.glovesInfo.setState(MenuSettingsState.ENABLED)

            return binding.root
        }

    companion object {
        /**
         * The preheat row's value.
         */
        @JvmStatic
        fun onSettingsMenuChanged(fragment: SettingsFragment, it: SettingsMenu) {
            fragment.binding.preheatMode.setInfo(it.info)
        }

        /**
         * The brightness row's value.
         */
        @JvmStatic
        fun handleSettingsMenu(fragment: SettingsFragment, it: SettingsMenu) {
            fragment.binding.brightnessMode.setInfo(it.info)
        }
    }
}
