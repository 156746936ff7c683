/*
 * Drives MainActivity under Robolectric through the Settings sub-screens, auto heat and the
 * firmware update, with gloves from GloveStandIn, and checks both what the screens show and what
 * each glove holds afterwards. Each test gets the activity and the gloves from
 * phone.homeWithGloves, moves between fragments with fromSettings and backAt, and reads the glove
 * side through GloveStandIn.held, keyed by MessageInfo message types. Clicks are followed by
 * phone.idle, and waits use phone.waitFor with a lambda that returns null until its condition
 * holds, so assertions run after the posted UI work they depend on.
 */
package com.zalnevia.myfuryconnect.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.runner.lifecycle.ActivityLifecycleCallback
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.zalnevia.myfuryconnect.BehindTheCheck
import com.zalnevia.myfuryconnect.MainActivity
import com.zalnevia.myfuryconnect.R
import com.zalnevia.myfuryconnect.snackbar
import com.zalnevia.myfuryconnect.data.DeviceRepository
import com.zalnevia.myfuryconnect.data.Preheat
import com.zalnevia.myfuryconnect.data.PreheatRepository
import com.zalnevia.myfuryconnect.dialog.DayAndTimeDialog
import com.zalnevia.myfuryconnect.dialog.GlovesUpdateDialog
import com.zalnevia.myfuryconnect.enums.Days
import com.zalnevia.myfuryconnect.helper.MyGlovesHelper
import com.zalnevia.myfuryconnect.ui.autoheat.AutoHeatFragment
import com.zalnevia.myfuryconnect.ui.gallery.GalleryFragment
import com.zalnevia.myfuryconnect.ui.home.HomeFragment
import com.zalnevia.myfuryconnect.utils.FormatUtils
import com.telberia.device.enums.HeatingState
import com.telberia.device.enums.PairOrientation
import com.telberia.device.messages.MessageInfo
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.lukelorusso.verticalseekbar.VerticalSeekBar
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.GloveStandIn
import java.nio.ByteBuffer

/** The screens behind Settings and the module's own: preheat, auto heat, brightness, gloves info, firmware update. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own phone, and
     * release runs after every test whether it passed or failed.
     */
    private val phone = BehindTheCheck()

    @After
    fun release() = phone.release()

    /**
     * Both !! make a test fail at once with a NullPointerException if the nav host or its current
     * destination is missing.
     */
    private fun MainActivity.shown(): Fragment = supportFragmentManager
        .findFragmentById(R.id.nav_host_fragment_content_main)!!.childFragmentManager.primaryNavigationFragment!!

    /**
     * Searches only the fragment's own view, so requireView throws before the view exists, and !!
     * throws if the id is not in that layout.
     */
    private fun <V : View> Fragment.find(id: Int): V = requireView().findViewById<V>(id)!!

    /**
     * Idles after the click so that work the listener posts, such as navigation, dialogs and
     * saves, has run before the next step reads the screen.
     */
    private fun Fragment.click(id: Int) {
        find<View>(id).performClick()
        phone.idle()
    }

    /** Settings from the options menu, unless shown already, then the row's open control. */
    private fun MainActivity.fromSettings(row: Int): Fragment {
        // The menu is clicked only when another fragment is shown, so a test can call fromSettings
        // again after backAt has returned it to Settings.
        if (shown() !is SettingsFragment) shadowOf(this).clickMenuItem(R.id.action_settings)
        phone.idle()
        // Each Settings row holds an openMenu child that opens the row's screen; idling afterwards
        // lets the navigation finish so that shown() returns the new destination.
        shown().find<View>(row).findViewById<View>(R.id.openMenu)!!.performClick()
        phone.idle()
        return shown()
    }

    /**
     * The takeIf yields null until the shown fragment is an instance of screen; callers ignore the
     * result and use the call only to wait.
     */
    private fun MainActivity.backAt(screen: Class<out Fragment>) = phone.waitFor { shown().takeIf { screen.isInstance(it) } }

    /** The value Settings shows on the row. */
    private fun MainActivity.rowInfo(row: Int) = shown().find<View>(row).findViewById<TextView>(R.id.info)!!.text.toString()

    /** Waits until each glove gives [what]. */
    private fun Array<GloveStandIn>.waitAll(what: (GloveStandIn) -> Any?) = forEach { glove -> phone.waitFor<Any> { what(glove) } }

    /**
     * Wraps 8 bytes from offset 1 of the held timer message in a new big-endian buffer on every
     * call: two getInt calls read the start delay and then the duration, and getLong reads both
     * together, so it is 0 only when both ints are 0. The result is null while the glove holds no
     * such message.
     */
    private fun timer(glove: GloveStandIn) = glove.held(MessageInfo.SMARTPHONE_TO_DEVICE_SET_HEAT_PROGRAM_TIMER)?.let { ByteBuffer.wrap(it, 1, 8) }

    @Test
    fun preheatSetsTheGlovesTimerSwitchedOffStopsItAndWhileTheyPreheatSaveIsRefused() {
        val (main, gloves) = phone.homeWithGloves()
        val preheat = main.fromSettings(R.id.preheat_mode)
        preheat.click(R.id.sw_preheat)
        preheat.click(R.id.preheat_calendar_picker)
        val dialog = preheat.parentFragmentManager.findFragmentByTag("DayAndTimeDialog") as DayAndTimeDialog
        // Lists are selected by position: days by the enum's ordinal, hours and minutes by index,
        // so 18 and 30 read as 18:30 only if those lists start at 0.
        listOf(R.id.list_days to Days.FRIDAY.ordinal, R.id.list_hours to 18, R.id.list_minutes to 30)
            .forEach { (list, at) -> dialog.find<ListView>(list).setSelection(at) }
        phone.idle()
        dialog.click(R.id.image_valide)
        assertEquals("18:30", preheat.find<TextView>(R.id.preheat_time).text.toString())
        assertEquals(main.getString(R.string.day_friday), preheat.find<TextView>(R.id.preheat_day).text.toString())
        // now is taken before Save, so expected is the gap from this moment to the calendar time
        // Preheat gives for Friday 18:30, and the 60_000 ms tolerance below covers the time the
        // save and its delivery take.
        val now = System.currentTimeMillis()
        preheat.click(R.id.btn_preheat_save)
        val expected = Preheat(Days.FRIDAY, "18:30").getAsCalendar().timeInMillis - now
        for (glove in gloves) {
            // The order of the pair matters: the first getInt reads bytes 1 to 4 as the start
            // delay, the second reads bytes 5 to 8 as the duration.
            val (start, duration) = phone.waitFor { timer(glove) }.let { it.int to it.int }
            assertTrue("starts in $start ms, not $expected", Math.abs(start - expected) < 60_000)
            assertEquals(300_000, duration)
        }
        main.backAt(SettingsFragment::class.java)
        assertTrue(PreheatRepository.getPreheatActive())
        assertEquals("ON", main.rowInfo(R.id.preheat_mode))

        // Switching preheat off and saving must clear the timer on each glove: waitAll waits until
        // all 8 bytes read as a long of 0.
        main.fromSettings(R.id.preheat_mode).run { click(R.id.sw_preheat); click(R.id.btn_preheat_save) }
        gloves.waitAll { glove -> timer(glove)?.takeIf { it.long == 0L } }
        main.backAt(SettingsFragment::class.java)
        assertFalse(PreheatRepository.getPreheatActive())
        assertEquals("OFF", main.rowInfo(R.id.preheat_mode))

        // Once switched back on, the timer is non-zero again before the gloves preheat, so the
        // final check can tell a refused save apart from a stop.
        main.fromSettings(R.id.preheat_mode).run { click(R.id.sw_preheat); click(R.id.btn_preheat_save) }
        main.backAt(SettingsFragment::class.java)
        gloves.waitAll { glove -> timer(glove)?.takeIf { it.long != 0L } }
        gloves.forEach { it.preheatDue() }
        // Waits until the helper reports PREHEAT, so the save below is attempted while the gloves
        // are preheating.
        phone.waitFor { MyGlovesHelper.getHelper().deviceState.takeIf { it == HeatingState.PREHEAT } }
        main.fromSettings(R.id.preheat_mode).run { click(R.id.sw_preheat); click(R.id.btn_preheat_save) }
        assertEquals(main.getString(R.string.preheat_already_running), main.snackbar())
        assertTrue(gloves.all { timer(it)!!.long != 0L })
    }

    @Test
    fun autoHeatProfileChosenReachesTheGloves() {
        val (main, gloves) = phone.homeWithGloves()
        // Auto heat opens from Home's smart-mode container, not from Settings, which is why the
        // test ends with a wait for HomeFragment.
        main.shown().click(R.id.container_smart_mode)
        val autoHeat = main.shown()
        assertTrue(autoHeat is AutoHeatFragment)
        assertFalse(autoHeat.find<View>(R.id.btn_autoheat_save).isEnabled)
        autoHeat.click(R.id.auto_heat_profile3)
        autoHeat.click(R.id.btn_autoheat_save)
        // The third profile view is matched to index 2 of autoHeatProfiles, and each glove's held
        // auto-heat bytes must equal that profile's bytes in content.
        val profile = MyGlovesHelper.getHelper().autoHeatProfiles[2].generateBytes()
        gloves.waitAll { glove -> glove.held(MessageInfo.SMARTPHONE_TO_DEVICE_AUTOHEAT)?.takeIf { it.contentEquals(profile) } }
        main.backAt(HomeFragment::class.java)
    }

    @Test
    fun brightnessDraggedBelowTheMinimumReachesTheGlovesAsTheMinimum() {
        val (main, gloves) = phone.homeWithGloves()
        val brightness = main.fromSettings(R.id.brightness_mode)
        val bar = brightness.find<View>(R.id.brightness_seekbar)
        // Sends a down and an up at half the width, one pixel above the bottom. The bar computes
        // progress as (height - y) * 100 / height, truncated, so a height of 400 gives 1 * 100 /
        // 400 = 0.25, which becomes 0, below the 5 the test expects.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.width / 2f, bar.height - 1f, 0))
        }
        phone.waitFor { brightness.find<View>(R.id.btn_save_brightness).takeIf { it.isEnabled } }
        // the bar springs back to the minimum, as the user sees before tapping Save
        phone.waitFor { (bar as VerticalSeekBar).takeIf { it.progress == 5 } }
        // One more idle lets the bar's posted layoutProgress and its listeners run before Save is
        // clicked.
        phone.idle()
        brightness.click(R.id.btn_save_brightness)
        gloves.waitAll { glove -> glove.held(MessageInfo.SMARTPHONE_TO_DEVICE_BRIGHTNESS)?.takeIf { it[0] == 5.toByte() } }
        main.backAt(SettingsFragment::class.java)
        // as the SDK holds it: acknowledgements match by message type, so the 100 sent on connecting may be stored last
        assertEquals(FormatUtils.getFormattedStringPercent(MyGlovesHelper.getHelper().brightness), main.rowInfo(R.id.brightness_mode))
    }

    @Test
    fun glovesInfoShowsWhatTheyReportFactoryResetsThemAndForgetsThem() {
        val (main, gloves) = phone.homeWithGloves()
        val info = main.fromSettings(R.id.gloves_info)
        // Mapped over the six ids below in left-then-right order, so gloves[0] is expected in the
        // left fields and gloves[1] in the right ones.
        val text = { id: Int -> info.find<TextView>(id).text.toString() }
        assertEquals(listOf("SN " + gloves[0].serialNumber(), "HW 02", "FW 2.1.0", "SN " + gloves[1].serialNumber(), "HW 02", "FW 2.1.0"),
            listOf(R.id.tv_left_sn, R.id.tv_left_hw, R.id.tv_left_fw, R.id.tv_right_sn, R.id.tv_right_hw, R.id.tv_right_fw).map(text))
        assertEquals("Version App v1.1.4 || SDK v2.1.7.16", text(R.id.tv_versions))
        // Exactly one view in the fragment must show the config string formatted with the helper's
        // configString.
        val config = arrayListOf<View>()
        info.requireView().findViewsWithText(config, main.getString(R.string.config_string, MyGlovesHelper.getHelper().configString), View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, config.size)

        info.click(R.id.btn_factory_reset)
        // The reset shows on the glove side as the held auto-heat message being gone; takeIf
        // returns the glove only once held gives null.
        gloves.waitAll { glove -> glove.takeIf { it.held(MessageInfo.SMARTPHONE_TO_DEVICE_AUTOHEAT) == null } }
        main.backAt(SettingsFragment::class.java)
        assertEquals(main.getString(R.string.gloves_reset), phone.waitFor { main.snackbar() })

        // With only this pair saved, forgetting leads to the gallery; each glove must then hold a
        // lock message, the repository must be empty and the helper disconnected.
        main.fromSettings(R.id.gloves_info).click(R.id.btn_forget_gloves)
        main.backAt(GalleryFragment::class.java)
        assertTrue(gloves.all { it.held(MessageInfo.SMARTPHONE_TO_DEVICE_LOCK) != null })
        assertFalse(DeviceRepository.notEmpty())
        assertFalse(MyGlovesHelper.getHelper().isConnected)
    }

    @Test
    fun forgettingTheGlovesMakesTheOtherSavedPairCurrentWhichTheNextStartConnects() {
        // currentDevice, read right after saveGloves stores these two serials, is kept as other.
        // After the pair on Home is forgotten, other must be current again and the app must land
        // on Home, not the gallery.
        val (left, right) = "4F54484552204C30" to "4F54484552205230"
        phone.saveGloves(left, right)
        val other = DeviceRepository.currentDevice
        val (main, _) = phone.homeWithGloves()
        main.fromSettings(R.id.gloves_info).click(R.id.btn_forget_gloves)
        main.backAt(HomeFragment::class.java)
        assertEquals(other, DeviceRepository.currentDevice)
        // the app started again with the other pair switched on
        MyGlovesHelper.releaseHelper()
        val firmware = GloveStandIn.latestFirmware(phone.app)
        GloveStandIn(phone.app, PairOrientation.LEFT, 2, left, firmware)
        GloveStandIn(phone.app, PairOrientation.RIGHT, 2, right, firmware)
        phone.connected(phone.start(MainActivity::class.java))
    }

    /** Gloves that need an update, and MainActivity as pairing starts it for them. */
    private fun updating(gloves: Array<GloveStandIn> = olderGloves()) = phone.homeWithGloves(gloves, Intent().putExtra("needUpdate", true))

    /**
     * Both gloves of the new pair get the 2.0.0 image from the app's assets, which the update
     * tests expect the app to replace.
     */
    private fun olderGloves() = GloveStandIn.pair(phone.app, phone.app.assets.open("firmware/glove_02_firmware_2.0.0.bin").readBytes())

    @Test
    fun firmwareUpdateRunsWithItsProgressToDone() {
        val (main, gloves) = updating()
        // The dialog must already be in the activity's manager as updating returns. Its views are
        // kept here and read after it is removed, giving the last progress they showed.
        val dialog = main.supportFragmentManager.findFragmentByTag(GlovesUpdateDialog.TAG) as GlovesUpdateDialog
        val (bar, progress) = dialog.find<ProgressBar>(R.id.gloves_update_progressbar) to dialog.find<TextView>(R.id.tv_gloves_update_progress)
        // The update counts as done once the dialog is removed.
        phone.waitFor { main.takeIf { it.supportFragmentManager.findFragmentByTag(GlovesUpdateDialog.TAG) == null } }
        assertEquals(100, bar.progress)
        assertEquals("100% completed", progress.text.toString())
        val latest = GloveStandIn.latestFirmware(phone.app)
        // Each glove must now hold exactly the latest firmware bytes.
        gloves.forEach { assertArrayEquals(latest, it.firmware()) }
    }

    @Test
    fun glovesOutOfRangeAsTheUpdateBeginsEndInItsErrorStateWhoseQuitCloses() {
        val gloves = olderGloves()
        // as the update dialog appears, both gloves go out of range
        val outOfRange = object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, state: Bundle?) {
                if (f is GlovesUpdateDialog) gloves.forEach { it.outOfRange() }
            }
        }
        // Stage.CREATED is reported for each new activity, so the fragment callbacks are on
        // MainActivity's manager before any dialog is added; false means child fragment managers
        // are not watched.
        val created = ActivityLifecycleCallback { activity, stage ->
            if (stage == Stage.CREATED) (activity as MainActivity).supportFragmentManager.registerFragmentLifecycleCallbacks(outOfRange, false)
        }
        ActivityLifecycleMonitorRegistry.getInstance().addLifecycleCallback(created)
        val (main, _) = updating(gloves)
        val dialog = main.supportFragmentManager.findFragmentByTag(GlovesUpdateDialog.TAG) as GlovesUpdateDialog
        val quit = dialog.find<View>(R.id.btn_gloves_update_quit)
        // The quit button turning visible marks the error state.
        phone.waitFor(1600) { quit.takeIf { it.visibility == View.VISIBLE } }
        assertEquals(main.getString(R.string.update_error_subtitle), dialog.find<TextView>(R.id.tv_gloves_update_subtitle).text.toString())
        // the SDK's own error, after the watchdog's, shows the same state before the user quits
        repeat(20) { phone.idle(); Thread.sleep(25) }
        quit.performClick()
        phone.idle()
        // Quitting from the error state must finish the activity.
        assertTrue(main.isFinishing)
        // the app started again (no pairing's intent) with the gloves in range: the update is offered again and runs
        MyGlovesHelper.releaseHelper()
        olderGloves()
        val restarted = phone.start(MainActivity::class.java)
        // The first wait needs the dialog to appear and the second needs it removed; without the
        // first, the second could pass before the dialog was ever added.
        phone.waitFor { restarted.supportFragmentManager.findFragmentByTag(GlovesUpdateDialog.TAG) }
        phone.waitFor { restarted.takeIf { it.supportFragmentManager.findFragmentByTag(GlovesUpdateDialog.TAG) == null } }
    }
}
