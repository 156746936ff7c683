/*
 * Shows a screen of three auto-heat profile cards, highlights the one matching the gloves' current
 * setting, and saves a new choice. On creation, the fragment finds the device's current profile in
 * the view model's list and posts its index. Card clicks set the selected index and mark the
 * screen as modified, and observers of those two LiveData values are registered. The companion
 * functions update the cards and the Save button, and the Save function navigates back once the
 * view model reports that saving is done.
 */
package com.zalnevia.myfuryconnect.ui.autoheat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.zalnevia.myfuryconnect.R
import com.zalnevia.myfuryconnect.ViewClickListener
import com.zalnevia.myfuryconnect.ViewClickListener2
import com.zalnevia.myfuryconnect.databinding.FragmentAutoHeatBinding
import com.zalnevia.myfuryconnect.helper.MyGlovesHelper
import com.telberia.device.features.process.errors.DeviceError
import com.telberia.device.features.process.listener.ActionListener

class AutoHeatFragment : Fragment() {

  private val TAG = "AutoHeatFragment"
  private lateinit var vm: AutoHeatViewModel
  private lateinit var binding: FragmentAutoHeatBinding

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    binding = FragmentAutoHeatBinding.inflate(inflater, container, false)
    binding.lifecycleOwner = viewLifecycleOwner
    vm = ViewModelProvider(this).get(AutoHeatViewModel::class.java)

    requireActivity().title = resources.getString(R.string.autoheat_profiles)

    // Looks for the first profile in the view model's list that equals the helper's current
    // auto-heat; if none matches, selected keeps its initial -1.
    val autoHeat = MyGlovesHelper.helper.autoHeat
    for (i in vm.autoHeatProfiles.indices) {
      val ah = vm.autoHeatProfiles[i]
      if (autoHeat == ah) {
        // postValue delivers the index later on the main thread, so the observer registered below
        // still receives it.
        vm.selected.postValue(i)
        break
      }
    }

    vm.selected.observe(viewLifecycleOwner, AutoHeatMultiFragmentObserver(this, 0))

    binding.autoHeatProfile1.setOnClickListener(ViewClickListener(3, this))
    binding.autoHeatProfile2.setOnClickListener { vm.setSelectedProfile(1) }
    binding.autoHeatProfile3.setOnClickListener { vm.setSelectedProfile(2) }

    binding.btnAutoheatSave.setOnClickListener(ViewClickListener2(5, this))

    vm.hasModifications.observe(viewLifecycleOwner, AutoHeatGlovesObserver(this, 0))

    return binding.root
  }

  companion object {
    @JvmStatic
    fun onIntegerChanged(fragment: AutoHeatFragment, index: Int) = with(fragment) {
      // Indices 0 to 2 each highlight one card and clear the other two; any other value, such as
      // the initial -1, leaves the cards unchanged.
      when (index) {
        0 -> {
          binding.autoHeatProfile1.setSelected()
          binding.autoHeatProfile2.setUnSelected()
          binding.autoHeatProfile3.setUnSelected()
        }
        1 -> {
          binding.autoHeatProfile1.setUnSelected()
          binding.autoHeatProfile2.setSelected()
          binding.autoHeatProfile3.setUnSelected()
        }
        2 -> {
          binding.autoHeatProfile1.setUnSelected()
          binding.autoHeatProfile2.setUnSelected()
          binding.autoHeatProfile3.setSelected()
        }
        else -> {
        }
      }
    }

    /**
     * The first profile card.
     */
    @JvmStatic
    fun onActionClick(fragment: AutoHeatFragment, view: View) {
      fragment.vm.setSelectedProfile(0)
    }

    /**
     * The Save button.
     */
    @JvmStatic
    fun onButtonClick(fragment: AutoHeatFragment, view: View) = with(fragment) {
      vm.save(
          object : ActionListener {
            override fun onDone() {
              // onDone may arrive off the main thread, so navigation back is posted to the UI
              // thread.
              requireActivity().runOnUiThread { findNavController().navigateUp() }
            }

            override fun onDeviceError(error: DeviceError) {
              // Do nothing
            }
          }
      )
    }

    @JvmStatic
    fun onBooleanChanged(fragment: AutoHeatFragment, value: Boolean) {
      // Save stays enabled only while the flag is true, so it turns off again after a successful
      // save.
      fragment.binding.btnAutoheatSave.isEnabled = value
    }
  }
}
