/*
 * Checks the data layer. DeviceRepository, PreheatRepository and UserInfoRepository must write and
 * read back their stored values. Preheat must compute its next due time, SingleLiveEvent must hand
 * each value to one observer only, and HomeRepository must report unknown values while no glove is
 * there. The repositories are used through their companion members; constructing one with the
 * context reloads from storage, which the tests use to imitate a new start of the app.
 */
package com.zalnevia.myfuryconnect.data

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.zalnevia.myfuryconnect.enums.Days
import com.zalnevia.myfuryconnect.utils.SingleLiveEvent
import com.telberia.device.enums.HeatingGlovesType
import com.telberia.device.enums.PairOrientation
import com.telberia.device.model.HeatProgram
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.zalnevia.myfuryconnect.BehindTheCheck
import com.zalnevia.myfuryconnect.MainActivity
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class AppDataTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Two devices with the same name and left id compare equal here, and the list and
     * currentDevice assertions rely on that; the right id is the left id with R appended.
     */
    private fun device(name: String, left: String) =
        WarmthDevice(name, "img_gloves_1", left, left + "R", HeatingGlovesType.HEATING_GLOVE)

    @Test
    fun devicesPreheatAndUserInfoAreSavedAndReadBack() {
        // Storage starts empty, with no device and no current one.
        assertFalse(DeviceRepository.notEmpty())
        assertNull(DeviceRepository.currentDevice)
        DeviceRepository.add(device("Heat x Kevlar®", "L1"))
        DeviceRepository.add(device("Heat Jaya", "L2"))
        DeviceRepository.currentDevice = device("Heat Jaya", "L2")
        // read back from the preferences file, as a new start of the app does
        DeviceRepository(context)
        assertEquals(listOf(device("Heat x Kevlar®", "L1"), device("Heat Jaya", "L2")), DeviceRepository.getDevices())
        assertEquals(device("Heat Jaya", "L2"), DeviceRepository.currentDevice)
        // forgetting the current gloves leaves the others, the first of them current
        DeviceRepository.remove(device("Heat Jaya", "L2"))
        assertEquals(listOf(device("Heat x Kevlar®", "L1")), DeviceRepository.getDevices())
        assertEquals(device("Heat x Kevlar®", "L1"), DeviceRepository.currentDevice)

        assertFalse(PreheatRepository.getPreheatActive())
        // Preheat starts inactive, at 08:00.
        assertEquals("08:00", PreheatRepository.getPreheat().formattedTime)
        PreheatRepository.savePreheat(Preheat(Days.SATURDAY, "06:45"))
        PreheatRepository.savePreheatActive(true)
        // Read through a new instance, so the value comes from storage, not from memory.
        assertTrue(PreheatRepository(context).getPreheatActive())
        assertEquals(Days.SATURDAY, PreheatRepository.getPreheat().day)
        assertEquals("06:45", PreheatRepository.getPreheat().formattedTime)

        val userInfo = UserInfoRepository.getUserInfo()
        assertEquals("Street Number", userInfo[0].label)
        userInfo[0].info = "1 Example Road"
        // Row 9 stores a choice in genre rather than text, and it reads back with its edit text
        // hidden.
        userInfo[9].genre = 2
        UserInfoRepository.saveUserInfo(userInfo)
        val saved = UserInfoRepository(context).getUserInfo()
        assertEquals("1 Example Road", saved[0].info)
        assertFalse(saved[9].visibleEditText)
        assertEquals(2, saved[9].genre)
    }

    @Test
    fun preheatComesNextOnItsDayAndTime() {
        // Taken once, so every computed time is compared against the same instant.
        val now = System.currentTimeMillis()
        for (day in Days.values()) {
            for (time in listOf("00:00", "12:30", "23:59")) {
                val next = Preheat(day, time).getAsCalendar()
                assertTrue("$day $time", next.timeInMillis > now)
                // Never more than one week ahead.
                assertTrue("$day $time", next.timeInMillis - now <= 7 * 24 * 3600 * 1000L)
                // Days.index follows Calendar's DAY_OF_WEEK numbering.
                assertEquals(day.index, next.get(Calendar.DAY_OF_WEEK))
                assertEquals(time, "%02d:%02d".format(next.get(Calendar.HOUR_OF_DAY), next.get(Calendar.MINUTE)))
            }
        }
        // today at midnight has passed: next week
        val today = Days.values().first { it.index == Calendar.getInstance().get(Calendar.DAY_OF_WEEK) }
        // A time earlier today counts as passed: for example, Monday 00:00 asked on a Monday lands
        // on the next Monday, over six days away.
        assertTrue(Preheat(today, "00:00").getAsCalendar().timeInMillis - now > 6 * 24 * 3600 * 1000L)
    }

    @Test
    fun singleLiveEventDeliversEachValueOnce() {
        val owner = object : LifecycleOwner {
            // Already RESUMED, so observers are active and get values at once.
            val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
            override val lifecycle: Lifecycle get() = registry
        }
        val event = SingleLiveEvent<Int>()
        val seen = ArrayList<String>()
        event.observe(owner) { seen.add("first $it") }
        // setValue delivers right away to the one observer there is.
        event.value = 7
        // a screen that observes again later does not get the same message again
        event.observe(owner) { seen.add("second $it") }
        // postValue delivers on the main looper, hence the idle below; the second observer never
        // gets a value, not even 8.
        event.postValue(8)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("first 7", "first 8"), seen)
    }

    @Test
    fun homeReadsUnknownWhileNoGloveIsThere() {
        val phone = BehindTheCheck()
        // try/finally makes release run even when an assertion fails.
        try {
            phone.start(MainActivity::class.java)
            // the home screen reads a battery text holding "-" as 0%
            assertTrue(HomeRepository.getBatteryPercentage(PairOrientation.LEFT).contains("-"))
            assertTrue(HomeRepository.getTimeLeft(PairOrientation.RIGHT).contains("-"))
            assertEquals(HeatProgram.OFF_PROGRAM_INDEX, HomeRepository.getCurrentHeatProgramIndex())
        } finally {
            phone.release()
        }
    }
}
