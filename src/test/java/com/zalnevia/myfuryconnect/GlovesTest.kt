/*
 * Drives the app's start-up gate, the pairing of a new pair of gloves and the reconnection of
 * saved ones through Robolectric activities. The phone object, a BehindTheCheck instance, supplies
 * the application, waiting, activity starts and cleanup. Each test sets the Bluetooth adapter
 * shadow or the permissions before building a screen, so the gate sees that state on its first
 * pass. Pairing creates a GloveStandIn for each side and then reads back the commands each glove
 * holds. Reconnection tests save a pair with phone.saveGloves and open MainActivity. After each
 * test, phone is released and real view animations are turned back off.
 */
package com.zalnevia.myfuryconnect

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.zalnevia.myfuryconnect.data.DeviceRepository
import com.zalnevia.myfuryconnect.dialog.ConnectionDialog
import com.zalnevia.myfuryconnect.dialog.PermissionBLEBottomSheetDialog
import com.zalnevia.myfuryconnect.helper.MyGlovesHelper
import com.telberia.device.enums.HeatingGlovesType
import com.telberia.device.enums.PairOrientation
import com.telberia.device.messages.MessageInfo.SMARTPHONE_TO_DEVICE_SET_DEVICE_CONFIG
import com.telberia.device.utils.communication.ByteUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowView
import standin.GloveStandIn
import java.time.Duration

/** The gate at the start, adding a pair of gloves, and reconnecting saved ones, from the app's screens. */
@RunWith(RobolectricTestRunner::class)
class GlovesTest {

    /**
     * JUnit builds a new GlovesTest for every test method, so each test gets its own
     * BehindTheCheck.
     */
    private val phone = BehindTheCheck()
    private val app = phone.app

    @After
    fun release() {
        phone.release()
        // The setting is static on ShadowView, and the adding-gloves test turns it on, so it is
        // reset here for whichever test runs next.
        ShadowView.setUseRealViewAnimations(false)
    }

    /**
     * Fails on the spot when the id is missing, because requireViewById throws instead of
     * returning null.
     */
    private fun Activity.click(id: Int) = requireViewById<View>(id).performClick()

    /**
     * Builds the activity that from last started, using the intent read with nextStartedActivity,
     * and runs it through create, start and resume with setup().
     */
    private fun <A : Activity> started(from: Activity, type: Class<A>): A =
        Robolectric.buildActivity(type, shadowOf(from).nextStartedActivity).setup().get()

    @Test
    fun denyingTheBluetoothPermissionClosesTheScreen() {
        // The permissions are denied before MainActivity exists, so the gate's first check finds
        // both refused and shows the permission sheet.
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits until the sheet is added and has inflated its view, since the no button lives in
        // that view.
        val sheet = phone.waitFor { main.supportFragmentManager.fragments.firstOrNull { it is PermissionBLEBottomSheetDialog && it.view != null } }
        sheet.requireView().requireViewById<View>(R.id.btn_location_permission_no).performClick()
        // Refusing on the sheet finishes MainActivity itself.
        assertTrue(main.isFinishing)
    }

    @Test
    fun withBluetoothOffTheAppAsksToTurnItOnUntilItIs() {
        val adapter = shadowOf(BluetoothAdapter.getDefaultAdapter())
        adapter.setEnabled(false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The gate asks with startActivityForResult, and waitFor repeats the lookup until the
        // request appears.
        val ask = phone.waitFor { shadowOf(main).nextStartedActivityForResult }
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.action)
        // A cancelled answer makes the gate ask again, which the second
        // nextStartedActivityForResult reads.
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_CANCELED, null)
        val again = shadowOf(main).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, again.intent.action)

        adapter.setEnabled(true)
        // With the adapter now enabled, an OK answer lets the gate pass the Bluetooth step and
        // reach the activation check, which throws; the test takes its message as proof that
        // Bluetooth no longer blocks.
        val stop = assertThrows(RuntimeException::class.java) { shadowOf(main).receiveResult(again.intent, Activity.RESULT_OK, null) }
        assertEquals("Activation key is invalid", stop.message)
    }

    @Test
    fun backOnThePairingScreenWhileTheAppAsksForBluetoothOpensMain() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        // PairingActivity reads the glove type from the deviceType extra.
        val intent = Intent(app, PairingActivity::class.java).putExtra("deviceType", HeatingGlovesType.HEATING_GLOVE)
        val pairing = Robolectric.buildActivity(PairingActivity::class.java, intent).setup().get()
        // Pairing asks for Bluetooth with a plain start, so the request is read from
        // nextStartedActivity rather than the for-result list.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(pairing).nextStartedActivity.action)
        pairing.onBackPressed()
        // Back while that request is out leads to MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(pairing).nextStartedActivity.component!!.className)
    }

    @Test
    fun addingGlovesPairsTheLeftThenTheRightAndDoneSavesThemAndOpensHome() {
        // The pairing fades each glove's image in and out until it connects; as on a phone, a
        // cleared animation stops.
        ShadowView.setUseRealViewAnimations(true)
        // This is the route a new user takes: gallery, onboarding tour, account creation, then
        // pairing.
        val gallery = phone.start(MainActivity::class.java)
        gallery.click(R.id.device_1)
        val tour = started(gallery, OnboardingActivity::class.java)
        // Next is pressed until the tour finishes itself, so the test does not depend on how many
        // pages the tour has.
        while (!tour.isFinishing) tour.click(R.id.btn_next_onboarding)
        val account = started(tour, AccountCreationActivity::class.java)
        account.click(R.id.btn_acc_next)
        // Pairing gets the intent that account creation sent, with whatever extras the earlier
        // screens set.
        val pairing = phone.start(PairingActivity::class.java, shadowOf(account).nextStartedActivity)

        val title = pairing.requireViewById<TextView>(R.id.pairing_title)
        val firmware = GloveStandIn.latestFirmware(app)
        // Only the left glove exists at first; the title turning to the right-hand prompt shows
        // the left one is paired before the right one is created.
        val left = GloveStandIn(app, PairOrientation.LEFT, 2, "4C45465431323334", firmware)
        phone.waitFor { title.takeIf { it.text == pairing.getString(R.string.pairing_title_right) } }
        val right = GloveStandIn(app, PairOrientation.RIGHT, 2, "5249474854353637", firmware)
        val done = pairing.requireViewById<TextView>(R.id.unpack_button)
        // Done counts only once it is both shown and carries its done text.
        phone.waitFor { done.takeIf { it.isShown && it.text == pairing.getString(R.string.done) } }
        done.performClick()
        phone.waitFor { pairing.takeIf { it.isFinishing } }

        // Each glove is told its side (0 left, 1 right) and its partner.
        assertEquals("00" + right.serialNumber(), ByteUtils.toHex(left.held(SMARTPHONE_TO_DEVICE_SET_DEVICE_CONFIG)))
        assertEquals("01" + left.serialNumber(), ByteUtils.toHex(right.held(SMARTPHONE_TO_DEVICE_SET_DEVICE_CONFIG)))
        val saved = DeviceRepository.currentDevice!!
        assertEquals(listOf(saved), DeviceRepository.getDevices())
        // The check lets the saved ids run longer than the serial numbers.
        assertTrue(saved.deviceIdLeft.startsWith(left.serialNumber()) && saved.deviceIdRight.startsWith(right.serialNumber()))
        // The helper is kept now, so the instance stopped at the end is the one pairing used,
        // whatever home goes on with.
        val paired = MyGlovesHelper.helper
        val home = phone.start(MainActivity::class.java, shadowOf(pairing).nextStartedActivity)
        assertEquals(R.id.nav_home2, home.destination())
        phone.connected(home)
        // The pairing's helper, which the app leaves running, would go on into the next test.
        paired.stopDeviceConnectionProcess()
    }

    @Test
    fun reconnectingSavedGlovesConnectsBothAndUnblocksHome() {
        // homeWithGloves returns home and the glove pair, and only home is needed here.
        val (home, _) = phone.homeWithGloves()
        assertTrue(MyGlovesHelper.helper.isConnected)
        assertFalse(home.requireViewById<View>(R.id.blocking_home_view).isShown)
    }

    /** Home with the stand-in pair saved but not switched on, once ConnectionDialog's 30 s are up. */
    private fun timedOut(): Pair<MainActivity, View> {
        // No GloveStandIn is created before this point, so nothing answers the reconnect.
        phone.saveGloves("4c45465431323334", "5249474854353637")
        val home = phone.start(MainActivity::class.java)
        val dialog = home.supportFragmentManager.findFragmentByTag(ConnectionDialog.TAG)!!.requireView()
        // Advances the main looper clock past the dialog's wait in one step instead of waiting in
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        // After the timeout, retry and offline replace cancel, and the subtitle says the gloves
        // could not be reached.
        phone.waitFor { dialog.takeIf { it.requireViewById<View>(R.id.btn_connection_retry).isShown } }
        assertTrue(dialog.requireViewById<View>(R.id.btn_connection_offline).isShown)
        assertFalse(dialog.requireViewById<View>(R.id.btn_connection_cancel).isShown)
        assertEquals(home.getString(R.string.cannot_reconnect_glove), dialog.requireViewById<TextView>(R.id.tv_connection_subtitle).text)
        return home to dialog
    }

    @Test
    fun withNoGloveAnsweringRetryConnectsOnceTheGlovesAreOn() {
        val (home, dialog) = timedOut()
        // A pair is switched on only after the timeout, so it is retry that reaches them.
        GloveStandIn.pair(app, GloveStandIn.latestFirmware(app))
        dialog.requireViewById<View>(R.id.btn_connection_retry).performClick()
        // Retry puts the dialog back into its waiting text before the connection completes.
        assertEquals(home.getString(R.string.please_hold_on), dialog.requireViewById<TextView>(R.id.tv_connection_subtitle).text)
        phone.connected(home)
    }

    @Test
    fun withNoGloveAnsweringOfflineLeavesHomeWithoutGloves() {
        val (home, dialog) = timedOut()
        dialog.requireViewById<View>(R.id.btn_connection_offline).performClick()
        phone.idle()
        assertEquals(null, home.supportFragmentManager.findFragmentByTag(ConnectionDialog.TAG))
        assertTrue(home.requireViewById<View>(R.id.blocking_home_view).isShown)
        // Going offline also stops the Bluetooth LE scan, so no scan is left running.
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).activeScans.isEmpty())
    }

    @Test
    fun homeTurnedWhileReconnectingGetsItsConnectionDialogBack() {
        phone.saveGloves("4c45465431323334", "5249474854353637")
        val home = phone.start(MainActivity::class.java)
        // The turned screen's gate stops at asking for Bluetooth, short of the activation check.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        // recreate() replaces the activity, so the new instance is found through the lifecycle
        // monitor, because home still points at the old one.
        home.recreate()
        phone.idle()
        val turned = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single() as MainActivity
        val dialog = turned.supportFragmentManager.findFragmentByTag(ConnectionDialog.TAG)!!.requireView()
        // The restored dialog still carries the current device's name as its title.
        assertEquals(DeviceRepository.currentDevice!!.name, dialog.requireViewById<TextView>(R.id.tv_connection_title).text)
    }
}
