/*
 * Edits glove brightness with a seekbar bound to an activity-scoped BrightnessViewModel: dragging
 * writes progress into vm.brightness, releasing sets vm.hasModifications, and the save button path
 * calls vm.save and navigates up once the helper reports success. onResume reloads the view model
 * from the helper, so edits that were not saved are dropped when the screen comes back.
 */
package com.zalnevia.myfuryconnect.ui.brightness

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.zalnevia.myfuryconnect.R
import com.zalnevia.myfuryconnect.ViewClickListener
import com.zalnevia.myfuryconnect.ui.autoheat.AutoHeatMultiFragmentObserver
import com.zalnevia.myfuryconnect.databinding.FragmentBrightnessBinding
import com.telberia.device.features.process.errors.DeviceError
import com.telberia.device.features.process.listener.ActionListener

class BrightnessFragment : Fragment() {

    private val TAG = "BrightnessFragment"
    private lateinit var binding : FragmentBrightnessBinding
    private lateinit var vm: BrightnessViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBrightnessBinding.inflate(layoutInflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // Scoped to the activity, so the view model outlives this fragment's view and is shared
        // with any other fragment of the same activity that asks for it.
        vm = ViewModelProvider(requireActivity())[BrightnessViewModel::class.java]
        binding.vm = vm
        requireActivity().title = resources.getString(R.string.brightness)
        vm.hasModifications.observe(viewLifecycleOwner, AutoHeatMultiFragmentObserver(this, 2))
        val seekbar = binding.brightnessSeekbar
        seekbar.progress = vm.brightness.value!!
        seekbar.showThumb = false
        seekbar.barBackgroundStartColor = resources.getColor(R.color.light_grey)
        seekbar.barBackgroundEndColor = resources.getColor(R.color.light_grey)
        seekbar.barProgressStartColor = resources.getColor(R.color.orange_wuv)
        seekbar.barProgressEndColor = resources.getColor(R.color.orange_wuv)
        seekbar.barCornerRadius = 25
        binding.brightnessSeekbar.setOnProgressChangeListener {
            // Keep a minimum brightness of 5: posted, so its 5 reaches vm after this call's value
            if (it <= 5) {
                seekbar.post {
                    seekbar.progress = 5
                }
            }
            vm.brightness.postValue(it)
        }
        binding.brightnessSeekbar.setOnReleaseListener {
            // Release only ever sets the flag to true; resetUI and a successful save are what
            // clear it.
            vm.hasModifications.postValue(true)
        }
        binding.btnSaveBrightness.setOnClickListener(ViewClickListener(5, this))
        return binding.root
    }

    companion object {
        @JvmStatic
        fun onBooleanChanged(fragment: BrightnessFragment, value: Boolean) = with(fragment) {
            Log.d(TAG, "HasModifications $value")
            // The save button is enabled exactly while the value passed in is true.
            binding.btnSaveBrightness.isEnabled = value
        }

        @JvmStatic
        fun onButtonClick(fragment: BrightnessFragment, view: View) = with(fragment) {
            vm.save(object : ActionListener {
                override fun onDone() {
                    // runOnUiThread runs navigateUp on the main thread, posting it when the
                    // callback comes from another thread and running it at once otherwise.
                    requireActivity().runOnUiThread {
                        findNavController().navigateUp()
                    }
                }

                // On failure the screen stays open; the view model has already logged the error.
                override fun onDeviceError(error: DeviceError) {

                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning to the screen discards unsaved drags: brightness is reloaded from the helper
        // and the modification flag is cleared.
        vm.resetUI()
        binding.brightnessSeekbar.progress = vm.brightness.value!!
    }
}
