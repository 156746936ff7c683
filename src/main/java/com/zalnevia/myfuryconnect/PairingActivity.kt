/*
 * Drives the screen that pairs a set of heated gloves. It starts a device connection process
 * through HeatingGlovesHelper and records the first connected glove as left and the second as
 * right. It then sends both ids with setConfig, saves the pair in DeviceRepository and opens
 * MainActivity. The integer isViewInflated marks the step and decides what the single unpack
 * button does: 2 retries the scan and 4 sends the config. The order is onCreate reading extras and
 * binding views, then providerReady fetching the helper and starting the scan, then the connection
 * callbacks filling leftDeviceId before rightDeviceId.
 */
package com.zalnevia.myfuryconnect

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import com.zalnevia.myfuryconnect.data.DeviceRepository
import com.zalnevia.myfuryconnect.data.WarmthDevice
import com.zalnevia.myfuryconnect.databinding.ActivityPairingBinding
import com.zalnevia.myfuryconnect.helper.MyGlovesHelper
import com.zalnevia.myfuryconnect.helper.WuvConnectionProcessListener
import com.zalnevia.myfuryconnect.helper.WuvMonitoringListener
import com.google.android.material.snackbar.Snackbar
import com.telberia.device.devicemanagement.BLEHeatingGlove
import com.telberia.device.devicemanagement.HeatingGlovesHelper
import com.telberia.device.enums.HeatProgramError
import com.telberia.device.enums.HeatingGlovesType
import com.telberia.device.enums.PairOrientation
import com.telberia.device.enums.PowerOffReason
import com.telberia.device.features.process.errors.DeviceError
import com.telberia.device.features.process.listener.ActionListener
import com.telberia.device.features.process.listener.HeatProgramListener
import com.telberia.device.model.device.DeviceId
import com.onesignal.OneSignal

class PairingActivity : WuvActivity() {
    val TAG = "PairingActivity"

    /**
     * Assigned only in providerReady, so onBackPressed checks isInitialized before using it.
     */
    lateinit var helper: HeatingGlovesHelper

    /**
     * Step marker for onUnpackButtonClick. It starts at 0, where a tap does nothing. reset and
     * onNoDeviceFound set it to 2, and handleConnected sets it to 4 once both glove ids are known.
     */
    private var isViewInflated = 0
    /**
     * Set from onRequiresUpdate and passed to MainActivity as the needUpdate extra. onConnected
     * never changes it, so it keeps whatever an earlier onRequiresUpdate stored.
     */
    private var isUpdatePossible = false
    /**
     * Makes launchMainActivity save the device and start MainActivity at most once per activity
     * instance.
     */
    private var hasLaunched = false

    /**
     * Filled in order by setDeviceId: left first, then right. Both are cleared again by reset and
     * onNoDeviceFound.
     */
    private var leftDeviceId: DeviceId? = null
    private var rightDeviceId: DeviceId? = null

    /**
     * Read from the deviceId extra, and 0 when the extra is absent. It selects the glove images in
     * showInitialState and the product entry in handleWarmthDevice.
     */
    private var deviceId: Int = 0
    private lateinit var deviceType: HeatingGlovesType

    /**
     * Both animations are shared by the left and right glove images. Whichever of initLeftDevice
     * or initRightDevice ran last decides which image their listeners keep restarting.
     */
    private lateinit var animIn: Animation
    private lateinit var animOut: Animation


    companion object {
        @JvmStatic
        fun showConnectedState(activity: PairingActivity) {
            activity.binding.connectionImageRightGlove.animation = null
            activity.binding.unpackButton.visibility = View.VISIBLE
            activity.binding.pairingTitle.text =
                activity.resources.getString(R.string.gloves_connected)
            activity.binding.pairingSubtitle.visibility = View.GONE
            activity.binding.unpackCancelButton.visibility = View.INVISIBLE
        }

        @JvmStatic
        fun updatePairedView(activity: PairingActivity) {
            activity.binding.unpackButton.visibility = View.GONE
            activity.binding.containerUnpackLeftDevice.visibility = View.GONE
            activity.binding.containerUnpackRightDevice.visibility = View.GONE
            activity.binding.imageViewGreenPaired.visibility = View.VISIBLE
        }

        /**
         * Cancel drops any partial pairing through reset, which also returns the button to its
         * scan-retry step.
         */
        fun onCancelButtonClick(activity: PairingActivity, v: View?) {
            activity.reset()
        }

        /**
         * Writes views directly, so callers off the UI thread go through setUnpackButtonVisible
         * instead.
         */
        fun showUnpackButtonWithText(activity: PairingActivity, buttonText: String) {
            activity.binding.unpackButton.visibility = View.VISIBLE
            activity.binding.unpackButton.text = buttonText
        }

        @JvmStatic
        fun showRightDevicePairing(activity: PairingActivity) {
            activity.binding.pairingTitle.text =
                activity.resources.getText(R.string.pairing_title_right)
            activity.binding.containerUnpackRightDevice.visibility = View.VISIBLE
            activity.binding.connectionImageRightGlove.startAnimation(activity.animIn)
        }

        @JvmStatic
        fun showLeftDevicePairing(activity: PairingActivity) {
            activity.binding.connectionImageLeftGlove.startAnimation(activity.animIn)
            activity.binding.unpackCancelButton.visibility = View.VISIBLE
            activity.binding.unpackButton.visibility = View.GONE
        }

        @JvmStatic
        fun showInitialState(activity: PairingActivity) {
            activity.binding.containerUnpackLeftDevice.visibility = View.VISIBLE
            activity.binding.containerUnpackRightDevice.visibility = View.GONE

            var drawableId: Int = R.drawable.img_gloves_1
            if (activity.deviceId == 1) {
                drawableId = R.drawable.img_gloves_1
            } else if (activity.deviceId == 2) {
                drawableId = R.drawable.img_gloves_2
            } else if (activity.deviceId == 3) {
                drawableId = R.drawable.img_gloves_3
            } else if (activity.deviceId == 4) {
                drawableId = R.drawable.img_gloves_1_lady
            } else if (activity.deviceId == 5) {
                drawableId = R.drawable.img_gloves_5
            }
            activity.binding.connectionImageLeftGlove.setImageResource(drawableId)
            activity.binding.connectionImageLeftGlove.animation = null
            activity.binding.leftGloveConnected.visibility = View.INVISIBLE

            drawableId = R.drawable.img_gloves_1_right
            if (activity.deviceId == 1) {
                drawableId = R.drawable.img_gloves_1_right
            } else if (activity.deviceId == 2) {
                drawableId = R.drawable.img_gloves_2_right
            } else if (activity.deviceId == 3) {
                drawableId = R.drawable.img_gloves_3_right
            } else if (activity.deviceId == 4) {
                drawableId = R.drawable.img_gloves_1_lady_right
            } else if (activity.deviceId == 5) {
                drawableId = R.drawable.img_gloves_5_right
            }
            activity.binding.connectionImageRightGlove.setImageResource(drawableId)
            activity.binding.connectionImageRightGlove.animation = null
            activity.binding.rightGloveConnected.visibility = View.INVISIBLE

            activity.binding.unpackCancelButton.visibility = View.INVISIBLE
            activity.binding.pairingTitle.text =
                activity.resources.getText(R.string.pairing_title_left)
            // Posts to the UI thread, so the Scan label is applied after this function returns.
            activity.setUnpackButtonVisible("Scan")
        }

        @JvmStatic
        fun hideUnpackButton(activity: PairingActivity) {
            activity.binding.unpackButton.visibility = View.INVISIBLE
        }

        fun onUnpackButtonClick(activity: PairingActivity, v: View?) {
            // Step 2 comes from reset or onNoDeviceFound: the scan is restarted and the left
            // glove's fade loop is set up again.
            if (activity.isViewInflated == 2) {
                Log.d(activity.TAG, "Retry scan")
                activity.startScan()
                activity.initLeftDevice()
            } else if (activity.isViewInflated == 4) {
                // Hiding the button first stops a second tap from sending setConfig again while
                // the first call is pending.
                activity.binding.unpackButton.visibility = View.GONE
                activity.helper.setConfig(activity.leftDeviceId,
                    activity.rightDeviceId,
                    object : ActionListener {
                        override fun onDone() {
                            Log.i(activity.TAG, "SetConfig done")
                            activity.pairingDone()

                            // Unpacking mode was switched on in providerReady, so it is turned off
                            // once the config is accepted.
                            activity.helper.enableUnpackingMode(false)

                            // The power-on result is ignored, because both listener methods are
                            // empty.
                            activity.helper.turnOn(object : HeatProgramListener {
                                override fun onDone() {}
                                override fun onError(error: HeatProgramError) {}
                            })

                            // Pauses the callback's thread for one second before
                            // launchMainActivity runs.
                            Thread.sleep(1000)
                            Log.d(activity.TAG, "SetConfig done and launching MainActivity")
                            activity.launchMainActivity()
                        }

                        override fun onDeviceError(error: DeviceError) {
                            Log.e(activity.TAG, "OnDeviceError while setConfig " + error.name)
                            // Only a lost connection discards the pairing. Any other device error
                            // shows the Done button again with isViewInflated still 4, so the next
                            // tap retries setConfig with the same two ids.
                            if (error == DeviceError.CONNECTION_LOST) {
                                Snackbar.make(activity.findViewById<View>(android.R.id.content)!!, activity.resources.getString(R.string.config_error), Snackbar.LENGTH_LONG).show()
                                activity.reset()
                            } else {
                                activity.setUnpackButtonVisible(activity.resources.getString(R.string.done))
                            }
                        }
                    })
            }
        }

        @JvmStatic
        fun showLeftGloveConnected(activity: PairingActivity) {
            activity.binding.leftGloveConnected.visibility = View.VISIBLE
        }

        fun showRightGloveConnected(activity: PairingActivity) {
            activity.binding.rightGloveConnected.visibility = View.VISIBLE
        }
    }

    /**
     * Safe to call from connection callbacks on any thread, because the view change is posted with
     * runOnUiThread.
     */
    fun setUnpackButtonVisible(value: String) {
        runOnUiThread {
            showUnpackButtonWithText(
                this,
                value
            )
        }
    }

    private fun startScan() {
        // When devices are already stored, every saved left and right id is passed to the helper.
        // For example, two stored pairs give an array of four DeviceIds. With no stored devices,
        // the shorter overload without ids is used.
        if (DeviceRepository.notEmpty()) {
            val knownDeviceIds: ArrayList<DeviceId> = ArrayList()
            DeviceRepository.getDevices().forEach {
                knownDeviceIds.add(DeviceId(it.deviceIdLeft))
                knownDeviceIds.add(DeviceId(it.deviceIdRight))
            }
            helper.startDeviceConnectionProcess(
                deviceType,
                knownDeviceIds.toTypedArray(),
                true,
                WuvMonitoringListener,
                WuvConnectionProcessListener
            )
        } else {
            helper.startDeviceConnectionProcess(
                deviceType,
                WuvMonitoringListener,
                WuvConnectionProcessListener
            )
        }
    }

    private lateinit var binding: ActivityPairingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initializing Binding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pairing)
        // Without extras, deviceType stays uninitialized and deviceId stays 0.
        val bundle = intent.extras
        if (bundle != null) {
            deviceType = bundle.getSerializable("deviceType") as HeatingGlovesType
            deviceId = bundle.getInt("deviceId")
        }
        Log.i(TAG, "Scanning for $deviceType devices")

        animIn = AnimationUtils.loadAnimation(applicationContext, R.anim.fade_in)
        animOut = AnimationUtils.loadAnimation(applicationContext, R.anim.fade_out)

        // The same WuvConnectionProcessListener object is handed to startDeviceConnectionProcess
        // in startScan, so it is given this activity before any scan begins.
        WuvConnectionProcessListener.attachActivity(this)
        binding.unpackButton.setOnClickListener { v ->
            onUnpackButtonClick(
                this@PairingActivity,
                v
            )
        }
        binding.unpackCancelButton.setOnClickListener { v ->
            onCancelButtonClick(
                this@PairingActivity,
                v
            )
        }
    }

    override fun providerReady() {
        // The helper is taken here rather than in onCreate. Unpacking mode is enabled before the
        // scan starts and is turned off again in onStop, onBackPressed or after setConfig
        // succeeds.
        helper = MyGlovesHelper.helper
        helper.enableUnpackingMode(true)
        initialState()
        initLeftDevice()
        startScan()
    }

    override fun onStop() { // called when I leave PairingActivity
        // Checks MyGlovesHelper rather than the lateinit field before turning unpacking mode off.
        if (MyGlovesHelper.isInit()) {
            helper.enableUnpackingMode(false)
        }
        super.onStop()
    }

    private fun initialState() {
        runOnUiThread(PairingCallbackRunnable(this, 1))
    }

    private fun initLeftDevice() {
        // The two listeners chain each other: the end of the fade-in starts the fade-out on the
        // left glove image, and the end of the fade-out starts the fade-in again. This gives a
        // continuous loop until the image's animation is cleared.
        animIn.setAnimationListener(object : AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                Log.d(TAG, "OnAnimationLeftEnd in")
                binding.connectionImageLeftGlove.startAnimation(animOut)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        animOut.setAnimationListener(object : AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                Log.d(TAG, "OnAnimationEnd out")
                binding.connectionImageLeftGlove.startAnimation(animIn)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })

        runOnUiThread(PairingActionRunnable(this, 1))
    }

    private fun initRightDevice() {
        // Stops the left glove's loop before the shared listeners are repointed at the right glove
        // image.
        binding.connectionImageLeftGlove.animation = null

        animIn.setAnimationListener(object : AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                Log.d(TAG, "OnAnimationRightEnd in")
                binding.connectionImageRightGlove.startAnimation(animOut)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        animOut.setAnimationListener(object : AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                Log.d(TAG, "OnAnimationEnd out")
                binding.connectionImageRightGlove.startAnimation(animIn)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })

        runOnUiThread(PairingActionRunnable(this, 0))
    }

    private fun connectedDone() {
        runOnUiThread(PairingCallbackRunnable(this, 0))
    }

    fun launchMainActivity() {
        Log.d(TAG, "LaunchMainActivity")
        // Posted on every call, even when hasLaunched already blocks a second launch below.
        runOnUiThread(PairingStepRunnable(this, 1))

        if (!hasLaunched) {
            hasLaunched = true
            // Must run before finish, because it saves the paired ids into DeviceRepository and
            // makes them the current device.
            handleWarmthDevice()
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("needUpdate", isUpdatePossible)
            intent.putExtra("deviceType", deviceType)
            startActivity(intent)
            finish()
        }
    }

    fun pairingDone() {
        runOnUiThread(PairingActionRunnable(this, 2))
    }

    fun reset() {
        // Stops the running connection process before the ids are cleared, so the next connection
        // is treated as a new left glove.
        MyGlovesHelper.helper.stopDeviceConnectionProcess()
        initialState()
        // Step 2 makes the next unpack-button tap restart the scan.
        isViewInflated = 2
        leftDeviceId = null
        rightDeviceId = null
    }

    override fun onConnecting(orientation: PairOrientation) {
        Log.i(TAG, "OnConnecting $orientation")
    }

    override fun onConnected(orientation: PairOrientation, glove: BLEHeatingGlove, otaUpdatePossible: Boolean) {
        Log.i(TAG, "OnConnected $orientation for glove ${glove.name} and reconnecting $otaUpdatePossible")
        // setDeviceId runs before handleConnected so that the second connection has already filled
        // rightDeviceId when handleConnected checks both ids.
        setDeviceId(glove.deviceId)
        handleConnected()
    }

    override fun onRequiresUpdate(orientation: PairOrientation, glove: BLEHeatingGlove, isUpdatePossible: Boolean) {
        Log.i(
            TAG, "OnRequiresUpdate $orientation for glove ${glove.name} and update possible $isUpdatePossible" +
                    " // FW : ${helper.getFirmwareVersion(orientation)}"
        )

        setDeviceId(glove.deviceId)

        // The latest report wins. If both gloves report, the right glove's value is the one sent
        // to MainActivity.
        this.isUpdatePossible = isUpdatePossible

        handleConnected()
    }

    override fun onDeviceShutDown(orientation: PairOrientation, reason: PowerOffReason) {
        Log.i(TAG, "OnDeviceShutdown $orientation for reason ${reason.name}")
    }

    override fun onReconnecting(orientation: PairOrientation) {
        Log.i(TAG, "OnReconnecting $orientation")
        // Picks the snackbar text by side. Any orientation other than LEFT uses the right-device
        // message.
        if (orientation == PairOrientation.LEFT) {
            Snackbar.make(findViewById<View>(android.R.id.content)!!,
                    resources.getString(R.string.reconnecting_left_device),
                    Snackbar.LENGTH_LONG).show()
        } else {
            Snackbar.make(findViewById<View>(android.R.id.content)!!,
                    resources.getString(R.string.reconnecting_right_device),
                    Snackbar.LENGTH_LONG).show()
        }
    }

    override fun onLost(orientation: PairOrientation) {
        Log.i(TAG, "OnLost $orientation")
    }

    /**
     * Performs the same steps as reset, leaving the screen in its initial state with the button on
     * scan retry.
     */
    override fun onNoDeviceFound() {
        Log.i(TAG, "OnNoDeviceFound")
        MyGlovesHelper.helper.stopDeviceConnectionProcess()

        initialState()
        isViewInflated = 2
        leftDeviceId = null
        rightDeviceId = null
    }

    override fun onError(error: String) {
        Log.e(TAG, "OnError $error")
    }

    /**
     * Assigns ids in arrival order. The first call sets leftDeviceId and moves the fade loop to
     * the right glove. The second sets rightDeviceId and shows the right glove as connected. Any
     * later call changes nothing. Each assignment then blocks the calling thread for 300 ms.
     */
    private fun setDeviceId(deviceId: DeviceId) {
        if (leftDeviceId == null) {
            leftDeviceId = deviceId
            initRightDevice()
            runOnUiThread(PairingStepRunnable(this, 0))
            Thread.sleep(300)
        } else {
            if (rightDeviceId == null) {
                rightDeviceId = deviceId
                runOnUiThread { showRightGloveConnected(this) }
                connectedDone()
                Thread.sleep(300)
            }
        }
    }

    private fun handleConnected() {
        Log.i(TAG, "handleConnected")
        // Does nothing until both gloves have reported. After that, the Done button is shown and
        // step 4 makes a tap send setConfig.
        if (leftDeviceId != null && rightDeviceId != null) {
            Log.i(TAG,
                "handleConnected : Update possible ? $isUpdatePossible | devices connected: ${helper.isConnected} | devices ready : ${helper.isReady}"
            )
            setUnpackButtonVisible(resources.getString(R.string.done))
            isViewInflated = 4
        }
    }

    private fun handleWarmthDevice() {
        // Maps deviceId 1 to 5 to a product name and image key. Any other id makes the when return
        // null, and the !! then throws. For example, deviceId 2 stores "Heat Genesis" with image
        // key img_gloves_2 and both glove ids as strings.
        val warmthDevice: WarmthDevice = when (deviceId) {
            1 -> WarmthDevice("Heat x Kevlar®",
                              "img_gloves_1",
                              leftDeviceId.toString(),
                              rightDeviceId.toString(),
                              deviceType)
            2 -> WarmthDevice("Heat Genesis",
                              "img_gloves_2",
                              leftDeviceId.toString(),
                              rightDeviceId.toString(),
                              deviceType)
            3 -> WarmthDevice("Heat Jaya",
                              "img_gloves_3",
                              leftDeviceId.toString(),
                              rightDeviceId.toString(),
                              deviceType)
            4 -> WarmthDevice("Heat x Kevlar® Lady",
                              "img_gloves_1_lady",
                              leftDeviceId.toString(),
                              rightDeviceId.toString(),
                              deviceType)
            5 -> WarmthDevice("Heat Vulcan",
                              "img_gloves_5",
                              leftDeviceId.toString(),
                              rightDeviceId.toString(),
                              deviceType)
            else -> null
        }!!
        DeviceRepository.add(warmthDevice)
        DeviceRepository.currentDevice = warmthDevice
        // Tags the OneSignal user with the glove type name of the device just saved.
        OneSignal.sendTag("device_type", warmthDevice.type.name)
    }

    override fun onBackPressed() {
        // Back is replaced by going to MainActivity. The helper is only touched if providerReady
        // has assigned it.
        if (this::helper.isInitialized) {
            helper.enableUnpackingMode(false)
        }
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
