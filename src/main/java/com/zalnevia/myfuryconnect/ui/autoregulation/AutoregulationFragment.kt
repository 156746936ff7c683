/*
 * Shows the gloves' autoregulation state in a switch and sends a changed value to them from
 * onButtonClick. The switch starts from MyGlovesHelper's stored autoregulation, and any toggle
 * marks the screen as modified. onBooleanChanged enables or disables the Save button.
 * onButtonClick writes the switch state into the shared autoregulation object and asks the helper
 * to send it. On success it clears the modified flag and leaves the screen; on error it restores
 * the previous value.
 */
package com.zalnevia.myfuryconnect.ui.autoregulation

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import com.zalnevia.myfuryconnect.R
import com.zalnevia.myfuryconnect.ViewClickListener
import com.zalnevia.myfuryconnect.databinding.FragmentAutoregulationBinding
import com.zalnevia.myfuryconnect.helper.MyGlovesHelper
import com.zalnevia.myfuryconnect.ui.autoheat.AutoHeatMultiFragmentObserver
import com.telberia.device.enums.AutoregulationError
import com.telberia.device.features.process.listener.AutoregulationListener

/**
 * Temperature control on or off. Save sends it to the gloves, keeping their temperature.
 */
class AutoregulationFragment : Fragment() {

    private val TAG = "AutoregulationFragment"
    private lateinit var binding: FragmentAutoregulationBinding
    /**
     * Starts false; a toggle sets it true and a successful send sets it back to false.
     */
    private val hasModifications = MutableLiveData(false)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAutoregulationBinding.inflate(inflater, container, false)
        requireActivity().title = resources.getString(R.string.autoregulation)
        // Set before the listener is attached, so showing the stored value does not count as a
        // change.
        binding.swAutoregulation.isChecked = MyGlovesHelper.getHelper().autoregulation.active
        // Any toggle counts, even one that returns the switch to the stored value.
        binding.swAutoregulation.setOnCheckedChangeListener { _, _ -> hasModifications.value = true }
        // Bound to the view's lifecycle, so the observer stops when the view is destroyed.
        hasModifications.observe(viewLifecycleOwner, AutoHeatMultiFragmentObserver(this, 1))
        binding.btnSaveAutoregulation.setOnClickListener(ViewClickListener(4, this))
        return binding.root
    }

    companion object {
        @JvmStatic
        fun onButtonClick(fragment: AutoregulationFragment, view: View) {
            val autoregulation = MyGlovesHelper.getHelper().autoregulation
            // The shared object is changed in place before the send, so this value is kept for
            // rolling back if the send fails.
            val previousActive = autoregulation.active
            autoregulation.active = fragment.binding.swAutoregulation.isChecked
            MyGlovesHelper.getHelper().setAutoregulation(autoregulation, object : AutoregulationListener {
                override fun onDone() {
                    // postValue and runOnUiThread are used because the callback's thread is not
                    // assumed to be the main thread.
                    fragment.hasModifications.postValue(false)
                    fragment.requireActivity().runOnUiThread { fragment.findNavController().navigateUp() }
                }

                override fun onError(error: AutoregulationError) {
                    // Only the stored object is rolled back; the switch keeps the user's choice
                    // and the flag stays true, so Save can be tried again.
                    autoregulation.active = previousActive
                    Log.e(fragment.TAG, "SetAutoregulation error $error")
                }
            })
        }

        @JvmStatic
        fun onBooleanChanged(fragment: AutoregulationFragment, saveEnabled: Boolean) {
            fragment.binding.btnSaveAutoregulation.isEnabled = saveEnabled
        }
    }
}
