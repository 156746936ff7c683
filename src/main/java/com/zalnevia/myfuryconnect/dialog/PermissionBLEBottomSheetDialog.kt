/*
 * Shows a bottom sheet about Bluetooth permission and reports the user's answer through a
 * listener. newInstance stores the listener, and after the system recreates the sheet the getter
 * falls back to the host activity. onViewCreated hands each button a click handler built from this
 * sheet. The companion's handle functions carry the two outcomes: accepting notifies and closes
 * the sheet, while refusing only notifies and leaves the sheet open.
 */
package com.zalnevia.myfuryconnect.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalnevia.myfuryconnect.ViewClickListener
import com.zalnevia.myfuryconnect.ViewClickListener2
import com.zalnevia.myfuryconnect.databinding.PermissionsBleBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PermissionBLEBottomSheetDialog: BottomSheetDialogFragment() {

    interface PermissionBottomSheetListener {
        fun onUnderstandBLEClicked()
        fun onDenyBLEClicked()
    }

    /**
     * Assigned in onCreateView, so reading it any earlier throws.
     */
    private lateinit var binding: PermissionsBleBottomSheetBinding
    // A sheet the system has recreated has no listener set; its activity was the one given.
    private var listener: PermissionBottomSheetListener? = null
        get() = field ?: activity as? PermissionBottomSheetListener

    companion object {
        @JvmStatic
        fun newInstance(listener: PermissionBottomSheetListener): PermissionBLEBottomSheetDialog {
            val dialog = PermissionBLEBottomSheetDialog()
            dialog.listener = listener
            return dialog
        }

        @JvmStatic
        fun handleUnderstandClick(dialog: PermissionBLEBottomSheetDialog, view: View) = with(dialog) {
            listener?.onUnderstandBLEClicked()
            dismiss()
        }

        @JvmStatic
        fun handleDenyClick(dialog: PermissionBLEBottomSheetDialog, view: View) = with(dialog) {
            listener?.onDenyBLEClicked()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PermissionsBleBottomSheetBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnLocationPermission.setOnClickListener(ViewClickListener2(4, this))
        binding.btnLocationPermissionNo.setOnClickListener(ViewClickListener(2, this))
    }
}
