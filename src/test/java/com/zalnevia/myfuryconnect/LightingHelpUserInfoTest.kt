/*
 * Exercises the lighting, help and user info screens of MainActivity through a BehindTheCheck
 * instance, whose cloud object serves projects and records requests. Screens are reached by firing
 * the navigation menu items directly and then idling, rather than by opening the drawer. The
 * lighting test logs in, lists and refreshes projects, picks welcome and goodbye animations, and
 * checks the bytes both gloves hold. The help test follows its links, the about page and the tour.
 * The user info test edits rows and reopens the screen to see them read back.
 */
package com.zalnevia.myfuryconnect

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.material.navigation.NavigationView
import com.telberia.device.enums.HeatingGlovesType
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The lighting, help and user info screens, opened from the drawer behind the activation check. */
@RunWith(RobolectricTestRunner::class)
class LightingHelpUserInfoTest {

    private val phone = BehindTheCheck()

    @After
    fun release() = phone.release()

    /**
     * Non-null lookups that fail at once when a row or screen lacks the view.
     */
    private fun <V : View> View.at(id: Int): V = findViewById<V>(id)!!
    private fun <V : View> Activity.at(id: Int): V = findViewById<V>(id)!!

    /**
     * Selects the item as a tap in the drawer would, then idles so navigation finishes before the
     * caller looks for the new screen's views.
     */
    private fun MainActivity.open(item: Int) {
        at<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)
        phone.idle()
    }

    /**
     * A project record in JSON for phone.cloud; only the id and name vary between projects.
     */
    private fun project(id: String, name: String) =
        "{\"id\": \"$id\", \"name\": \"$name\", \"modifiedAt\": \"2024-01-02T03:04:05.678Z\", \"loop\": true}"

    @Test
    fun lightingLogsInListsTheStudioAnimationsAndUploadsTheChosenOnesToBothGloves() {
        // Two 300-byte animations with different contents, so each glove's file shows which ones
        // were sent and in what order.
        val wave = ByteArray(300) { it.toByte() }
        val fade = ByteArray(300) { (-it).toByte() }
        phone.cloud.addProject("0101", project("p1", "Wave"), wave)
        val (main, gloves) = phone.homeWithGloves()

        main.open(R.id.nav_lighting_login)
        main.at<EditText>(R.id.et_mail).setText("jane.doe@mail.example")
        main.at<EditText>(R.id.et_password).setText("secret")
        main.at<Button>(R.id.btn_login).performClick()
        // Login counts as done once the cloud has a sign-in request carrying the typed address.
        phone.waitFor { phone.cloud.received("/auth/signin").lastOrNull()?.takeIf { "jane.doe@mail.example" in it } }

        main.open(R.id.nav_lighting)
        val list = main.at<RecyclerView>(R.id.list_animations)
        val swipe = main.at<SwipeRefreshLayout>(R.id.swipe_container)
        // Waits for the first refresh to end with the one project listed.
        phone.waitFor { list.takeIf { !swipe.isRefreshing && it.childCount == 1 } }
        // A second project is added, then the layout's own refresh listener is called through
        // reflection on its private mListener field, as a pull-down would trigger it.
        phone.cloud.addProject("0101", project("p2", "Fade"), fade)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        phone.waitFor { list.takeIf { !swipe.isRefreshing && it.childCount == 2 } }
        // The new project lands in the second row.
        assertEquals("Fade", list.getChildAt(1).at<TextView>(R.id.tv_animation_name).text.toString())

        val save = main.at<Button>(R.id.btn_save)
        assertFalse(save.isEnabled)
        // Welcome holds one animation: choosing the first row's welcome clears the second row's
        // welcome.
        list.getChildAt(1).at<CheckBox>(R.id.cb_welcome).performClick()
        list.getChildAt(0).at<CheckBox>(R.id.cb_welcome).performClick()
        assertFalse(list.getChildAt(1).at<CheckBox>(R.id.cb_welcome).isChecked)
        list.getChildAt(1).at<CheckBox>(R.id.cb_goodbye).performClick()
        phone.idle()
        // Save is enabled now that both welcome and goodbye have a choice.
        assertTrue(save.isEnabled)
        save.performClick()
        phone.idle()
        val progress = main.at<TextView>(com.google.android.material.R.id.snackbar_text)
        // Save goes back to disabled when the upload ends, and the snackbar then reads 100
        // percent.
        phone.waitFor { save.takeIf { !it.isEnabled } }
        assertEquals("Uploading... 100.0", progress.text.toString())
        // Welcome (wave) comes first and goodbye (fade) second, each after its own four-byte
        // header; both gloves must hold this same file.
        val file = byteArrayOf(14, 0, 1, 44) + wave + byteArrayOf(15, 0, 1, 44) + fade
        assertArrayEquals(file, gloves[0].lighting())
        assertArrayEquals(file, gloves[1].lighting())
    }

    @Test
    fun helpOpensTheReadOnlyTourAboutTheLinksAndShowsTheSdkVersion() {
        val main = phone.start(MainActivity::class.java)
        main.open(R.id.nav_help_assistance)
        assertTrue(main.at<TextView>(R.id.sdk_version).text.endsWith("_2.1.7.16"))

        // Each link opens the URL from its string resource with ACTION_VIEW.
        for ((link, url) in listOf(R.id.ll_instructions to R.string.user_guide_url, R.id.ll_cgu to R.string.cgu_url)) {
            main.at<View>(link).performClick()
            val view = shadowOf(main).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, view.action)
            assertEquals(Uri.parse(main.getString(url)), view.data)
        }

        main.at<View>(R.id.ll_about).performClick()
        phone.idle()
        assertEquals(R.id.aboutFragment, main.destination())
        assertTrue(main.at<TextView>(R.id.tv_contact_us_desc).movementMethod is LinkMovementMethod)
        for (desc in listOf(main.at<TextView>(R.id.tv_contact_us_desc), main.at<TextView>(R.id.tv_data_protection_desc))) {
            // Each description is its own link: the single URLSpan's url equals the visible text.
            assertEquals(desc.text.toString(), (desc.text as Spanned).getSpans(0, desc.length(), URLSpan::class.java).single().url)
        }
        main.onBackPressedDispatcher.onBackPressed()
        phone.idle()

        main.at<View>(R.id.ll_first_step).performClick()
        phone.idle()
        assertEquals(R.id.helpGalleryFragment, main.destination())
        // device_2 opens the tour for the mini gloves, and redirect stays false, so the tour ends
        // without starting another screen.
        main.at<View>(R.id.device_2).performClick()
        val tourIntent = shadowOf(main).nextStartedActivity
        assertEquals(HeatingGlovesType.HEATING_GLOVE_MINI, tourIntent.getSerializableExtra("deviceType"))
        assertFalse(main.redirect)
        val tour = Robolectric.buildActivity(OnboardingActivity::class.java, tourIntent).setup().get()
        // At most 20 presses, which must be enough for the tour to finish; unlike the
        // adding-gloves path, nothing is started after it.
        repeat(20) { if (!tour.isFinishing) tour.at<View>(R.id.btn_next_onboarding).performClick() }
        assertTrue(tour.isFinishing)
        assertNull(shadowOf(tour).nextStartedActivity)
        // back from the tour the gallery stays; the next time the app comes back it starts again
        for (shown in listOf(R.id.helpGalleryFragment, R.id.nav_gallery)) {
            // Stops, restarts and starts main, as leaving and coming back to the app would; the
            // first pass keeps the help gallery, and the second goes back to nav_gallery.
            with(InstrumentationRegistry.getInstrumentation()) { callActivityOnStop(main); callActivityOnRestart(main); callActivityOnStart(main) }
            phone.idle()
            assertEquals(shown, main.destination())
        }
    }

    @Test
    fun userInfoIsSavedAndShownAgainWhenTheScreenReopens() {
        val main = phone.start(MainActivity::class.java)
        main.open(R.id.nav_user_info)
        // Rows are recycled, so each one is scrolled into place and looked up again by position
        // instead of being kept.
        fun row(position: Int): View {
            val list = main.at<RecyclerView>(R.id.list_user_info)
            list.scrollToPosition(position)
            phone.idle()
            return list.findViewHolderForAdapterPosition(position)!!.itemView
        }
        row(0).at<EditText>(R.id.eT_Set_Surname).setText("1 Example Road")
        // A width above 0 shows the row 9 button has been laid out before it takes the click.
        assertTrue(row(9).at<RadioButton>(R.id.rB_Set_Sexe_Male).width > 0)
        row(9).at<RadioButton>(R.id.rB_Set_Sexe_Male).performClick()

        // Leaving for help and coming back rebuilds the screen from the saved data.
        main.open(R.id.nav_help_assistance)
        main.open(R.id.nav_user_info)
        assertEquals("1 Example Road", row(0).at<EditText>(R.id.eT_Set_Surname).text.toString())
        assertEquals("Sex", row(9).at<TextView>(R.id.info_name).text.toString())
        assertTrue(row(9).at<RadioButton>(R.id.rB_Set_Sexe_Male).isChecked)
        assertFalse(row(9).at<RadioButton>(R.id.rB_Set_Sexe_Female).isChecked)
    }
}
