/*
 * Hosts the app's navigation and passes the glove connection and status callbacks it overrides
 * from WuvActivity on to the home and preheat view models. The activity starts with no navigation.
 * providerReady builds it once on the UI thread, and each method that needs navigation checks
 * navController for null until then. The "needUpdate" intent extra, together with any
 * onRequiresUpdate that reports a possible update, decides whether GlovesUpdateDialog appears once
 * the helper reports the gloves connected. The companion's static handlers do the drawer work and
 * take the activity as a parameter.
 */
package com.zalnevia.myfuryconnect

import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI

import com.zalnevia.myfuryconnect.data.DeviceRepository
import com.zalnevia.myfuryconnect.databinding.ActivityMainBinding
import com.zalnevia.myfuryconnect.databinding.NavHeaderMainBinding
import com.zalnevia.myfuryconnect.dialog.ConnectionDialog
import com.zalnevia.myfuryconnect.dialog.GlovesUpdateDialog
import com.zalnevia.myfuryconnect.helper.MyGlovesHelper
import com.zalnevia.myfuryconnect.ui.home.HomeViewModel
import com.zalnevia.myfuryconnect.ui.preheat.PreheatViewModel
import com.telberia.device.devicemanagement.BLEHeatingGlove
import com.telberia.device.enums.PairOrientation
import com.telberia.device.enums.PowerOffReason
import com.telberia.device.enums.SensorError

/**
 * The launcher: the drawer, the action bar and the navigation host of the fragments. Home opens
 * when gloves are saved, and ConnectionDialog reconnects the current ones; with none saved the
 * gallery opens. The navigation host is built only once the helper is ready, since home's view
 * model reads it.
 */
class MainActivity : WuvActivity() {

    private val TAG = "MainActivity"

    private lateinit var binding: ActivityMainBinding
    lateinit var drawerLayout: DrawerLayout

    /**
     * Coming back to this screen starts again from home or the gallery, unless the screen that
     * left sets this to false first.
     */
    var redirect = true

    /**
     * This stays null until setupNavigation runs, and it also stops that method from building the
     * host twice.
     */
    private var navController: NavController? = null
    private lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * These view models exist only when gloves were saved at setup, so their callbacks are dropped
     * otherwise.
     */
    private var homeViewModel: HomeViewModel? = null
    private var preheatViewModel: PreheatViewModel? = null
    /**
     * This is the dialog shown at setup for the current device, cleared by handleConnected once
     * connected.
     */
    private var connectionDialog: ConnectionDialog? = null
    /**
     * It is set from the launching intent and by onRequiresUpdate, and cleared just before the
     * update dialog is shown.
     */
    private var needUpdate = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        drawerLayout = binding.drawerLayout
        // A missing extra means no update is pending.
        needUpdate = intent.getBooleanExtra("needUpdate", false)
        Log.i(TAG, "Started for ${intent.getSerializableExtra("deviceType")}, update needed $needUpdate")
        binding.navView.setNavigationItemSelectedListener(MainNavigationListener(this))
        NavHeaderMainBinding.bind(binding.navView.getHeaderView(0)).navHeaderClose
            .setOnClickListener(ViewClickListener2(0, this))
    }

    /**
     * setupNavigation needs the UI thread for its fragment transaction and action bar setup.
     * runOnUiThread runs it at once when the caller is already on that thread.
     */
    override fun providerReady() {
        runOnUiThread { setupNavigation() }
    }

    private fun setupNavigation() {
        // A second providerReady returns here, so the host fragment and graph are built only once.
        if (navController != null) return
        // This value is read once, and the view models, the start destination and the reconnection
        // dialog all follow from it.
        val saved = DeviceRepository.notEmpty()
        if (saved) {
            // These are scoped to the activity, so fragments that ask the activity's provider get
            // the same instances.
            homeViewModel = ViewModelProvider(this)[HomeViewModel::class.java]
            preheatViewModel = ViewModelProvider(this)[PreheatViewModel::class.java]
        }
        val host = NavHostFragment()
        // commitNow, not commit, attaches the host at once, so its navController can be read on
        // the next lines.
        supportFragmentManager.beginTransaction()
            .replace(R.id.nav_host_fragment_content_main, host)
            .setPrimaryNavigationFragment(host)
            .commitNow()
        val controller = host.navController
        val graph = controller.navInflater.inflate(R.xml.mobile_navigation)
        // The start is set before the graph is assigned, so the controller's first destination is
        // home or the gallery.
        graph.startDestination = if (saved) R.id.nav_home2 else R.id.nav_gallery
        controller.graph = graph
        navController = controller
        // These three destinations count as top level: they show the drawer icon instead of an up
        // arrow.
        appBarConfiguration = AppBarConfiguration(
            setOf(R.id.nav_home2, R.id.nav_gallery, R.id.nav_help_assistance), drawerLayout
        )
        NavigationUI.setupActionBarWithNavController(this, controller, appBarConfiguration)
        handleDrawerState()

        val device = DeviceRepository.currentDevice
        // A saved device that isn't connected yet gets the reconnection dialog. It is kept so
        // handleConnected can dismiss it.
        if (device != null && !MyGlovesHelper.getHelper().isConnected) {
            connectionDialog = ConnectionDialog.newInstance(device.name, device)
            connectionDialog!!.show(supportFragmentManager, ConnectionDialog.TAG)
        }
    }

    /**
     * Shows the drawer's gloves entries and the settings only while gloves are saved.
     */
    fun handleDrawerState() {
        binding.navView.menu.setGroupVisible(R.id.group_gloves, DeviceRepository.notEmpty())
        // This makes onCreateOptionsMenu run again, so the settings item follows the same saved
        // state.
        invalidateOptionsMenu()
    }

    /**
     * Called by ConnectionDialog when the user or its timeout gives up.
     */
    fun onStopScan() {
        MyGlovesHelper.getHelper().stopDeviceConnectionProcess()
    }

    override fun onStart() {
        super.onStart()
        if (redirect) {
            // Inclusive false keeps the start destination and pops every screen above it. Before
            // setup, navController is null and nothing happens.
            navController?.let { it.popBackStack(it.graph.startDestination, false) }
        }
        // It is reset on each start, so a screen's false applies to one return only.
        redirect = true
    }

    /**
     * The title a screen sets is shown: once NavigationUI has set a destination's label on the
     * action bar, the bar no longer takes the window's title.
     */
    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        supportActionBar?.title = title
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        menu.findItem(R.id.action_settings).isVisible = DeviceRepository.notEmpty()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Before setup there is no controller, so the item falls through to the default handling.
        if (item.itemId == R.id.action_settings && navController != null) {
            navController!!.navigate(R.id.nav_settings)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        // navigateUp uses the top-level set and opens the drawer on those screens. Without a
        // controller the default applies.
        return navController?.let { NavigationUI.navigateUp(it, appBarConfiguration) } ?: super.onSupportNavigateUp()
    }

    /**
     * Both gloves connected: home refreshes, the connection dialog closes, and gloves that pairing
     * or their reconnection found out of date are updated.
     */
    private fun handleConnected() {
        // Home is told on every call, before the connected check that gates the dialogs.
        homeViewModel?.hasConnected()
        if (MyGlovesHelper.getHelper().isConnected) {
            runOnUiThread {
                // This lets the dialog close even after the activity has saved its state.
                connectionDialog?.dismissAllowingStateLoss()
                connectionDialog = null
                if (needUpdate) {
                    // It is cleared before showing, so a later call doesn't open a second update
                    // dialog.
                    needUpdate = false
                    GlovesUpdateDialog.newInstance().show(supportFragmentManager, GlovesUpdateDialog.TAG)
                }
            }
        }
    }

    override fun onConnecting(orientation: PairOrientation) {
        Log.i(TAG, "OnConnecting $orientation")
    }

    override fun onConnected(orientation: PairOrientation, glove: BLEHeatingGlove, otaUpdatePossible: Boolean) {
        Log.i(TAG, "OnConnected $orientation")
        handleConnected()
    }

    override fun onRequiresUpdate(orientation: PairOrientation, glove: BLEHeatingGlove, isUpdatePossible: Boolean) {
        Log.i(TAG, "OnRequiresUpdate $orientation, update possible $isUpdatePossible")
        // OR keeps an update already pending from the intent or the other glove, and an impossible
        // update never sets it. For example, if the left glove reports true and the right false,
        // needUpdate stays true.
        needUpdate = needUpdate || isUpdatePossible
        // The pair may already be connected, so this path also closes the connection dialog and
        // may show the update.
        handleConnected()
    }

    override fun onDeviceShutDown(orientation: PairOrientation, reason: PowerOffReason) {
        Log.i(TAG, "OnDeviceShutDown $orientation for reason ${reason.name}")
        // Only home is told of disconnects. Preheat receives only alarm events.
        homeViewModel?.hasDisconnected()
    }

    override fun onReconnecting(orientation: PairOrientation) {
        Log.i(TAG, "OnReconnecting $orientation")
    }

    override fun onLost(orientation: PairOrientation) {
        Log.i(TAG, "OnLost $orientation")
        homeViewModel?.hasDisconnected()
    }

    override fun onNoDeviceFound() {
        Log.i(TAG, "OnNoDeviceFound")
    }

    override fun onError(error: String) {
        Log.e(TAG, "OnError $error")
    }

    override fun onAlarmDisabled() {
        // Both view models react to the alarm being off. A null one, when no gloves were saved at
        // setup, is skipped.
        homeViewModel?.onAlarmDisabled()
        preheatViewModel?.onAlarmDisabled()
    }

    override fun onBatteryStatus(orientation: PairOrientation) {
        homeViewModel?.onBatteryStatus(orientation)
    }

    override fun onLevelStatus(orientation: PairOrientation) {
        homeViewModel?.onLevelStatus(orientation)
    }

    override fun onSensorError(error: SensorError) {
        homeViewModel?.onSensorError(error)
    }

    override fun onStatus(orientation: PairOrientation) {
        homeViewModel?.onStatus(orientation)
    }

    companion object {
        /**
         * The drawer header's close icon.
         */
        @JvmStatic
        fun handleViewClick(activity: MainActivity, view: View) {
            activity.drawerLayout.close()
        }

        /**
         * A drawer entry opens the destination of its id.
         */
        @JvmStatic
        fun handleNavigationItem(activity: MainActivity, item: MenuItem): Boolean {
            // A drawer tap before navigation exists is reported as unhandled and leaves the drawer
            // open.
            val controller = activity.navController ?: return false
            val handled = NavigationUI.onNavDestinationSelected(item, controller)
            // The drawer closes whether or not the item matched a destination.
            activity.drawerLayout.close()
            return handled
        }
    }
}
