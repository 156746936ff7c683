/*
 * Starts the device update through MyGlovesHelper as soon as the view is created and shows its
 * progress. A watchdog thread checks the latest progress every 30 seconds and, if it has not
 * changed, shows the error screen and stops the device connection process. The listener callbacks
 * store progress for the watchdog, draw it on the UI thread, and interrupt the watchdog on done or
 * on either error, as onDestroyView does. The error screen's Quit button also finishes the
 * activity.
 */
package com.zalnevia.myfuryconnect.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zalnevia.myfuryconnect.R
import com.zalnevia.myfuryconnect.databinding.DialogGlovesUpdateBinding
import com.zalnevia.myfuryconnect.helper.MyGlovesHelper
import com.zalnevia.myfuryconnect.utils.FormatUtils
import com.telberia.device.enums.UpdateError
import com.telberia.device.features.process.errors.DeviceConnectionError
import com.telberia.device.model.listeners.UpdateDeviceListener
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread
import kotlin.math.roundToInt

class GlovesUpdateDialog : DialogFragment() {
    private lateinit var binding: DialogGlovesUpdateBinding
    /**
     * Kept so onDestroyView can interrupt the watchdog.
     */
    private var watchdogThread: Thread? = null

    /**
     * Posts to the UI thread because the watchdog thread calls this too; once the dialog has left
     * its activity, nothing is shown.
     */
    private fun handleError() {
        activity?.runOnUiThread(Runnable {
            binding.btnGlovesUpdateQuit.visibility = View.VISIBLE
            binding.tvGlovesUpdateProgress.visibility = View.GONE
            binding.glovesUpdateProgressbar.visibility = View.GONE
            binding.tvGlovesUpdateSubtitle.text =
                resources.getString(R.string.update_error_subtitle)
            binding.tvGlovesUpdateDesc.text = resources.getString(R.string.update_error_desc)
        })
    }

    private fun setupListeners(view: View) {
        Log.d(TAG, "Start updateDevices")
        // Written by onProgress and read by the watchdog, hence atomic; oldProgress starting at
        // -1.0 makes the first check, against 0.0, pass.
        val currProgress = AtomicReference(.0)
        var oldProgress = -1.0
        // reports an error when the progress has not moved for 30 seconds
        val hangingUpdateThread = thread {
            Log.d(TAG, "Hanging update thread started")
            try {
                while (currProgress.get() != oldProgress) {
                    oldProgress = currProgress.get()
                    Log.d(TAG, "Hanging update thread still running $oldProgress")
                    Thread.sleep(30000)
                }
                Log.d(TAG, "Hanging update thread done")
                handleError()
                MyGlovesHelper.helper.stopDeviceConnectionProcess()
            } catch (e: InterruptedException) {
                Log.d(TAG, "Hanging update thread interrupted")
                // Restores the interrupt flag the exception cleared; the thread ends without
                // reporting an error.
                Thread.currentThread().interrupt()
            }
        }
        watchdogThread = hangingUpdateThread
        MyGlovesHelper.helper.updateDevices(object : UpdateDeviceListener {
            override fun onProgress(current: Int, total: Int, progress: Double) {
                currProgress.set(progress)
                // Scales by 100 and rounds: 0.456 becomes 46 for the bar and the text.
                val progressPercent = (progress * 100).roundToInt()
                Log.d(TAG, "OnProgress $progress")
                activity?.runOnUiThread(Runnable {
                    binding.glovesUpdateProgressbar.progress = progressPercent
                    binding.tvGlovesUpdateProgress.text =
                        FormatUtils.getFormattedStringPercent(progressPercent) + " completed"
                })
            }

            override fun onDone() {
                Log.d(TAG, "OnDone")
                // Stops the watchdog so a later stall check cannot show the error after success.
                hangingUpdateThread.interrupt()
                dismiss()
            }

            override fun onUpdateError(error: UpdateError) {
                Log.d(TAG, "OnUpdateError ${error.name}")
                // Both error callbacks stop the watchdog before switching to the error screen.
                hangingUpdateThread.interrupt()
                handleError()
            }

            override fun onDeviceError(error: DeviceConnectionError) {
                Log.d(TAG, "OnDeviceError ${error.name}")
                hangingUpdateThread.interrupt()
                handleError()
            }

        });
        // Shown only by handleError.
        binding.btnGlovesUpdateQuit.setOnClickListener {
            dismiss()
            requireActivity().finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogGlovesUpdateBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Ends the watchdog if the view goes away mid-update, so it stops sleeping and checking.
        watchdogThread?.interrupt()
        watchdogThread = null
        super.onDestroyView()
    }


    override fun onStart() {
        super.onStart()

        // full width, height wraps content
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The update screen stays until a callback dismisses it or Quit is pressed.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so binding is set before any callback uses it.
        setupListeners(view)

    }

    companion object {
        const val TAG = "GlovesUpdateDialog"

        fun newInstance(): GlovesUpdateDialog {
            Log.i(TAG, "NewInstance")
            return GlovesUpdateDialog()
        }
    }
}
