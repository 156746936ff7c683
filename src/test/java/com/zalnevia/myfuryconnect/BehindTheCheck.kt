package com.zalnevia.myfuryconnect

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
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
        // granted before, as by a user who answered the gate: its thread goes straight to the check
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.POST_NOTIFICATIONS)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "phone1")
    }

    /**
     * Starts the activity, whose gate stops at the activation check on its own thread; then gives
     * it the helper and goes on from helperIsReady.
     */
    fun <A : WuvActivity> start(type: Class<A>, intent: Intent? = null): A {
        val activity = Robolectric.buildActivity(type, intent).setup().get()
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
        val device = WarmthDevice("Heat x Kevlar®", "img_gloves_1", gloves[0].serialNumber() + PATTERN,
            gloves[1].serialNumber() + PATTERN, HeatingGlovesType.HEATING_GLOVE)
        DeviceRepository.add(device)
        DeviceRepository.currentDevice = device
        val main = start(MainActivity::class.java, intent)
        waitFor { main.takeIf { MyGlovesHelper.helper.isConnected && it.supportFragmentManager.findFragmentByTag(ConnectionDialog.TAG) == null } }
        // Gloves that need no update are sent the phone's settings once connected.
        if (MyGlovesHelper.helper.isReady) waitFor { gloves.takeIf { it.all { glove -> SdkTestRule.SETTINGS.all { glove.held(it) != null } } } }
        return main to gloves
    }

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
        /** Range 1, product 1, hardware 2 and no additional bytes: the stand-in gloves' pattern. */
        const val PATTERN = "010102" + "0000"
        val helperField = MyGlovesHelper::class.java.getDeclaredField("glovesHelper").apply { isAccessible = true }
    }
}
