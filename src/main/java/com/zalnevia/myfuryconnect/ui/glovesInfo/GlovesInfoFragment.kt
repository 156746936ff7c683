/*
 * Shows serial, board and firmware details for both gloves, plus app/SDK version and config text,
 * through data binding to GlovesInfoViewModel, and offers factory reset and forget actions.
 * onCreateView does all the wiring: it inflates the binding, gets the fragment-scoped view model,
 * fills the version strings and attaches the listeners. Factory reset reports back through an
 * ActionListener callback that can arrive after the fragment has gone, so every step rechecks
 * attachment. Forgetting the gloves ends with the view model setting disconnect to true, and
 * handleDisconnect then picks the next screen based on whether DeviceRepository still holds
 * devices.
 */
package com.zalnevia.myfuryconnect.ui.glovesInfo

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.zalnevia.myfuryconnect.MainActivity
import com.zalnevia.myfuryconnect.R
import com.zalnevia.myfuryconnect.ViewClickListener2
import com.zalnevia.myfuryconnect.ui.autoheat.AutoHeatGlovesObserver
import com.zalnevia.myfuryconnect.data.DeviceRepository
import com.zalnevia.myfuryconnect.databinding.FragmentGlovesInfoBinding
import com.zalnevia.myfuryconnect.helper.MyGlovesHelper
import com.google.android.material.snackbar.Snackbar
import com.telberia.device.devicemanagement.HeatingGlovesHelper
import com.telberia.device.features.process.errors.DeviceError
import com.telberia.device.features.process.listener.ActionListener

class GlovesInfoFragment : Fragment() {
    val TAG = "GlovesInfoFragment"
    private lateinit var vm: GlovesInfoViewModel
    lateinit var binding: FragmentGlovesInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d(TAG, "OnCreateView")
        // Inflate the layout for this fragment
        binding = FragmentGlovesInfoBinding.inflate(inflater, container, false)
        // Lets LiveData bound in the layout update the views; tying it to the view lifecycle stops
        // updates once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        // Scoped to this fragment, so the same instance and its glove values survive configuration
        // changes.
        vm= ViewModelProvider(this).get(GlovesInfoViewModel::class.java)
        binding.vm = vm
        requireActivity().title = resources.getString(R.string.gloves_info)
        val info = requireActivity().packageManager
            .getPackageInfo(requireActivity().packageName, 0)
        // Produces text of the form "App <versionName> || SDK v<sdk version>".
        vm.sdkVersion.value="App "+info.versionName+" || SDK v"+HeatingGlovesHelper.getSDKVersion()
        vm.configString.value= MyGlovesHelper.getHelper().configString

        binding.btnForgetGloves.setOnClickListener(ViewClickListener2(7, this))
        vm.disconnect.observe(viewLifecycleOwner, AutoHeatGlovesObserver(this, 1))
        binding.btnFactoryReset.setOnClickListener {
            Log.d(TAG, "Factory reset clicked")
            vm.factoryReset(object : ActionListener {
                override fun onDone() {
                    Log.d(TAG, "Factory reset done")
                    // The callback can come after the fragment has detached, and resources throws
                    // when it is not attached, so return early first.
                    val host = activity ?: return
                    if (!isAdded) return
                    Snackbar.make(binding.root, resources.getString(R.string.gloves_reset), Snackbar.LENGTH_LONG).show()
                    // Navigation is posted to the UI thread, and isAdded is checked again because
                    // the fragment may detach before the posted block runs.
                    host.runOnUiThread {
                        if (isAdded) findNavController().navigateUp()
                    }
                }

                override fun onDeviceError(error: DeviceError) {
                    Log.d(TAG, "Factory reset error ${error.name}")
                    if (!isAdded) return
                    Snackbar.make(binding.root, resources.getString(R.string.glove_reset_error), Snackbar.LENGTH_LONG).show()
                }
            })
        }
        return binding.root
    }

    companion object {
        @JvmStatic
        fun onForgetGlovesClick(fragment: GlovesInfoFragment, view: View) = with(fragment) {
            Log.d(TAG, "Forget gloves clicked")
            vm.forgetGloves()
        }

        @JvmStatic
        fun handleDisconnect(fragment: GlovesInfoFragment, disconnect: Boolean) = with(fragment) {
            // Only true acts, so the view model's initial false is ignored.
            if (disconnect) {
                val mainActivity = requireActivity() as MainActivity
                mainActivity.handleDrawerState()

                // If other devices remain, go to the home destination; with none left, go to the
                // gallery destination.
                if (DeviceRepository.notEmpty()) {
                    findNavController().navigate(
                        GlovesInfoFragmentDirections.actionGlovesInfoToNavHome2()
                    )
                } else {
                    findNavController().navigate(
                        GlovesInfoFragmentDirections.actionGlovesInfoToNavGallery()
                    )
                }
            }
        }
    }
}
