package com.zalnevia.myfuryconnect

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.navigation.Navigation
import com.zalnevia.myfuryconnect.data.DeviceRepository
import com.zalnevia.myfuryconnect.data.WarmthDevice
import com.zalnevia.myfuryconnect.dialog.ConnectionDialog
import com.zalnevia.myfuryconnect.helper.MyGlovesHelper
import com.telberia.device.devicemanagement.HeatingGlovesHelper
import com.telberia.device.enums.HeatingGlovesType
import com.telberia.device.devicemanagement.SdkTestRule
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.CloudStandIn
import standin.GloveStandIn

/**
 * For the app's tests: a phone with Bluetooth LE on and the cloud on its stand-in, and screens begun
 * behind the SDK's activation check. The test, never main code, builds HeatingGlovesHelper with a
 * key that Properties.clients holds (client 0, the stand-in gloves' client), hands it to
 * MyGlovesHelper, and goes on from the step after the check, helperIsReady.
 */
class BehindTheCheck(granted: Boolean = true) {

    val app = RuntimeEnvironment.getApplication()
    val cloud = CloudStandIn()

    init {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // granted before, as by a user who answered the gate
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.POST_NOTIFICATIONS)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "phone1")
    }

    /**
     * Starts the activity while Bluetooth is off, so its gate stops at asking to turn it on, short
     * of the activation check; then takes that request, turns Bluetooth on, gives it the helper and
     * goes on from helperIsReady.
     */
    fun <A : WuvActivity> start(type: Class<A>, intent: Intent? = null): A {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(activity).nextStartedActivity
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        helperField.set(MyGlovesHelper, HeatingGlovesHelper(app, SdkTestRule.KEY, activity))
        activity.helperIsReady()
        idle()
        return activity
    }

    /**
     * A pair of stand-in gloves saved as the current gloves, and MainActivity begun behind the
     * check with [intent]: home, once its ConnectionDialog has connected both.
     */
    fun homeWithGloves(gloves: Array<GloveStandIn> = GloveStandIn.pair(app, GloveStandIn.latestFirmware(app)),
                       intent: Intent? = null): Pair<MainActivity, Array<GloveStandIn>> {
        saveGloves(gloves[0].serialNumber(), gloves[1].serialNumber())
        val main = start(MainActivity::class.java, intent)
        connected(main)
        // Gloves that need no update are sent the phone's settings once connected.
        if (MyGlovesHelper.helper.isReady) waitFor { gloves.takeIf { SdkTestRule.holdSettings(it) } }
        return main to gloves
    }

    /** Saves the gloves of these serial numbers, left and right, as the current gloves. */
    fun saveGloves(left: String, right: String) {
        val device = WarmthDevice("Heat x Kevlar®", "img_gloves_1", left + PATTERN + "0000", right + PATTERN + "0100",
            HeatingGlovesType.HEATING_GLOVE)
        DeviceRepository.add(device)
        DeviceRepository.currentDevice = device
    }

    /** Waits until ConnectionDialog has connected both gloves and closed. */
    fun connected(main: MainActivity) =
        waitFor { main.takeIf { MyGlovesHelper.helper.isConnected && it.supportFragmentManager.findFragmentByTag(ConnectionDialog.TAG) == null } }

    /** Runs the main looper, and lets the app's and the gloves' threads run, until [what] gives a value. */
    fun <T> waitFor(tries: Int = 600, what: () -> T?): T {
        repeat(tries) {
            idle()
            what()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("not reached")
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Stops the SDK and the cloud stand-in; the next test starts without a helper. */
    fun release() {
        if (MyGlovesHelper.isInit()) MyGlovesHelper.releaseHelper()
        cloud.stop()
    }

    private companion object {
        /** Range 1, product 1, hardware 2: the stand-in gloves' pattern, before the side and a 0 byte. */
        const val PATTERN = "010102"
        val helperField = MyGlovesHelper::class.java.getDeclaredField("glovesHelper").apply { isAccessible = true }
    }
}

/** The destination the navigation host shows. */
fun MainActivity.destination() = Navigation.findNavController(this, R.id.nav_host_fragment_content_main).currentDestination!!.id

/** The text of the snackbar shown, if any. */
fun MainActivity.snackbar() = window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
