/*
 * Drives the home screen, heat programs and auto mode against a connected pair of GloveStandIn
 * gloves. Each step is checked both on screen and in the last command each glove holds. home()
 * brings up MainActivity with the gloves through BehindTheCheck and fills main and gloves, so each
 * test calls it, or starts main itself, before using the view helpers. Waiting goes through until,
 * which polls a condition with phone.waitFor, and frames, which advances the main looper clock by
 * 500 ms. Program tables are compared as the value list the gloves received, padded with zeros to
 * 30 values.
 */
package com.zalnevia.myfuryconnect.ui.home

import android.app.AlertDialog
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.slider.Slider
import com.zalnevia.myfuryconnect.BehindTheCheck
import com.zalnevia.myfuryconnect.MainActivity
import com.zalnevia.myfuryconnect.R
import com.zalnevia.myfuryconnect.destination
import com.zalnevia.myfuryconnect.snackbar
import com.zalnevia.myfuryconnect.adapter.HeatProgramListAdapter
import com.zalnevia.myfuryconnect.data.DeviceRepository
import com.zalnevia.myfuryconnect.dialog.ConnectionDialog
import com.zalnevia.myfuryconnect.helper.MyGlovesHelper
import com.telberia.device.enums.HeatingState
import com.telberia.device.features.process.errors.DeviceError
import com.telberia.device.features.process.listener.ActionListener
import com.telberia.device.messages.MessageInfo
import com.telberia.device.messages.MessageInfo.SMARTPHONE_TO_DEVICE_AUTOHEAT
import com.telberia.device.messages.MessageInfo.SMARTPHONE_TO_DEVICE_AUTOREGULATION
import com.telberia.device.messages.MessageInfo.SMARTPHONE_TO_DEVICE_SET_HEAT_LEVEL
import com.telberia.device.messages.MessageInfo.SMARTPHONE_TO_DEVICE_SET_HEAT_PROGRAM
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu
import standin.GloveStandIn
import java.time.Duration
import kotlin.math.cos
import kotlin.math.sin

/**
 * Home, its heat programs and auto mode, from home behind the activation check with a pair of
 * stand-in gloves connected (their four default programs: Boost 100% red, High 75% yellow,
 * Medium 50% green, 25% blue).
 */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private val phone = BehindTheCheck()
    /**
     * Set by home(), or by a test that starts main itself; reading either property before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var main: MainActivity
    private lateinit var gloves: Array<GloveStandIn>

    @After
    fun release() = phone.release()

    private fun home() {
        phone.homeWithGloves().let { main = it.first; gloves = it.second }
        // Runs the clock on, so the animations started by reaching home have played out before any
        // check.
        frames()
    }

    /** Lets the main looper's clock run, so frames, animations and dialogs go on. */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /**
     * waitFor stops on a non-null result, so the check is mapped to true or null.
     */
    private fun until(check: () -> Boolean) = phone.waitFor { true.takeIf { check() } }

    private fun view(id: Int) = main.findViewById<View>(id)!!

    private fun text(id: Int) = (view(id) as TextView).text.toString()

    /**
     * Idles after the click, so work the click posted runs before the next step.
     */
    private fun click(id: Int) = view(id).performClick().also { phone.idle() }

    /** Both gloves hold this payload as the last command of its kind. */
    private fun held(info: MessageInfo, vararg payload: Int) =
        until { gloves.all { glove -> glove.held(info)?.map { it.toInt() } == payload.toList() } }

    /** The gloves' program table: colour index, percent and next program of each. */
    private fun programsHeld(vararg programs: Int) =
        held(SMARTPHONE_TO_DEVICE_SET_HEAT_PROGRAM, *programs, *IntArray(30 - programs.size))

    private val buttons = listOf(R.id.heatProgramButton0, R.id.heatProgramButton1, R.id.heatProgramButton2,
        R.id.heatProgramButton3, R.id.heatProgramButton4)

    /** The programs home shows. */
    private fun shown() = buttons.map { view(it) }.filter { it.visibility == View.VISIBLE }
        .map { it.findViewById<TextView>(R.id.hp_text)!!.text.toString() }

    private fun longPressMenu(button: Int, item: Int) {
        view(button).performLongClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // The menu item is chosen through the shadow's click listener, as a tap on the item would.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
        phone.idle()
    }

    /** A touch on the colour wheel's ring, a turn of [unit] from the right (0.3 blue, 0.62 green). */
    private fun pickColour(unit: Double) {
        val dp = main.resources.displayMetrics.density
        // 143 dp is used as the wheel's centre and 100 dp as the ring's radius, with y growing
        // downwards; at density 1, unit 0.3 gives x ≈ 143 + 100·cos 108° ≈ 112 and y ≈ 143 +
        // 100·sin 108° ≈ 238.
        val x = 143 * dp + 100 * dp * cos(unit * 2 * Math.PI)
        val y = 143 * dp + 100 * dp * sin(unit * 2 * Math.PI)
        // A single down event is all the test sends for the wheel to pick a colour.
        view(R.id.color_wheel).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x.toFloat(), y.toFloat(), 0))
        phone.idle()
    }

    private fun slide(percent: Float) {
        // The value is set in code, without a drag, and the screen is left to react to it.
        main.findViewById<Slider>(R.id.slider_heat_value)!!.value = percent
        phone.idle()
    }

    @Test
    fun homeShowsTheGlovesBatteryAndPowersThemOnAndOffAskingWhilePreheatRuns() {
        home()
        assertEquals(DeviceRepository.currentDevice!!.name, main.supportActionBar!!.title)
        // Both batteries start at 80%, and changing the left glove to 30 changes only the left
        // label.
        until { text(R.id.tv_battery_percentage_left) == "80%" && text(R.id.tv_battery_percentage_right) == "80%" }
        assertEquals("00:00", text(R.id.tv_autonomy_left))
        gloves[0].setBattery(30)
        until { text(R.id.tv_battery_percentage_left) == "30%" }
        assertEquals("80%", text(R.id.tv_battery_percentage_right))

        click(R.id.btn_power)
        // Power sends heat level 0, the first program's index; the manual test sends 2 for the
        // third button, and -1 below means off.
        held(SMARTPHONE_TO_DEVICE_SET_HEAT_LEVEL, 0)
        // a preheat the gloves run (set on the preheat screen)
        MyGlovesHelper.helper.setPreheatTimer(3_600_000, object : ActionListener {
            override fun onDone() {}
            override fun onDeviceError(error: DeviceError) = throw AssertionError(error.name)
        })
        // Waits until both gloves hold the timer command before making the preheat due.
        until { gloves.all { it.held(MessageInfo.SMARTPHONE_TO_DEVICE_SET_HEAT_PROGRAM_TIMER) != null } }
        gloves.forEach { it.preheatDue() }
        until { view(R.id.iv_preheat).visibility == View.VISIBLE }
        click(R.id.btn_power)
        // While the preheat runs, power asks before acting.
        var question = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(main.getString(R.string.preheat_ongoing), shadowOf(question).title)
        // its title and message read on its box
        val box = ((question.window!!.decorView.background as InsetDrawable).drawable as GradientDrawable).color!!.defaultColor
        for (id in listOf(android.R.id.message, main.resources.getIdentifier("alertTitle", "id", "android")))
            assertTrue(ColorUtils.calculateContrast(question.findViewById<TextView>(id)!!.currentTextColor, box) > 4.5)
        question.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        phone.idle()
        // A short real sleep, so a command sent off the main thread would have arrived before the
        // check that the gloves still hold level 0.
        Thread.sleep(300)
        held(SMARTPHONE_TO_DEVICE_SET_HEAT_LEVEL, 0)
        click(R.id.btn_power)
        question = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The positive answer sends -1 to both gloves.
        held(SMARTPHONE_TO_DEVICE_SET_HEAT_LEVEL, -1)
        // the heat command ended the preheat: power no longer asks
        until { ViewModelProvider(main)[HomeViewModel::class.java].state.value == HeatingState.OFF }
        click(R.id.btn_power)
        held(SMARTPHONE_TO_DEVICE_SET_HEAT_LEVEL, 0)
    }

    @Test
    fun manualModeSelectsCreatesUpToFiveDeletesAndEditsPrograms() {
        home()
        // The four default programs, in button order.
        assertEquals(listOf("100%", "75%", "50%", "25%"), shown())
        click(R.id.heatProgramButton2)
        held(SMARTPHONE_TO_DEVICE_SET_HEAT_LEVEL, 2)

        click(R.id.btn_new_program)
        assertEquals(R.id.heat_program, main.destination())
        slide(60f)
        // a program with no colour cannot be saved
        assertFalse(view(R.id.btn_heat_program_save).isEnabled)
        // With a colour chosen (0.3, blue), the program can be saved.
        pickColour(0.3)
        assertTrue(view(R.id.btn_heat_program_save).isEnabled)
        click(R.id.btn_heat_program_save)
        until { main.destination() == R.id.nav_home2 && shown() == listOf("100%", "75%", "50%", "25%", "60%") }
        // Read in threes: (0,100,1) (4,75,2) (3,50,3) (1,25,4) (1,60,0); each third value is the
        // next program's index, and the last one returns to 0, so the new blue 60% takes index 4
        // and 25% now points to it.
        programsHeld(0, 100, 1, 4, 75, 2, 3, 50, 3, 1, 25, 4, 1, 60, 0)
        click(R.id.btn_new_program)
        assertEquals(R.id.nav_home2, main.destination())
        // At five programs, new program stays on home and shows the maximum message instead.
        assertEquals(main.getString(R.string.heat_program_max), main.snackbar())

        longPressMenu(R.id.heatProgramButton0, R.id.heat_program_item_delete)
        until { shown() == listOf("75%", "50%", "25%", "60%") }
        // Deleting the first program shifts the rest down and renumbers the next indexes: (4,75,1)
        // (3,50,2) (1,25,3) (1,60,0).
        programsHeld(4, 75, 1, 3, 50, 2, 1, 25, 3, 1, 60, 0)
        longPressMenu(R.id.heatProgramButton3, R.id.heat_program_item_edit)
        slide(40f)
        pickColour(0.62)
        click(R.id.btn_heat_program_save)
        until { main.destination() == R.id.nav_home2 && shown() == listOf("75%", "50%", "25%", "40%") }
        // The edit stays in place at index 3, now green (3) at 40%: (3,40,0).
        programsHeld(4, 75, 1, 3, 50, 2, 1, 25, 3, 3, 40, 0)
    }

    /**
     * Runs on a 360×640 dp screen, so the check that Reset and Save fit the window is made on a
     * small phone.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun theProgramListReordersSortsDeletesEditsRestoresAndSaves() {
        home()
        main.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.heat_program_list, 0)
        frames()
        fun list() = main.findViewById<RecyclerView>(R.id.list_heat_program)!!
        fun rows() = (list().adapter as HeatProgramListAdapter).programs.map { it.percent }
        // Each event carries the current uptime, so time-based gesture handling sees real
        // intervals between events.
        fun touch(action: Int, x: Float, y: Float) =
            list().dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))
        /** A finger on [row] that moves by (dx, dy), after a long press when [hold]. */
        fun drag(row: Int, dx: Float, dy: Float, hold: Boolean = false) {
            // The touch starts at the row's vertical centre.
            val y = list().getChildAt(row).run { top + height / 2f }
            touch(MotionEvent.ACTION_DOWN, 100f, y)
            // Holding 800 ms passes the long-press delay, so the move that follows drags the row.
            if (hold) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
            // Ten steps of a tenth each, 20 ms apart, so the list sees a moving finger rather than
            // one jump.
            for (step in 1..10) {
                touch(MotionEvent.ACTION_MOVE, 100f + dx * step / 10, y + dy * step / 10)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            }
            touch(MotionEvent.ACTION_UP, 100f + dx, y + dy)
            // Two rounds of frames let the swipe or drop animation settle before the rows are
            // read.
            frames()
            frames()
        }
        assertEquals(listOf(100, 75, 50, 25), rows())
        // Save stays disabled until the list changes.
        assertFalse(view(R.id.btn_program_save).isEnabled)
        // the list takes the room left, and Reset and Save stay within the window
        for (button in listOf(view(R.id.btn_program_reset), view(R.id.btn_program_save)))
            assertTrue(IntArray(2).also(button::getLocationOnScreen)[1] + button.height <= main.window.decorView.height)

        click(R.id.btn_orderBy)
        frames()
        // Sorting puts the programs in ascending order and enables Save.
        assertEquals(listOf(25, 50, 75, 100), rows())
        assertTrue(view(R.id.btn_program_save).isEnabled)
        // A full-width swipe left deletes the first row and shows a snackbar whose action puts 25
        // back in place.
        drag(0, -list().width.toFloat(), 0f)
        assertEquals(listOf(50, 75, 100), rows())
        assertEquals(main.getString(R.string.heat_program_deleted), main.snackbar())
        click(com.google.android.material.R.id.snackbar_action)
        frames()
        assertEquals(listOf(25, 50, 75, 100), rows())
        // A long press, then a move of 1.2 rows down, swaps the first two rows, so 25 and 50
        // change places.
        drag(0, 0f, list().getChildAt(0).height * 1.2f, hold = true)
        assertEquals(listOf(50, 25, 75, 100), rows())

        // an edit takes the list as it is to the gloves first
        drag(1, list().width.toFloat(), 0f)
        // The swipe right on the second row (25%) opens the editor instead of deleting.
        until { main.destination() == R.id.heat_program }
        slide(30f)
        click(R.id.btn_heat_program_save)
        until { main.destination() == R.id.heat_program_list }
        frames()
        assertEquals(listOf(50, 30, 75, 100), rows())
        // 25 became 30, and the table went out in list order: (3,50,1) (1,30,2) (4,75,3)
        // (0,100,0).
        programsHeld(3, 50, 1, 1, 30, 2, 4, 75, 3, 0, 100, 0)

        click(R.id.btn_program_reset)
        until { rows() == listOf(100, 75, 50, 25) }
        // Reset restores the four defaults in the list and in the gloves.
        programsHeld(0, 100, 1, 4, 75, 2, 3, 50, 3, 1, 25, 0)
        drag(0, -list().width.toFloat(), 0f)
        click(R.id.btn_program_save)
        until { main.destination() == R.id.nav_home2 && shown() == listOf("75%", "50%", "25%") }
        // Save sends the shortened table and returns to home, which shows the same three programs.
        programsHeld(4, 75, 1, 3, 50, 2, 1, 25, 0)
    }

    @Test
    fun autoModeSendsTheWheelsTemperatureAndSmartModeAsAutoregulation() {
        home()
        click(R.id.btn_power)
        held(SMARTPHONE_TO_DEVICE_SET_HEAT_LEVEL, 0)
        // Switching to auto sends autoregulation with its first value set to 1.
        click(R.id.toggle_auto_mode)
        // 40 °C, sent as half degrees above 10 °C
        held(SMARTPHONE_TO_DEVICE_AUTOREGULATION, 1, 60)
        until { text(R.id.tv_auto_mode_temp) == "40°C" }
        assertEquals(View.VISIBLE, view(R.id.container_auto_mode).visibility)
        assertEquals(View.INVISIBLE, view(R.id.container_heat_program).visibility)
        frames()
        // the power bar stays under the wheel, its -/+ and the temperature
        assertTrue(view(R.id.container_power).top >= view(R.id.container_auto_mode).bottom)
        // Each press of down or up moves the shown temperature by 4 °C.
        click(R.id.heat_wheel_down)
        until { text(R.id.tv_auto_mode_temp) == "36°C" }
        click(R.id.heat_wheel_down)
        held(SMARTPHONE_TO_DEVICE_AUTOREGULATION, 1, 48)
        until { text(R.id.tv_auto_mode_temp) == "32°C" }
        click(R.id.heat_wheel_up)
        held(SMARTPHONE_TO_DEVICE_AUTOREGULATION, 1, 54)
        until { text(R.id.tv_auto_mode_temp) == "36°C" }

        val smartMode = view(R.id.smart_mode_switch)
        // Marked pressed before the click, as a finger would leave it.
        smartMode.isPressed = true
        smartMode.performClick()
        // Turning smart mode on sends an autoheat command to both gloves.
        held(SMARTPHONE_TO_DEVICE_AUTOHEAT, 1, 60, 0, 10, 0, 60, 0, 3, 0)
        until { (smartMode as Checkable).isChecked }

        click(R.id.toggle_manual)
        // Back in manual, the first autoregulation value returns to 0 while the second keeps its
        // last value.
        held(SMARTPHONE_TO_DEVICE_AUTOREGULATION, 0, 54)
        until { view(R.id.container_heat_program).visibility == View.VISIBLE }
    }

    @Test
    fun withTheGlovesNotConnectedHomesButtonOpensTheDrawer() {
        // No GloveStandIn is created, so these saved serials never answer.
        phone.saveGloves("0000000000000001", "0000000000000002")
        main = phone.start(MainActivity::class.java)
        val dialog = (main.supportFragmentManager.findFragmentByTag(ConnectionDialog.TAG) as ConnectionDialog).requireView()
        dialog.findViewById<View>(R.id.btn_connection_cancel)!!.performClick()
        // Cancel, then offline, leaves home blocked with its not-connected button.
        dialog.findViewById<View>(R.id.btn_connection_offline)!!.performClick()
        until { view(R.id.blocking_home_view).visibility == View.VISIBLE }
        click(R.id.not_connected_button)
        // nothing is drawn here: the drawer slides open as drawing would move it, by computeScroll
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            main.drawerLayout.computeScroll()
        }
        // After ten scroll steps, the drawer has finished opening.
        assertTrue(main.drawerLayout.isOpen)
    }
}
