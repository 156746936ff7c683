package com.telberia.device.devicemanagement

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import com.telberia.cloud.feature.CloudDataFeature
import com.telberia.cloud.feature.CloudLifecycleFeature
import com.telberia.cloud.feature.CloudSmartphoneFeature
import com.telberia.cloud.model.DataEvent
import com.telberia.cloud.webAPIWrapper.EventClient
import com.telberia.device.ble.availability.BLEAvailabilityListener
import com.telberia.device.enums.CallStatus
import com.telberia.device.enums.HeatingGlovesType
import com.telberia.device.messages.MessageInfo
import com.telberia.device.features.process.monitoring.HeatingGlovesMonitoringListener
import com.telberia.device.model.device.OrientedDeviceConnectionProcessListener
import com.telberia.device.properties.Properties
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.CloudStandIn
import standin.GloveStandIn
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/**
 * What the SDK's tests share: the cloud on its stand-in and a phone id for each test, the helper
 * built as the app builds it but with a key that Properties.clients holds (tests begin behind the
 * licence check), listeners that note their calls, and the cloud loops run as a helper starts them.
 */
class SdkTestRule : ExternalResource() {
    val app: Application = RuntimeEnvironment.getApplication()
    /** Each call a recorder got: its tag, name and first argument, e.g. "onConnected LEFT". */
    val calls: MutableList<String> = CopyOnWriteArrayList()
    lateinit var cloud: CloudStandIn
    private val helpers = ArrayList<HeatingGlovesHelper>()
    private val loops = ArrayList<Thread>()

    /** When this test began: the loops of helpers built by earlier tests live on and may post what they stored. */
    var startedAt = 0L

    override fun before() {
        startedAt = System.currentTimeMillis()
        cloud = CloudStandIn()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "phone1")
    }

    override fun after() {
        helpers.forEach { it.stopDeviceConnectionProcess() }
        loops.forEach { it.interrupt() }
        cloud.stop()
    }

    /** A listener of the given type that notes each call, after the tag. */
    @JvmOverloads
    fun <T> recorder(type: Class<T>, tag: String = ""): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            when {
                method.name == "equals" -> proxy === args!![0]
                method.declaringClass == Any::class.java -> tag + type.simpleName
                else -> {
                    calls += tag + method.name + (args?.let { " " + it[0] } ?: "")
                    if (method.returnType == java.lang.Boolean.TYPE) false else null
                }
            }
        })

    /** The helper on a phone with Bluetooth LE on, with the given key or client 0's. */
    @JvmOverloads
    fun startHelper(key: String = KEY): HeatingGlovesHelper {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        return HeatingGlovesHelper(app, key, recorder(BLEAvailabilityListener::class.java)).also { helpers += it }
    }

    /** The helper's manager, for what the helper does not offer. */
    fun manager(helper: HeatingGlovesHelper): BLEHeatingGlovesManager =
        HeatingGlovesHelper::class.java.getDeclaredField("bleHeatingGlovesManager")
            .apply { isAccessible = true }.get(helper) as BLEHeatingGlovesManager

    /** Starts connecting any pair of gloves, as the pairing screen does, with tagged recorders. */
    @Suppress("UNCHECKED_CAST")
    @JvmOverloads
    fun connect(helper: HeatingGlovesHelper, tag: String = ""): CallStatus =
        helper.startDeviceConnectionProcess(HeatingGlovesType.HEATING_GLOVE, arrayOf(), true,
            recorder(HeatingGlovesMonitoringListener::class.java, tag),
            recorder(OrientedDeviceConnectionProcessListener::class.java, tag) as OrientedDeviceConnectionProcessListener<BLEHeatingGlove>)

    /** Waits until the recorders got these calls. */
    fun await(vararg expected: String) {
        await { calls.containsAll(expected.asList()) }
        assertTrue(calls.toString(), calls.containsAll(expected.asList()))
    }

    /**
     * Runs the main looper, where cloud requests report, until done (10 s at most), then for
     * settle ms more, for anything that should not follow.
     */
    fun await(settle: Long = 0, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        for (i in 0 until settle / 20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Runs a cloud feature's loop on a thread of its own, as HeatingGlovesHelper starts it. */
    fun startLoop(run: suspend () -> Unit) {
        loops += thread(isDaemon = true) {
            try { runBlocking { run() } } catch (e: InterruptedException) { }
        }
    }

    /**
     * Sends what is stored for the cloud, as the loops of a helper just built do in their first
     * pass (they then sleep a minute). Only full pages of data events go, so each device's open
     * page is first filled with battery events of time 0 to 59.
     */
    fun sendEvents(vararg devices: String) {
        for (device in devices) {
            for (i in 0L until 60) EventClient.registerEvent(device, DataEvent.BATT_LEVEL, "{\"level\": 0}", i)
        }
        startLoop { CloudDataFeature(app).run() }
        startLoop { CloudLifecycleFeature(app).run() }
        startLoop { CloudSmartphoneFeature(app).run() }
    }

    /** The events the stand-in got on this path, from the arrays under this key. */
    fun events(path: String, key: String): List<JSONObject> = cloud.received(path)
        .mapNotNull { JSONObject(it).optJSONArray(key) }
        .flatMap { array -> (0 until array.length()).map { array.getJSONObject(it) } }

    companion object {
        /** A key that Properties.clients holds: client 0's, the stand-in gloves' client. */
        val KEY = Properties.clients.entries.first { it.value == 0 }.key
        /** What the SDK sends up-to-date gloves once connected; until they hold it, a test's own commands race it. */
        private val SETTINGS = listOf(MessageInfo.SMARTPHONE_TO_DEVICE_BRIGHTNESS, MessageInfo.SMARTPHONE_TO_DEVICE_AUTOREGULATION,
            MessageInfo.SMARTPHONE_TO_DEVICE_AUTOHEAT, MessageInfo.SMARTPHONE_TO_DEVICE_SET_HEAT_LEVEL)

        /** Whether each glove holds what the SDK sends it once connected. */
        fun holdSettings(gloves: Array<GloveStandIn>) = gloves.all { glove -> SETTINGS.all { glove.held(it) != null } }
    }
}
