/*
 * Drives the cloud side under Robolectric against the cloud held by SdkTestRule. Events queued
 * through EventClient are posted by CloudDataFeature, CloudLifecycleFeature or
 * CloudSmartphoneFeature, each run with start, and tests poll with await until the posts arrive.
 * setUp fixes the smartphone id before EventClient.init, since the smartphone paths checked below
 * contain it. Other tests cover smartphone registration and heat programs, the studio client's
 * login, project list and upload file, the mapping of HTTP statuses and connection failures to
 * CloudError kinds, and JSON round trips of License and CreatorProject.
 */
package com.telberia.cloud

import com.telberia.cloud.feature.CloudDataFeature
import com.telberia.cloud.feature.CloudLifecycleFeature
import com.telberia.cloud.feature.CloudSmartphoneFeature
import com.telberia.cloud.helper.CloudError
import com.telberia.cloud.helper.CloudRequest
import com.telberia.cloud.helper.CloudRequestListener
import com.telberia.cloud.helper.CloudRequestTask
import com.telberia.cloud.helper.RequestType
import com.telberia.cloud.model.DataEvent
import com.telberia.cloud.model.License
import com.telberia.cloud.model.LifecycleEvent
import com.telberia.cloud.model.requests.SmartphoneEventType
import com.telberia.cloud.webAPIWrapper.CreatorProjectDownloadListener
import com.telberia.cloud.webAPIWrapper.EventClient
import com.telberia.cloud.webAPIWrapper.WarmthStudioClient
import com.telberia.device.enums.DataUploadError
import com.telberia.device.features.process.errors.DeviceError
import com.telberia.device.features.process.listener.ActionListener
import com.telberia.device.devicemanagement.SdkTestRule
import com.telberia.device.properties.Properties
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner
import com.telberia.cloud.model.error.CloudError as Kind
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CloudClientTest {
    @get:Rule
    val sdk = SdkTestRule()
    private val standIn get() = sdk.cloud
    private val context = sdk.app

    @Before
    fun setUp() {
        Properties.SMARTPHONE_ID = "phone1"
        EventClient.init(context)
    }

    private fun start(run: suspend () -> Unit) = sdk.startLoop(run)

    private fun await(done: () -> Boolean) = sdk.await(300, done)

    /**
     * One list takes both outcomes, so a test can wait on its size and then check whether each
     * entry is a response or a CloudError.
     */
    private fun <T> listener(results: MutableList<Any?>) = object : CloudRequestListener<T>() {
        override fun onResponse(response: T) { results += response }
        override fun onError(error: CloudError) { results += error }
    }

    /**
     * Gathers the entries under key from every body posted to path: in the first test two posts
     * yield 120 entries.
     */
    private fun events(path: String, key: String) = sdk.events(path, key)

    @Test
    fun dataEventsReachTheCloudOnceEachInFullPages() {
        // 119 battery events with explicit times 1000 to 1118, then two heat events with no time;
        // all are queued before the feature starts, so one run sees the whole backlog.
        for (i in 0 until 119) EventClient.registerEvent("G1", DataEvent.BATT_LEVEL, "{\"level\": $i}", 1000L + i)
        EventClient.registerEvent("G1", DataEvent.HEAT_LEVEL, "{\"level\": 3}")
        EventClient.registerEvent("G1", DataEvent.HEAT_LEVEL, "{\"level\": 4}")
        start { CloudDataFeature(context).run() }

        // Waits for at least two posts, then requires exactly two, so a third post would fail the
        // test.
        await { standIn.received("/devices/G1/bulkevent").size >= 2 }
        val sent = events("/devices/G1/bulkevent", "deviceEvents")
        assertEquals(2, standIn.received("/devices/G1/bulkevent").size)
        // Of the 121 events registered, 120 arrive: every battery timestamp once, and a single
        // heat_level.
        assertEquals(120, sent.size)
        assertEquals((0 until 119).map { 1000L + it }.toSet(), sent.filter { it.getString("type") == "batt_level" }.map { it.getLong("timestamp") }.toSet())
        // Without a time the event is stamped now, not -1
        assertTrue(sent.single { it.getString("type") == "heat_level" }.getLong("timestamp") > 1_600_000_000_000)
    }

    @Test
    fun lifecycleEventsReachTheCloudOnceEach() {
        // on a phone set to Turkish, whose lowercase of I is a dotless i
        val locale = Locale.getDefault()
        // The pairing event is registered under the Turkish default and must still arrive typed
        // "pairing"; the default is restored before the recovery event so only the first
        // registration runs under it.
        Locale.setDefault(Locale("tr", "TR"))
        EventClient.registerLifecycleEvent("G1", LifecycleEvent.PAIRING, "G2")
        Locale.setDefault(locale)
        // An empty third argument still yields a recovery post.
        EventClient.registerLifecycleEvent("G1", LifecycleEvent.RECOVERY, "")
        start { CloudLifecycleFeature(context).run() }

        await { standIn.received("/devices/G1/lifecycle").size >= 2 }
        // Sorted before comparing, so the two posts may arrive in either order.
        assertEquals(listOf("pairing", "recovery"), standIn.received("/devices/G1/lifecycle").map { JSONObject(it).getString("type") }.sorted())
    }

    @Test
    fun smartphoneEventsReachTheCloudOnceEach() {
        EventClient.registerSmartphoneLifecycleEvent(SmartphoneEventType.CONNECT, "{\"devicesId\": []}")
        EventClient.registerSmartphoneLifecycleEvent(SmartphoneEventType.DISCONNECT, "{\"devicesId\": []}")
        start { CloudSmartphoneFeature(context).run() }

        await { standIn.received("/smartphones/phone1/lifecycle").size >= 2 }
        val sent = events("/smartphones/phone1/lifecycle", "lifeCyclesSmartphone")
        assertEquals(listOf("connect", "disconnect"), sent.map { it.getString("type") }.sorted())
        // The devicesId array, given inside a JSON string, arrives as a real nested array in blob
        // rather than as text.
        assertEquals(0, sent[0].getJSONObject("blob").getJSONArray("devicesId").length())
    }

    @Test
    fun registersTheSmartphoneAndSendsHeatPrograms() {
        val results = ArrayList<Any?>()
        EventClient.sendSmartphoneEvent(listener(results))
        // The program strings are sent as parsed objects in the blob array, read back below at
        // index 0.
        EventClient.sendHeatProgramsEvent(hashSetOf("G1"), hashSetOf("{\"index\": 0}"), listener(results))

        await { results.size == 2 }
        // Registration stores a smartphone record with a model field; both listeners answered with
        // String responses, checked last.
        assertTrue(JSONObject(standIn.smartphone("phone1")!!).has("model"))
        val heatPrograms = JSONObject(standIn.received("/smartphones/phone1/lifecycle").single())
        assertEquals("heatPrograms", heatPrograms.getString("type"))
        assertEquals(0, heatPrograms.getJSONArray("blob").getJSONObject(0).getInt("index"))
        assertTrue(results.all { it is String })
    }

    @Test
    fun studioLogsInListsProjectsAndBuildsTheFile() {
        // Two projects under the same key: one with content bytes 1, 2, 3, and a second marked
        // published false with one byte.
        standIn.addProject("0606", "{\"id\": \"p1\", \"name\": \"Wave\", \"modifiedAt\": \"2024-01-02T03:04:05.678Z\", \"triggerIndex\": 2, \"loop\": true, \"index\": 1}", byteArrayOf(1, 2, 3))
        standIn.addProject("0606", "{\"id\": \"p2\", \"name\": \"Draft\", \"modifiedAt\": \"2024-01-02T03:04:05.678Z\", \"published\": false}", byteArrayOf(9))
        val client = WarmthStudioClient(context, "studio", 3)
        val results = ArrayList<Any?>()
        client.login(object : ActionListener {
            override fun onDone() { results += "logged in" }
            override fun onDeviceError(reason: DeviceError) { results += reason }
        })
        await { results.size == 1 }
        client.getCreatorProjects("0606", true, listener(results))
        await { results.size == 2 }
        // The listing arrives as a JSON string; only Wave comes back, while Draft, marked
        // published false, is left out.
        val projects = CreatorProjectUtil.fromJsonToArrayList(results[1] as String)
        assertEquals(listOf("Wave"), projects.map { it.name })

        val fileListener = object : CreatorProjectDownloadListener {
            override fun onDone(binaryFile: ByteArray) { results += binaryFile }
            override fun onError(error: DataUploadError) { results += error }
        }
        // p1 exists, so its file is built; p9 was never added, so the second build answers
        // TransferError, checked at the end.
        client.buildFileToUpload(arrayListOf(CreatorProject("p1", "Wave", 14, false)), "0606", fileListener)
        await { results.size == 3 }
        client.buildFileToUpload(arrayListOf(CreatorProject("p9", "Gone", 15, false)), "0606", fileListener)
        await { results.size == 4 }

        assertEquals(listOf("logged in"), results.subList(0, 1))
        assertEquals(3, client.clientId)
        // The built file starts with the 14 passed to CreatorProject and ends with p1's stored
        // bytes 1, 2, 3; clientId keeps the 3 given to the constructor.
        assertArrayEquals(byteArrayOf(14, 0, 0, 3, 1, 2, 3), results[2] as ByteArray)
        assertEquals(DataUploadError.TransferError, results[3])
    }

    @Test
    fun errorsComeFromTheHttpStatusOrTheConnection() {
        val request = Request.Builder().url("http://127.0.0.1/").build()
        fun status(code: Int) = CloudError.fromCode(Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
            .code(code).message("").body("boom".toResponseBody()).build())
        assertEquals(Kind.NOT_FOUND, status(404).error)
        assertEquals(Kind.NO_AUTH, status(401).error)
        assertEquals(Kind.NO_AUTH, status(403).error)
        assertEquals(Kind.BAD_REQUEST, status(400).error)
        // 500 falls to UNEXPECTED_ERROR and carries the response body as its message; 401 and 403
        // both count as NO_AUTH.
        assertEquals(listOf(Kind.UNEXPECTED_ERROR, "boom"), status(500).let { listOf(it.error, it.message) })

        val results = ArrayList<Any?>()
        CloudRequestTask(null, listener(results)).execute(CloudRequest(RequestType.GET, "https://api.example/nothing"))
        await { results.size == 1 }
        // The first request is expected to give NOT_FOUND; the property is cleared before the
        // second, which targets a closed local port.
        System.clearProperty(CloudRequestTask.CLOUD_URL_SETTING)
        // ServerSocket(0) binds a free port and use closes it at once, so nothing listens there
        // and the POST cannot connect, giving NO_INTERNET_CONNECTION.
        val closedPort = java.net.ServerSocket(0).use { it.localPort }
        CloudRequestTask(null, listener(results)).execute(CloudRequest(RequestType.POST, "http://127.0.0.1:$closedPort/devices/G1/lifecycle", "{}"))
        await { results.size == 2 }
        assertEquals(listOf(Kind.NOT_FOUND, Kind.NO_INTERNET_CONNECTION), results.map { (it as CloudError).error })
    }

    @Test
    fun licenseAndCreatorProjectsGoToAndFromJson() {
        // fromString reads the token id, licence id, board ids and end of validity from nested
        // objects; domain is not in the string and is set by hand before the round trip.
        val license = License.fromString("{\"accessToken\": {\"id\": \"t1\"}, \"user\": {\"license\": {\"id\": \"l1\", \"boardIds\": [\"b1\", \"b2\"], \"endValidity\": \"2030-05-06T07:08:09.010Z\"}}}")!!
        license.domain = "studio"
        val back = License.fromJson(license.toJson())
        assertEquals(listOf("t1", "l1", listOf("b1", "b2"), "studio"), listOf(back.loginToken, back.id, back.boardIds, back.domain))
        // Expirations are compared to the whole second, so only the millisecond part may differ
        // after toJson and fromJson.
        assertEquals(license.expiration.time / 1000, back.expiration.time / 1000)
        // A string lacking the user part gives null.
        assertNull(License.fromString("{\"accessToken\": {}}"))
        assertNull(License.fromJson(""))

        val project = CreatorProject("p1", "Wave", 2, false)
        project.index = 4
        assertEquals(project.toString(), CreatorProject.toObject(project.toJson()).toString())
        val projects = arrayListOf(project, CreatorProject("p2", "Glow", 3, "2024-01-02T03:04:05.678Z", "img"))
        val listed = CreatorProjectUtil.fromJsonToArrayList(CreatorProjectUtil.toJsonArray(projects).toString())
        assertEquals(projects.map { it.toString() }, listed.map { it.toString() })
        // An entry holding only an id is dropped from the parsed list rather than half filled.
        assertEquals(0, CreatorProjectUtil.fromJsonToArrayList(JSONArray("[{\"id\": \"p1\"}]").toString()).size)
    }
}
