package host

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.TextView
import com.zalnevia.myfuryconnect.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.CloudStandIn
import standin.GloveStandIn
import java.io.File

/**
 * The app's host for the README's start command (mvn -B -q test -Dtest=AppHost), not a test:
 * Robolectric stands for the phone. It starts the manifest's launcher activity with the cloud
 * stand-in and a pair of stand-in gloves in place, answers as a user who grants what the app asks (the permission sheet, the
 * system's permission request, turning Bluetooth on), and reports what the screen shows: its
 * visible texts, and a screenshot, target/app-start-N.png, each time the app asks something and
 * where it stops.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class AppHost {

    @Test
    fun start() {
        val standIn = CloudStandIn()
        try {
            val app = RuntimeEnvironment.getApplication()
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "host")
            GloveStandIn.pair(app, GloveStandIn.latestFirmware(app))
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val launcher = Class.forName(launch.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(launcher, launch).setup().get()
            val stop = try {
                while (answer(activity)) Unit
                null
            } catch (e: Exception) {
                e
            }
            settle()
            if (stop != null) println("== The app stopped: ${stop.message} ==")
            show()
        } finally {
            standIn.stop()
        }
    }

    /** Lets the main looper and the app's own threads run until the screen stays still. */
    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private var answered: Any? = null

    /** Does what a user does with what the screen asks, if it asks anything. */
    private fun answer(activity: Activity): Boolean {
        settle()
        val sheetButton = roots().firstNotNullOfOrNull { it.findViewById<View>(R.id.btn_location_permission) }
        if (sheetButton != null && sheetButton.isShown) {
            show()
            println("The user answers: ${(sheetButton as TextView).text}")
            sheetButton.performClick()
            return true
        }
        val request = shadowOf(activity).lastRequestedPermission
        if (request != null && request !== answered) {
            answered = request
            println("The system asks for: ${request.requestedPermissions.joinToString()}; granted")
            shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
            activity.onRequestPermissionsResult(
                request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }
            )
            return true
        }
        val started = shadowOf(activity).nextStartedActivityForResult ?: return false
        if (started.intent.action != BluetoothAdapter.ACTION_REQUEST_ENABLE) return false
        println("The app asks to turn Bluetooth on; turned on")
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        return true
    }

    /** The windows on screen, from the bottom one (the activity's) up. */
    private fun roots(): List<View> = WindowManagerGlobal.getInstance().let { wm ->
        wm.viewRootNames.map { wm.getRootView(it) }.sortedBy { (it.layoutParams as WindowManager.LayoutParams).type }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private var shots = 0

    /** Prints the visible texts of every window, top last, and saves them as a screenshot. */
    private fun show() {
        println("== What the screen shows ==")
        roots().flatMap { texts(it) }.forEach { println(it) }
        val top = roots().first()
        val shot = Bitmap.createBitmap(top.width, top.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(shot)
        canvas.drawColor(Color.BLACK)
        for (root in roots()) {
            val params = root.layoutParams as WindowManager.LayoutParams
            if (params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            val at = IntArray(2)
            root.getLocationOnScreen(at)
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        val file = File("target/app-start-${++shots}.png")
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.path}")
    }
}
