/*
 * Shows the lighting animations fetched through MyGlovesHelper, lets the user pick a welcome and a
 * goodbye animation, and uploads the picks. Checkbox callbacks from AnimationListAdapter go to the
 * activity-scoped LightingViewModel, which stores the picks and raises hasModifications. An
 * observer on that flag is attached in onCreateView, and onBooleanChanged maps a flag value onto
 * the save button. Saving passes a DataUploadListener through the view model and reports progress
 * in one snackbar. onResume clears the picks each time the fragment resumes.
 */
package com.zalnevia.myfuryconnect.ui.lighting

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zalnevia.myfuryconnect.R
import com.zalnevia.myfuryconnect.adapter.AnimationListAdapter
import com.zalnevia.myfuryconnect.databinding.FragmentLightingBinding
import com.zalnevia.myfuryconnect.helper.MyGlovesHelper
import com.zalnevia.myfuryconnect.ui.autoheat.AutoHeatMultiFragmentObserver
import com.google.android.material.snackbar.Snackbar
import com.telberia.cloud.CreatorProject
import com.telberia.device.ble.scanner.listeners.DataUploadListener
import com.telberia.device.enums.DataUploadError
import com.telberia.device.features.process.errors.DeviceError
import com.telberia.device.features.process.listener.ActionListener

class LightingFragment : Fragment(), AnimationListAdapter.AnimationSelectedListener {
    private lateinit var binding:FragmentLightingBinding
    private lateinit var adapter: AnimationListAdapter
    lateinit var vm: LightingViewModel
    val TAG = "LightingFragment"

    override fun onGoodbyeChanged(anim: CreatorProject, checked: Boolean) {
        Log.i(TAG, "OnGoodbyeChanged Anim ${anim.name} checked ${checked}")
        vm.handleGoodbye(anim, checked)
    }

    override fun onWelcomeChanged(anim: CreatorProject, checked: Boolean) {
        Log.i(TAG, "OnWelcomeChanged Anim ${anim.name} checked ${checked}")
        vm.handleWelcome(anim, checked)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLightingBinding.inflate(inflater, container,false)
        // Lets LiveData used by the layout update its views while this fragment is alive.
        binding.setLifecycleOwner(this)

        // Instantiate ViewModel
        vm = ViewModelProvider(requireActivity()).get(LightingViewModel::class.java)

        // Instantiate recycler view
        adapter = AnimationListAdapter(this)
        binding.listAnimations.adapter = adapter

        // Initial state is refreshing
        binding.swipeContainer.isRefreshing = true
        // The spinner is switched on here because refresh() never sets it; both of refresh's
        // callbacks switch it off.
        refresh()

        // Listener
        binding.swipeContainer.setOnRefreshListener { onSwipeRefresh() }
        binding.btnSave.setOnClickListener { onSaveClicked(it) }

        // Tied to the view lifecycle, so the observer goes away with the view and is attached
        // again when the view is recreated.
        vm.hasModifications.observe(viewLifecycleOwner, AutoHeatMultiFragmentObserver(this, 4))

        return binding.root
    }

    private fun onSwipeRefresh() {
        refresh()
    }


    private fun onSaveClicked(view: View?) {
        // Indefinite so that it stays up until onCompleted dismisses it or onError changes it.
        val snack = Snackbar.make(binding.root, "Uploading...", Snackbar.LENGTH_INDEFINITE)
        snack.show()
        vm.saveAnims(object: DataUploadListener {
            override fun onProgress(progress: Double) {
                // activity?. skips the update when the fragment is detached; otherwise the text
                // change runs on the UI thread.
                activity?.runOnUiThread {
                    snack.setText("Uploading... $progress")
                }
            }

            override fun onCompleted() {
                snack.dismiss()
                // postValue works from whichever thread calls onCompleted.
                vm.hasModifications.postValue(false)
                Log.i(TAG, "SaveAnims onCompleted")
            }

            override fun onError(error: DataUploadError) {
                activity?.runOnUiThread {
                    // Replaces the progress text with the error and sets a long duration.
                    snack.duration = Snackbar.LENGTH_LONG
                    snack.setText("Upload error $error")
                }
                Log.e(TAG, "SaveAnims onError $error")
            }
        })
    }

    private fun refresh() {
        MyGlovesHelper.helper.refreshAnimations(object: ActionListener {
            override fun onDone() {
                // Resubmits the helper's current list and then makes every row rebind.
                adapter.submitList(MyGlovesHelper.helper.animations)
                adapter.notifyDataSetChanged()
                binding.swipeContainer.isRefreshing = false
            }

            override fun onDeviceError(error: DeviceError) {
                Snackbar.make(binding.listAnimations, "Animations not available", Snackbar.LENGTH_SHORT).show()
                binding.swipeContainer.isRefreshing = false
            }

        })
    }

    companion object {
        /**
         * Exposes the function as a static method of LightingFragment to Java callers.
         */
        @JvmStatic
        fun onBooleanChanged(fragment: LightingFragment, hasModifications: Boolean) = with(fragment) {
            Log.d(TAG, "HasModifications ${hasModifications}")
            // true enables the button with the orange tint; false disables it and tints it light
            // grey.
            binding.btnSave.isEnabled = hasModifications
            if(hasModifications) {
                binding.btnSave.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.orange_wuv))
            } else {
                binding.btnSave.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.light_grey))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Discards both picks and posts false to hasModifications, so picks made before the
        // fragment left the foreground are not kept.
        vm.resetUI()
    }
}
