/*
 * Runs the helper's calls against a connected pair of gloves and checks what each glove holds,
 * what listeners record and what reaches the cloud. sdk.recorder records each call as its tag
 * followed by the callback and its arguments, so done and sdk.await wait on names such as
 * "level.onDone". Tests cover heat level, timed heat and heat config, an attached monitoring
 * listener, events posted after a reconnect, updating one side or none, pinging a found glove,
 * release, and calls made with no glove connected.
 */
package com.telberia.device.devicemanagement

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import com.telberia.device.enums.CallStatus
import com.telberia.device.enums.DeviceState
import com.telberia.device.enums.PairOrientation.LEFT
import com.telberia.device.enums.PairOrientation.RIGHT
import com.telberia.device.features.process.HeatLevel
import com.telberia.device.features.process.listener.ActionListener
import com.telberia.device.features.process.listener.PingDeviceListener
import com.telberia.device.features.process.monitoring.HeatingGlovesMonitoringListener
import com.telberia.device.messages.MessageInfo.SMARTPHONE_TO_DEVICE_PING
import com.telberia.device.messages.MessageInfo.SMARTPHONE_TO_DEVICE_SET_HEAT_CONFIG
import com.telberia.device.messages.MessageInfo.SMARTPHONE_TO_DEVICE_SET_HEAT_LEVEL
import com.telberia.device.messages.MessageInfo.SMARTPHONE_TO_DEVICE_SET_HEAT_TIMED
import com.telberia.device.model.device.DeviceId
import com.telberia.device.model.listeners.DeviceScanProcessListener
import com.telberia.device.model.listeners.UpdateDeviceListener
import com.telberia.device.utils.firmware.DualFirmwareManager
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.GloveStandIn
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The SDK's jobs as a caller runs them through HeatingGlovesHelper, behind the licence check, on
 * the stand-in gloves, with the cloud on its stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HeatingGlovesJobsTest {
    @get:Rule
    val sdk = SdkTestRule()

    private fun action(tag: String) = sdk.recorder(ActionListener::class.java, tag)

    /** The helper with the stand-in pair found and connected. */
    private fun connected(): Pair<HeatingGlovesHelper, Array<GloveStandIn>> {
        // Both gloves run the latest firmware, so neither asks for an update.
        val gloves = GloveStandIn.pair(sdk.app, GloveStandIn.latestFirmware(sdk.app))
        val helper = sdk.startHelper()
        sdk.connect(helper)
        sdk.await("onConnected LEFT", "onConnected RIGHT")
        sdk.await { SdkTestRule.holdSettings(gloves) }
        return helper to gloves
    }

    /** Runs one call to its listener's onDone. */
    private fun done(tag: String, call: (ActionListener) -> CallStatus) {
        // Fails at once if the call does not start; otherwise waits for that tag's onDone.
        assertEquals(CallStatus.INITIATED, call(action(tag)))
        sdk.await(tag + "onDone")
    }

    @Test
    fun heatCallsReachBothGlovesAndAnAttachedListenerHearsThem() {
        val (helper, gloves) = connected()
        done("level.") { helper.setHeatLevel(HeatLevel.HIGH, it) }
        done("timed.") { helper.setHeatLevelTimed(HeatLevel.LOW, 1000, 2000, it) }
        done("config.") { helper.setHeatConfig(20, 40, 60, it) }
        for ((glove, side) in gloves.zip(listOf(LEFT, RIGHT))) {
            // The timed payload as held: LOW as 1, then 1000 and 2000 as four big-endian bytes
            // each, where 0xE8 and 0xD0 read as -24 and -48 in signed bytes.
            assertArrayEquals(byteArrayOf(1, 0, 0, 3, -24, 0, 0, 7, -48), glove.held(SMARTPHONE_TO_DEVICE_SET_HEAT_TIMED))
            assertArrayEquals(byteArrayOf(20, 40, 60), glove.held(SMARTPHONE_TO_DEVICE_SET_HEAT_CONFIG))
            // The helper's view of each glove follows the calls too, not only the bytes the glove
            // holds.
            assertEquals(HeatLevel.HIGH, helper.getGlove(side).gloveState.heatLevel)
            assertArrayEquals(intArrayOf(20, 40, 60), helper.getGlove(side).gloveState.heatSettings)
        }

        helper.attachListener(sdk.recorder(HeatingGlovesMonitoringListener::class.java, "attached."))
        // Cleared so only calls after the attach are judged; the check below expects every one of
        // them to go to the attached listener and none to the listener the helper started with.
        sdk.calls.clear()
        gloves[1].setBattery(37)
        sdk.await(200) { "attached.onBatteryStatus RIGHT" in sdk.calls }
        assertEquals(37, helper.getGlove(RIGHT).gloveState.batteryPercent)
        assertTrue(sdk.calls.toString(), sdk.calls.contains("attached.onBatteryStatus RIGHT") && sdk.calls.all { it.startsWith("attached.") })
    }

    @Test
    fun whatTheJobsCauseReachesTheCloudOnce() {
        val (helper, gloves) = connected()
        val serials = gloves.map { it.serialNumber() }
        // Pairs the two gloves, which should give each one a single pairing lifecycle event.
        done("pairing.") { helper.setConfig(helper.getDeviceId(LEFT), helper.getDeviceId(RIGHT), it) }
        gloves[0].setBattery(64)
        gloves[1].setBattery(37)
        done("level.") { helper.setHeatLevel(HeatLevel.MEDIUM, it) }
        // with these, each glove logs more than a page (4 records) for the data pull
        for (battery in 40..43) {
            gloves.forEach { it.setBattery(battery) }
            // Each round sets a new battery and a HIGH level, so the last battery set is 43.
            done("high$battery.") { helper.setHeatLevel(HeatLevel.HIGH, it) }
        }
        done("config.") { helper.setHeatConfig(20, 40, 60, it) }
        done("timed.") { helper.setHeatLevelTimed(HeatLevel.LOW, 1000, 2000, it) }
        // Next session: each glove hands what it logged to the data pull
        helper.stopDeviceConnectionProcess()
        sdk.await { helper.getGlove(LEFT) == null && helper.getGlove(RIGHT) == null }
        sdk.calls.clear()
        sdk.connect(helper)
        val stored = sdk.app.getSharedPreferences("LUCIE_PREFS_DATA_EVENTS", 0)
        // until the last record of each glove's log, on its second page, is stored
        sdk.await(200) { gloves.all { g -> stored.getStringSet("LUCIE${g.serialNumber()}0", null).orEmpty().any { JSONObject(it).optString("blob") == "{\"level\": ${g.battery()}}" } } }

        // sendEvents is given both serials only after their logs are stored.
        sdk.sendEvents(*serials.toTypedArray())
        val phone = "/smartphones/phone1/lifecycle"
        // this test's: loops of helpers from earlier tests live on and post what they hold to this stand-in
        fun List<JSONObject>.sinceStart() = filter { it.getLong("timestamp") >= sdk.startedAt }
        fun lifecycle(serial: String) = sdk.cloud.received("/devices/$serial/lifecycle").map(::JSONObject).sinceStart()
        fun phoneEvents() = sdk.events(phone, "lifeCyclesSmartphone").sinceStart()
        // The phone path needs 4 posts: 3 lifecycle events and 1 heatPrograms post, as the counts
        // below require.
        sdk.await(300) {
            sdk.cloud.received(phone).size >= 4 && phoneEvents().size >= 3 && serials.all { s -> sdk.cloud.received("/devices/$s/bulkevent").isNotEmpty() && lifecycle(s).isNotEmpty() }
        }
        for ((i, serial) in serials.withIndex()) {
            val pairing = lifecycle(serial).single()
            val ids = JSONObject(pairing.getString("blob"))
            assertEquals("pairing", pairing.getString("type"))
            // The pairing blob's id1 and id2, sorted, must equal the serial list.
            assertEquals(pairing.toString(), serials, listOf(ids.get("id1"), ids.get("id2")).sortedBy { "$it" })
            // One page of 60 events, each once: what each call caused, and the glove's log
            val events = sdk.events("/devices/$serial/bulkevent", "deviceEvents")
            assertEquals(listOf(60, 60), listOf(events.size, events.map { "$it" }.distinct().size))
            val sent = events.map { it.getString("type") + " " + it.getString("blob") }
            // Each of these starts exactly one entry: the MEDIUM level with conf 50, the 20, 40,
            // 60 config and a pre-heat config.
            for (event in listOf("heat_level {\"level\": \"medium\", \"conf\": 50}", "heat_conf {\"low\": 20, \"medium\": 40, \"high\": 60}", "pre_heat_conf")) {
                assertEquals(event + " in " + sent, 1, sent.count { it.startsWith(event) })
            }
            // A second medium entry with conf 0 and the last battery set, 43, must also be there.
            assertTrue(sent.toString(), sent.containsAll(listOf("heat_level {\"level\": \"medium\", \"conf\": 0}", "batt_level {\"level\": ${gloves[i].battery()}}")))
        }
        val phoneEvents = phoneEvents()
        // Two connects, one per session, and one disconnect from stopDeviceConnectionProcess.
        assertEquals(listOf("connect", "connect", "disconnect"), phoneEvents.map { it.getString("type") }.sorted())
        // The first phone event lists both gloves by _id, in serial order.
        assertEquals(serials, phoneEvents.first().getJSONObject("blob").getJSONArray("devicesId").let { a -> (0..1).map { a.getJSONObject(it).getString("_id") } })
        assertEquals(1, sdk.cloud.received(phone).count { JSONObject(it).optString("type") == "heatPrograms" })
        assertEquals("robolectric", JSONObject(sdk.cloud.smartphone("phone1")).getString("model"))
    }

    @Test
    fun updateDeviceUpdatesTheGloveOfOneSide() {
        // The first previous bundle for hardware version 2 gives an older firmware, so both gloves
        // start out needing an update.
        val previous = DualFirmwareManager(sdk.app, "").getPreviousBleDeviceFirmwareBundles(
            DeviceId(ByteArray(8), byteArrayOf(1, 1, 2), ByteArray(2)))[0].firmware
        val gloves = GloveStandIn.pair(sdk.app, previous)
        val helper = sdk.startHelper()
        sdk.connect(helper)
        sdk.await("onRequiresUpdate LEFT", "onRequiresUpdate RIGHT")

        assertEquals(CallStatus.INITIATED, helper.updateDevice(LEFT, sdk.recorder(UpdateDeviceListener::class.java, "update.")))
        // The left glove comes back connected after its update.
        sdk.await("update.onDone", "onConnected LEFT")
        assertArrayEquals(GloveStandIn.latestFirmware(sdk.app), gloves[0].firmware())
        // Only the left glove changes; the right keeps the old firmware and still requires an
        // update.
        assertArrayEquals(previous, gloves[1].firmware())
        assertTrue(helper.isConnected(LEFT) && helper.getGlove(RIGHT).requiresUpdate())
    }

    @Test
    fun updateDevicesWithBothGlovesUpToDateUpdatesNeither() {
        val (helper, _) = connected()
        assertEquals(CallStatus.INITIATED, helper.updateDevices(sdk.recorder(UpdateDeviceListener::class.java, "update.")))
        // Both gloves are current, so the call starts but ends in NO_UPDATE_REQUIRED without any
        // progress.
        sdk.await("update.onUpdateError NO_UPDATE_REQUIRED")
        assertTrue(sdk.calls.toString(), sdk.calls.none { it.startsWith("update.onProgress") })
    }

    @Test
    fun pingDeviceRegistersAFoundGloveHearsItsAckAndLetsItGo() {
        // The helper is only started, not connected, so the gloves come from the manager's own
        // scan.
        val manager = sdk.manager(sdk.startHelper())
        val gloves = GloveStandIn.pair(sdk.app, GloveStandIn.latestFirmware(sdk.app))
        val found = CopyOnWriteArrayList<BLEHeatingGlove>()
        manager.startDeviceScanProcess(object : DeviceScanProcessListener<BLEHeatingGlove> {
            override fun onScanEnd(success: Boolean) {}
            override fun onDeviceFound(device: BLEHeatingGlove) { found += device }
        })
        sdk.await { found.size == 2 }
        // Picked by serial, so the test does not rely on scan order.
        val glove = found.first { it.serialNumber == gloves[0].serialNumber() }

        assertEquals(CallStatus.INITIATED, manager.pingDevice(glove, sdk.recorder(PingDeviceListener::class.java, "ping.")))
        sdk.await("ping.onDone")
        // After the ping the glove drops back to DISCONNECTED.
        sdk.await { glove.state == DeviceState.DISCONNECTED }
        assertEquals(DeviceState.DISCONNECTED, glove.state)
        // held gives the payload a glove received for a message, here empty, and null when it got
        // none, so only the pinged glove was contacted.
        assertArrayEquals(byteArrayOf(), gloves[0].held(SMARTPHONE_TO_DEVICE_PING))
        assertNull(gloves[1].held(SMARTPHONE_TO_DEVICE_PING))
    }

    @Test
    fun releaseLeavesBluetoothChangesUnheardAndTheGlovesUntold() {
        val (helper, gloves) = connected()
        val state = Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
        // putExtra overwrites EXTRA_STATE on the reused intent, so the second broadcast carries
        // STATE_OFF.
        sdk.app.sendBroadcast(state.putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        sdk.await("onAvailable")

        // After release neither the Bluetooth change nor the heat call should get through.
        helper.release()
        sdk.app.sendBroadcast(state.putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
        helper.setHeatLevel(HeatLevel.HIGH, action("level."))
        sdk.await(500) { true }
        assertFalse(sdk.calls.toString(), sdk.calls.contains("onUnavailable"))
        // No glove may hold a heat level whose first byte is 3, the value this check treats as
        // HIGH.
        for (glove in gloves) assertNotEquals(3.toByte(), glove.held(SMARTPHONE_TO_DEVICE_SET_HEAT_LEVEL)?.get(0))
    }

    @Test
    fun withNoGloveConnectedTheCallsAnswerNoDeviceConnected() {
        val helper = sdk.startHelper()
        // Every call answers NO_DEVICE_CONNECTED at once.
        val none = CallStatus.NO_DEVICE_CONNECTED
        assertEquals(none, helper.setHeatLevel(HeatLevel.LOW, action("")))
        assertEquals(none, helper.setHeatLevelTimed(HeatLevel.LOW, 0, 1000, action("")))
        assertEquals(none, helper.setHeatConfig(20, 40, 60, action("")))
        assertEquals(none, helper.updateDevice(LEFT, sdk.recorder(UpdateDeviceListener::class.java)))
        assertEquals(none, helper.setConfig(null, null, action("pairing.")))
        helper.attachListener(sdk.recorder(HeatingGlovesMonitoringListener::class.java))
        helper.release()
        // Of all the listeners, only the setConfig one records anything, a CONNECTION_LOST error.
        assertEquals(listOf("pairing.onDeviceError CONNECTION_LOST"), sdk.calls)
    }
}
