/*
 * Shows a dialog that the user can't cancel while a glove pair connects, then switches to a
 * failure state with Retry and Offline buttons if the 30-second timeout runs out. The title,
 * device and reconnecting flag are read from the fragment arguments each time they are used.
 * startScan either starts the helper's connection process or only clears the reconnecting flag,
 * and in both cases it rearms the single timeout posted to the main looper. The Cancel button, the
 * timeout and Offline all call MainActivity.onStopScan. Retry restores the waiting view and calls
 * startScan again. onDestroy removes any pending timeout.
 */
package com.zalnevia.myfuryconnect.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import com.zalnevia.myfuryconnect.MainActivity
import com.zalnevia.myfuryconnect.R
import com.zalnevia.myfuryconnect.ViewClickListener
import com.zalnevia.myfuryconnect.ViewClickListener2
import com.zalnevia.myfuryconnect.data.WarmthDevice
import com.zalnevia.myfuryconnect.databinding.DialogConnectionBinding
import com.zalnevia.myfuryconnect.helper.MyGlovesHelper
import com.zalnevia.myfuryconnect.helper.WuvConnectionProcessListener
import com.zalnevia.myfuryconnect.helper.WuvMonitoringListener
import com.telberia.device.model.device.DeviceId

class ConnectionDialog : DialogFragment() {
    companion object {
        const val TAG = "ConnectionDialog"

        // The values go in the arguments, which a dialog that the system recreates gets back.
        fun newInstance(title: String, device: WarmthDevice, reconnecting: Boolean = false): ConnectionDialog {
            return ConnectionDialog().apply { arguments = bundleOf("title" to title, "device" to device, "reconnecting" to reconnecting) }
        }

        /**
         * Undoes what updateView changed and scans again, which also rearms the timeout. The first
         * startScan has already cleared reconnecting, so a retry always starts a new connection
         * process.
         */
        @JvmStatic
        fun onRetryClick(dialog: ConnectionDialog, view: View) = with(dialog) {
            binding.tvConnectionSubtitle.text = resources.getString(R.string.please_hold_on)
            binding.btnConnectionCancel.visibility = View.VISIBLE
            binding.btnConnectionRetry.visibility = View.GONE
            binding.btnConnectionOffline.visibility = View.GONE
            binding.connectionProgressbar.visibility = View.VISIBLE
            startScan()
        }

        /**
         * This is the only path shown that closes the dialog. The cast throws if the host is not
         * MainActivity.
         */
        @JvmStatic
        fun onOfflineClick(dialog: ConnectionDialog, view: View) = with(dialog) {
            (requireActivity() as MainActivity).onStopScan()
            this.dismiss()
        }
    }

    /**
     * The !! throws if the arguments were built without a title.
     */
    val title: String get() = requireArguments().getString("title")!!
    val device: WarmthDevice get() = requireArguments().getSerializable("device") as WarmthDevice
    /**
     * The setter writes back into the arguments, so a cleared flag survives when the system
     * recreates the dialog.
     */
    var reconnecting: Boolean
        get() = requireArguments().getBoolean("reconnecting")
        set(value) = requireArguments().putBoolean("reconnecting", value)

    // The timeout timer, counted on the main thread's clock
    private val timer = Handler(Looper.getMainLooper())

    private lateinit var binding: DialogConnectionBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogConnectionBinding.inflate(layoutInflater, container, false)

        binding.tvConnectionTitle.text = title
        Log.d(TAG, "OnCreateView")
        startScan()
        // Cancel button listener
        binding.btnConnectionCancel.setOnClickListener {
            // Cancel shows the failure state instead of closing, so Retry and Offline are still
            // offered.
            updateView()
            (requireActivity() as MainActivity).onStopScan()
        }
        binding.btnConnectionRetry.setOnClickListener(ViewClickListener2(2, this))
        binding.btnConnectionOffline.setOnClickListener(ViewClickListener(1, this))

        return binding.root
    }

    /**
     * Without this, a pending timeout could run after the fragment is gone, where requireActivity
     * throws.
     */
    override fun onDestroy() {
        timer.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.setLayout(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // With both set to false, back presses and outside taps can't close the dialog.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    // Starts the connection process, then the timeout
    private fun startScan(){
        Log.d(TAG, "ConnectionDialog startScan reconnecting = $reconnecting")
        // If we need to connect for the first time, let's do it
        if (!reconnecting)
        // Start connection
        MyGlovesHelper.helper.startDeviceConnectionProcess(device.type, arrayOf(DeviceId(device.deviceIdLeft), DeviceId(device.deviceIdRight)), false, WuvMonitoringListener, WuvConnectionProcessListener)
        else reconnecting = false
        // Start timeout
        startTimeout()
    }

    private fun startTimeout(){
        // Removing a pending timeout without running it keeps only one timeout active after a retry.
        timer.removeCallbacksAndMessages(null)

        Log.d(TAG, "Timeout timer started")
        // 30E3 is the Double 30000.0, which becomes 30000 ms, or 30 seconds.
        timer.postDelayed({
            Log.d(TAG, "Timeout timer ended, stopping connections...")
            // Reached only if the timer was not removed. It shows the failure state and stops
            // scanning.
            updateView()
            (requireActivity() as MainActivity).onStopScan()
        }, 30E3.toLong())
    }

    /**
     * Only the text and the button visibility change, and the dialog stays open.
     */
    private fun updateView(){
        Log.d(TAG, "updateView")
        // The view changes are posted to the UI thread, where both callers already are.
        requireActivity().runOnUiThread {
            binding.tvConnectionSubtitle.text = resources.getString(R.string.cannot_reconnect_glove)
            binding.btnConnectionCancel.visibility = View.GONE
            binding.btnConnectionRetry.visibility = View.VISIBLE
            binding.btnConnectionOffline.visibility = View.VISIBLE
            binding.connectionProgressbar.visibility = View.GONE
        }
    }
}
