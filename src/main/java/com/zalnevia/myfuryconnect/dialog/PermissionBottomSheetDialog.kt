/*
 * Shows a permission bottom sheet with its click handling written inline and reports which button
 * was pressed. The listener passed to newInstance hears the answer, or the host activity does
 * after the sheet is recreated.
 */
package com.zalnevia.myfuryconnect.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalnevia.myfuryconnect.databinding.PermissionsBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PermissionBottomSheetDialog: BottomSheetDialogFragment() {

    interface PermissionBottomSheetListener {
        fun onUnderstandClicked()
        fun onDenyClicked()
    }

    /**
     * Assigned in onCreateView; touching it before then throws.
     */
    private lateinit var binding: PermissionsBottomSheetBinding
    // A sheet the system has recreated has no listener set; its activity was the one given.
    private var listener: PermissionBottomSheetListener? = null
        get() = field ?: activity as? PermissionBottomSheetListener

    companion object {
        @JvmStatic
        fun newInstance(listener: PermissionBottomSheetListener): PermissionBottomSheetDialog {
            val dialog = PermissionBottomSheetDialog()
            dialog.listener = listener
            return dialog
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates through the fragment's own layoutInflater and keeps the binding for
        // onViewCreated.
        binding = PermissionsBottomSheetBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Accepting notifies first and then dismisses the sheet.
        binding.btnLocationPermission.setOnClickListener {
            listener?.onUnderstandClicked()
            dismiss()
        }
        // Refusing only notifies, so the sheet stays open; with no listener the tap does nothing.
        binding.btnLocationPermissionNo.setOnClickListener {
            listener?.onDenyClicked()
        }
    }
}
