/*
 * Drives the home screen that controls a connected heating device: power, preheat, manual heat
 * programs, automatic regulation, smart mode, battery levels and a heat wheel. Click and
 * long-click listeners send user actions to the activity-scoped HomeViewModel. LiveData observers
 * redraw the views when its values change. onCreateView wires the listeners and observers, and
 * onResume refreshes the values that depend on the current device in DeviceRepository. Several
 * helpers read vm LiveData with !!, so they expect the view model to hold a value before an
 * observer or click fires.
 */
package com.zalnevia.myfuryconnect.ui.home

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.bugsnag.android.Bugsnag
import com.zalnevia.myfuryconnect.HomeDialogClickListener
import com.zalnevia.myfuryconnect.MainActivity
import com.zalnevia.myfuryconnect.R
import com.zalnevia.myfuryconnect.data.DeviceRepository
import com.zalnevia.myfuryconnect.databinding.FragmentHome2Binding
import com.zalnevia.myfuryconnect.ui.heatProgram.HeatProgramButton
import com.google.android.material.snackbar.Snackbar
import com.telberia.device.enums.HeatProgramError
import com.telberia.device.enums.HeatingGlovesType
import com.telberia.device.enums.HeatingState
import com.telberia.device.features.process.errors.DeviceError
import com.telberia.device.features.process.listener.ActionListener
import com.telberia.device.features.process.listener.HeatProgramListener
import com.telberia.device.model.HeatProgram

@Suppress("UNUSED_ANONYMOUS_PARAMETER")
class HomeFragment : Fragment() {
    private val TAG = "HomeFragment"
    /**
     * Caps the list at five programs, one for each of heatProgramButton0 to heatProgramButton4;
     * btnNewProgram shows a snackbar instead of adding a sixth.
     */
    private val MAX_HEAT_PROGRAM = 5
    /**
     * Taken from the activity's ViewModelProvider, so any other fragment that asks the activity
     * for HomeViewModel gets the same instance and state.
     */
    private lateinit var vm: HomeViewModel
    lateinit var binding: FragmentHome2Binding
    /**
     * Holds the tag of the program button that was long-pressed, so the popup menu knows which
     * program to edit or delete; it is reset to null when the popup closes.
     */
    private var selectedProgramId: Int? = null
    /**
     * Nine drawables indexed by vm.wheelIndex, so the valid index range is 0 to 8.
     */
    private val heatWheel: Array<Int> = arrayOf(
            R.drawable.heat_wheel_0,
            R.drawable.heat_wheel_1,
            R.drawable.heat_wheel_2,
            R.drawable.heat_wheel_3,
            R.drawable.heat_wheel_4,
            R.drawable.heat_wheel_5,
            R.drawable.heat_wheel_6,
            R.drawable.heat_wheel_7,
            R.drawable.heat_wheel_8
    )

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        binding = FragmentHome2Binding.inflate(layoutInflater, container, false)

        // Get viewModel
        vm = ViewModelProvider(requireActivity())[HomeViewModel::class.java]
        // Setting the lifecycle owner lets the layout's binding expressions on vm LiveData update
        // while the view exists and stop after it is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.vm = vm
        Log.d(TAG, "OnCreateView")

        // Switches to the auto layout at once when an active autoregulation value is already
        // stored; the observer below also gets the stored value once the view lifecycle starts.
        if (vm.autoregulation.value?.active == true) {
            handleToggle(false)
        }

        // An active autoregulation means auto mode, so the manual layout is shown only when active
        // is false.
        vm.autoregulation.observe(viewLifecycleOwner) {
            handleToggle(!it.active)
        }
        binding.btnPower.setOnClickListener {
            // Requires vm.state to hold a value; a null state throws here.
            val currentState = vm.state.value!!
            when (currentState) {
                HeatingState.PREHEAT -> {
                    // Turning power on during preheat asks for confirmation first; "no" only
                    // closes the dialog.
                    AlertDialog.Builder(requireContext(), R.style.WMapp_AlertDialog)
                            .setTitle(resources.getString(R.string.preheat_ongoing))
                            .setMessage(resources.getString(R.string.preheat_ongoing_desc))
                            .setPositiveButton(resources.getString(R.string.yes), HomeDialogClickListener(1, this))
                            .setNegativeButton(resources.getString(R.string.no), null)
                            .show()
                }
                else -> {
                    // Outside preheat, the power action goes straight to the view model with no
                    // confirmation.
                    vm.handlePowerOn()
                }
            }
        }
        binding.toggleManual.toggleWidgetManualMode.setOnClickListener {
            Log.d(TAG, "Toggle manual mode clicked")
            // The manual toggle turns autoregulation off; the autoregulation observers then change
            // the layout once the view model updates.
            vm.activateAutoregulation(false)
        }
        binding.toggleAutoMode.toggleWidgetAutoMode.setOnClickListener {
            Log.d(TAG, "Toggle auto mode clicked")
            vm.activateAutoregulation(true)
        }
        binding.heatProgramButton0.setOnClickListener {
            Log.d(TAG, "Clicked HeatProgramButton 0")
            // Each button passes its own position, which is also its index in vm.heatProgramList.
            handleProgramClickWithStates(0)
        }
        binding.heatProgramButton1.setOnClickListener {
            Log.d(TAG, "Clicked HeatProgramButton 1")
            handleProgramClickWithStates(1)
        }
        binding.heatProgramButton2.setOnClickListener {
            Log.d(TAG, "Clicked HeatProgramButton 2")
            handleProgramClickWithStates(2)
        }
        binding.heatProgramButton3.setOnClickListener {
            Log.d(TAG, "Clicked HeatProgramButton 3")
            handleProgramClickWithStates(3)
        }
        binding.heatProgramButton4.setOnClickListener {
            Log.d(TAG, "Clicked HeatProgramButton 4")
            handleProgramClickWithStates(4)
        }
        binding.heatProgramButton0.setOnLongClickListener {
            // The button's tag must be a string holding an integer; showMenu uses the same number
            // as the list index when editing.
            selectedProgramId = (it.tag as String).toInt()
            showMenu(it)
            true
        }
        binding.heatProgramButton1.setOnLongClickListener {
            selectedProgramId = (it.tag as String).toInt()
            showMenu(it)
            true
        }
        binding.heatProgramButton2.setOnLongClickListener {
            selectedProgramId = (it.tag as String).toInt()
            showMenu(it)
            true
        }
        binding.heatProgramButton3.setOnLongClickListener {
            selectedProgramId = (it.tag as String).toInt()
            showMenu(it)
            true
        }
        binding.heatProgramButton4.setOnLongClickListener {
            selectedProgramId = (it.tag as String).toInt()
            showMenu(it)
            true
        }

        binding.heatWheelUp.setOnClickListener {
            vm.wheelUp()
        }
        binding.heatWheelDown.setOnClickListener {
            vm.wheelDown()
        }
        binding.btnNewProgram.setOnClickListener {
            // Requires the program list to be loaded; the new program gets the next free index.
            val heatProgramListSize = vm.heatProgramList.value!!.size
            if (heatProgramListSize < MAX_HEAT_PROGRAM) {
                // For example, with three programs the new one is HeatProgram(3), and the first
                // navigation argument is false, while the edit path in showMenu passes true.
                val program = HeatProgram(heatProgramListSize)
                findNavController().navigate(HomeFragmentDirections.actionNavHome2ToHeatProgram(false, program))
            } else {
                Snackbar.make(binding.root, resources.getString(R.string.heat_program_max), Snackbar.LENGTH_LONG).show()
            }
        }
        binding.smartModeSwitch.setOnCheckedChangeListener { switch, value ->
            Log.d(TAG, "Switch Smartmode $value")
            // isPressed separates a user tap from the programmatic isChecked changes made by the
            // autoHeatActive observer and the callbacks below, so those changes do not call
            // setAutoHeat again.
            if (switch.isPressed) { // Only consider user triggered changes of state. NOT programmatic
                // The switch is set to the requested value on success and flipped back on a device
                // error, so it shows the device state rather than the tap.
                vm.setAutoHeat(value, object : ActionListener {
                    override fun onDone() {
                        switch.isChecked = value
                    }

                    override fun onDeviceError(error: DeviceError) {
                        switch.isChecked = !value
                        Snackbar.make(binding.root, error.toString(), Snackbar.LENGTH_SHORT).show()
                    }
                })
            }
        }
        binding.containerSmartMode.setOnClickListener {
            // Tapping the smart mode area, outside the switch, opens the separate auto-heat
            // screen.
            findNavController().navigate(HomeFragmentDirections.actionNavHome2ToAutoHeatFragment())
        }
        binding.notConnectedButton.setOnClickListener {
            (requireActivity() as MainActivity).drawerLayout.open()
        }

        // Observers are registered after the listeners, and each one redraws its views as soon as
        // the lifecycle delivers the stored values.
        observeUI()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "OnResume")
        // The view model is refreshed first, then the device-dependent views are redrawn below.
        vm.onResume()
        // With no current device, a generic icon and the home title are shown.
        if (DeviceRepository.currentDevice == null) {
            binding.ivCustomIconGlove.setImageResource(R.drawable.ic_home_24dp)
            requireActivity().title = resources.getString(R.string.home)
        } else {
            // The device's image field is a drawable resource name resolved at runtime;
            // getIdentifier returns 0 when no drawable has that name.
            val iconResId = resources.getIdentifier(DeviceRepository.currentDevice!!.image, "drawable", requireActivity().packageName)
            binding.ivCustomIconGlove.setImageDrawable(resources.getDrawable(iconResId, null))
            requireActivity().title = DeviceRepository.currentDevice!!.name
        }

        // Button visibility is recomputed on each resume as well as in the heatProgramList
        // observer, so returning from the program editor shows the current list.
        refreshHeatProgramsVisibility()

        // Hide SmartMode and Autonomy if device is Mini
        if (DeviceRepository.currentDevice?.type == HeatingGlovesType.HEATING_GLOVE_MINI) {
            binding.containerSmartMode.visibility = View.GONE
            binding.containerSwitchModes.visibility = View.GONE
            binding.tvAutonomyLeft.visibility = View.GONE
            binding.tvAutonomyRight.visibility = View.GONE
            binding.ivIcAutonomy.visibility = View.GONE
            binding.lineSeperation.visibility = View.GONE
        } else {
            // Each of the six views is set back to visible because the same view may have been
            // hidden for a mini device shown earlier.
            binding.containerSmartMode.visibility = View.VISIBLE
            binding.containerSwitchModes.visibility = View.VISIBLE
            binding.tvAutonomyLeft.visibility = View.VISIBLE
            binding.tvAutonomyRight.visibility = View.VISIBLE
            binding.ivIcAutonomy.visibility = View.VISIBLE
            binding.lineSeperation.visibility = View.VISIBLE
        }

    }

    /**
     * A static entry point that lets code outside the fragment run the power action on a given
     * fragment's view model.
     */
    companion object {
        /**
         * "Yes" on the dialog that asks before a running preheat is stopped.
         */
        @JvmStatic
        fun onPowerOnConfirmed(fragment: HomeFragment, dialog: DialogInterface, which: Int) {
            fragment.vm.handlePowerOn()
        }
    }

    /**
     * Sets the power icon and the preheat indicator from vm.state: PREHEAT shows the power-on icon
     * with the running-preheat icon, ON and AUTOREGULATION show power on, and every other state
     * shows power off. Outside PREHEAT, the timer icon appears only when preheatActive is true.
     */
    private fun handlePowerButtonState() {
        when (vm.state.value!!) {
            HeatingState.PREHEAT ->
                {
                    // Power button
                    binding.btnPower.setImageDrawable(resources.getDrawable(R.drawable.ic_btn_power_on, null))

                    // Preheat icon
                    binding.ivPreheat.setImageResource(R.drawable.ic_preheat_running)
                    binding.ivPreheat.visibility = View.VISIBLE
                }

            // Requires preheatActive to hold a value in these branches; in PREHEAT it is not read.
            HeatingState.ON, HeatingState.AUTOREGULATION ->
                {
                    // Power button
                    binding.btnPower.setImageDrawable(resources.getDrawable(R.drawable.ic_btn_power_on, null))

                    // Preheat icon
                    if (vm.preheatActive.value!!) {
                        binding.ivPreheat.setImageResource(R.drawable.ic_preheat_timer)
                        binding.ivPreheat.visibility = View.VISIBLE
                    } else {
                        binding.ivPreheat.visibility = View.GONE
                    }
                }

            else ->
                {
                    // Power button
                    binding.btnPower.setImageDrawable(resources.getDrawable(R.drawable.ic_btn_power_off, null))

                    // Preheat icon
                    if (vm.preheatActive.value!!) {
                        binding.ivPreheat.setImageResource(R.drawable.ic_preheat_timer)
                        binding.ivPreheat.visibility = View.VISIBLE
                    } else {
                        binding.ivPreheat.visibility = View.GONE
                    }
                }

        }
    }

    /**
     * Called when the user selects a heat program. While preheat is running, a popup asks the
     * user to confirm the chosen program before it is set.
     */
    private fun handleProgramClickWithStates(programIndex: Int) {
        val currentState = vm.state.value!!
        when (currentState) {
            HeatingState.PREHEAT -> {
                AlertDialog.Builder(requireContext(), com.zalnevia.myfuryconnect.R.style.WMapp_AlertDialog)
                        .setTitle(resources.getString(com.zalnevia.myfuryconnect.R.string.preheat_ongoing))
                        .setMessage(resources.getString(com.zalnevia.myfuryconnect.R.string.preheat_ongoing_desc))
                        .setPositiveButton(resources.getString(R.string.yes)) { dialog, which ->
                            vm.setHeatProgram(programIndex)
                        }
                        .setNegativeButton(resources.getString(R.string.no), null)
                        .show()
            }
            else -> {
                // Outside preheat, the program is applied at once; the dialog above calls the same
                // method only after "yes".
                vm.setHeatProgram(programIndex)
            }
        }
    }

    /**
     * Refreshes the heat program buttons and the auto mode temperature from the current state.
     */
    private fun handleState() {
        // HeatProgram Buttons
        Log.d(TAG, "handleState ${vm.state.value!!}")
        // The size falls back to 0 for a null list, so each !! below is reached only when the list
        // exists and has that many items.
        val heatProgramListSize = vm.heatProgramList.value?.size ?: 0
        if (heatProgramListSize >= 1) {
            val program = vm.heatProgramList.value!![0]
            refreshButtonState(binding.heatProgramButton0, program)
        }
        if (heatProgramListSize >= 2) {
            val program = vm.heatProgramList.value!![1]
            refreshButtonState(binding.heatProgramButton1, program)
        }
        if (heatProgramListSize >= 3) {
            val program = vm.heatProgramList.value!![2]
            refreshButtonState(binding.heatProgramButton2, program)
        }
        if (heatProgramListSize >= 4) {
            val program = vm.heatProgramList.value!![3]
            refreshButtonState(binding.heatProgramButton3, program)
        }
        if (heatProgramListSize >= 5) {
            val program = vm.heatProgramList.value!![4]
            refreshButtonState(binding.heatProgramButton4, program)
        }

        // Auto mode temperature indicator
        when (vm.state.value!!) {
            // Shows the autoregulation temperature through the degree format string; this requires
            // an autoregulation value.
            HeatingState.AUTOREGULATION -> binding.tvAutoModeTemp.text = String.format(resources.getString(R.string.degree_celsius), vm.autoregulation.value!!.temp)
            // Any state other than AUTOREGULATION or OFF leaves the temperature text unchanged.
            HeatingState.OFF -> binding.tvAutoModeTemp.text = "--"
            else -> { }
        }
    }

    /**
     * Only one of each pair of cards is visible at a time. The selected card marks the active
     * mode, and the other shows the tap target for switching.
     */
    private fun handleToggle(manualIsActive: Boolean) {
        val toggleManual = binding.toggleManual
        val toggleAutoMode = binding.toggleAutoMode
        val containerHeatProgram = binding.containerHeatProgram
        val containerAutoMode = binding.containerAutoMode

        if (manualIsActive) {
            // Manual mode
            toggleManual.cardManual.visibility = View.GONE
            toggleManual.cardManualSelected.visibility = View.VISIBLE
            toggleAutoMode.cardAutoMode.visibility = View.VISIBLE
            toggleAutoMode.cardAutoModeSelected.visibility = View.GONE
            containerHeatProgram.visibility = View.VISIBLE
            containerAutoMode.visibility = View.GONE
        } else {
            toggleManual.cardManual.visibility = View.VISIBLE
            toggleManual.cardManualSelected.visibility = View.GONE
            toggleAutoMode.cardAutoMode.visibility = View.GONE
            toggleAutoMode.cardAutoModeSelected.visibility = View.VISIBLE
            // INVISIBLE, unlike GONE, keeps the program container's space in the layout while auto
            // mode is shown.
            containerHeatProgram.visibility = View.INVISIBLE
            containerAutoMode.visibility = View.VISIBLE
        }
    }

    /**
     * Registered once per view in onCreateView and tied to viewLifecycleOwner, so every observer
     * stops when the view is destroyed.
     */
    private fun observeUI() {
        vm.leftBatteryP.observe(viewLifecycleOwner) {
            // A value containing "-" counts as 0%; otherwise the text before the first "%" must
            // parse as an integer, for example "63%" gives 63.
            val percentage = if (it.contains("-")) 0 else it.split("%")[0].toInt()
            setIconFromPercentage(percentage, binding.ivBatteryLeft)
        }
        vm.rightBatteryP.observe(viewLifecycleOwner) {
            val percentage = if (it.contains("-")) 0 else it.split("%")[0].toInt()
            setIconFromPercentage(percentage, binding.ivBatteryRight)
        }
        vm.currHeatProgram.observe(viewLifecycleOwner) {
            // A change of the current program changes which button is highlighted, so the power
            // icon and the buttons are both redrawn.
            handlePowerButtonState()
            handleState()
        }
        vm.state.observe(viewLifecycleOwner) {
            Log.d(TAG, "State changed to ${vm.state.value!!}")
            handlePowerButtonState()
            handleState()
        }
        vm.autoregulation.observe(viewLifecycleOwner) {
            Log.d(TAG, "Autoregulation observer changed $it")
            // Only AUTOREGULATION shows the live temperature; in other states handleState decides
            // the text.
            if (vm.state.value!! == HeatingState.AUTOREGULATION) {
                binding.tvAutoModeTemp.text = String.format(resources.getString(R.string.degree_celsius), vm.autoregulation.value!!.temp)
            }
        }
        vm.autoHeatActive.observe(viewLifecycleOwner) {
            Log.d(TAG, "AutoheatActive observer changed $it")
            // Setting isChecked from code does not set isPressed, so the switch listener does not
            // call setAutoHeat again.
            binding.smartModeSwitch.isChecked = it
        }
        vm.heatProgramList.observe(viewLifecycleOwner) {
            refreshHeatProgramsVisibility()
        }
        vm.message.observe(viewLifecycleOwner) {
            // 0 means no message; any other value is used as a string resource id.
            if (it != 0) {
                Snackbar.make(binding.root, getString(it), Snackbar.LENGTH_SHORT).show()
            }
        }
        vm.connected.observe(viewLifecycleOwner) {
            Log.d(TAG, "Observe connected value changed to $it")
            if (it) {
                // While connected, the blocking overlay is hidden; when disconnected it covers the
                // home controls.
                binding.blockingHomeView.visibility = View.GONE
            } else {
                binding.blockingHomeView.visibility = View.VISIBLE
            }
        }
        vm.preheatActive.observe(viewLifecycleOwner) {
            Log.d(TAG, "preheatActive changed to $it")
            // Only the preheat icon depends on preheatActive, so just the power button state is
            // redrawn.
            handlePowerButtonState()
        }
        vm.wheelIndex.observe(viewLifecycleOwner) {
            // An index outside 0 to 8 throws here, since heatWheel has nine entries.
            binding.ivHeatWheel.setImageDrawable(resources.getDrawable(heatWheel[vm.wheelIndex.value!!], null))
        }
    }

    /**
     * Runs several visual refreshes on a HeatProgramButton.
     * @param button : HeatProfram Button element
     * @param heatProgram : HeatProgram to represent in the button
     */
    private fun refreshButtonState(button: HeatProgramButton, heatProgram: HeatProgram) {
        // Every HeatProgramButton must hold a ConstraintLayout with this id; otherwise the !!
        // throws.
        val container: ConstraintLayout = button.findViewById<ConstraintLayout>(R.id.heat_program_button_container)!!
        // During preheat no program is highlighted, so every button gets the default background.
        if (vm.state.value!! == HeatingState.PREHEAT) {     // Reset to default background if state if PREHEAT
            container.background = resources.getDrawable(R.drawable.button_background_program, null)
        } else {
            // Only the button whose program index equals the current program's index is filled
            // with that program's color; the others get the default background.
            if (vm.currHeatProgram.value!!.index == heatProgram.index) {
                container.setBackgroundColor(heatProgram.color)
            } else {
                container.background = resources.getDrawable(R.drawable.button_background_program, null)
            }
        }
    }

    private fun refreshHeatProgramsVisibility() {
        // Records the list size as a Bugsnag breadcrumb, so crash reports show how many programs
        // were loaded before a failure.
        Bugsnag.leaveBreadcrumb("refreshHeatProgramsVisibility with HeatProgramList size = ${vm.heatProgramList.value?.size}")
        val heatProgramListSize = vm.heatProgramList.value?.size ?: 0

        // Update visibility based on number of HeatProgram
        if (heatProgramListSize >= 1) {
            val program = vm.heatProgramList.value!![0]
            // Visible buttons get the program's percent, formatted through the percent_number
            // string, and the program's color. Buttons past the list size become INVISIBLE so the
            // remaining buttons keep their positions.
            binding.heatProgramButton0.visibility = View.VISIBLE
            binding.heatProgramButton0.setText(String.format(resources.getString(R.string.percent_number), program.percent))
            binding.heatProgramButton0.setColor(program.color)
        } else
            binding.heatProgramButton0.visibility = View.INVISIBLE
        if (heatProgramListSize >= 2) {
            val program = vm.heatProgramList.value!![1]
            binding.heatProgramButton1.visibility = View.VISIBLE
            binding.heatProgramButton1.setText(String.format(resources.getString(R.string.percent_number), program.percent))
            binding.heatProgramButton1.setColor(program.color)
        } else
            binding.heatProgramButton1.visibility = View.INVISIBLE
        if (heatProgramListSize >= 3) {
            val program = vm.heatProgramList.value!![2]
            binding.heatProgramButton2.visibility = View.VISIBLE
            binding.heatProgramButton2.setText(String.format(resources.getString(R.string.percent_number), program.percent))
            binding.heatProgramButton2.setColor(program.color)
        } else
            binding.heatProgramButton2.visibility = View.INVISIBLE
        if (heatProgramListSize >= 4) {
            val program = vm.heatProgramList.value!![3]
            binding.heatProgramButton3.visibility = View.VISIBLE
            binding.heatProgramButton3.setText(String.format(resources.getString(R.string.percent_number), program.percent))
            binding.heatProgramButton3.setColor(program.color)
        } else
            binding.heatProgramButton3.visibility = View.INVISIBLE
        if (heatProgramListSize >= 5) {
            val program = vm.heatProgramList.value!![4]
            binding.heatProgramButton4.visibility = View.VISIBLE
            binding.heatProgramButton4.setText(String.format(resources.getString(R.string.percent_number), program.percent))
            binding.heatProgramButton4.setColor(program.color)
        } else
            binding.heatProgramButton4.visibility = View.INVISIBLE
    }

    private fun setIconFromPercentage(percentage: Int, icon: ImageView) {
        // Thresholds: 76 to 100 gives full, 51 to 75 gives 75, 26 to 50 gives 50, 11 to 25 gives
        // 25, and 10 or less, including the 0 used for "-", gives the low icon.
        if (percentage >= 76) {
            icon.setImageResource(R.drawable.ic_battery_100)
        } else if (percentage >= 51) {
            icon.setImageResource(R.drawable.ic_battery_75)
        } else if (percentage >= 26) {
            icon.setImageResource(R.drawable.ic_battery_50)
        } else if (percentage >= 11) {
            icon.setImageResource(R.drawable.ic_battery_25)
        } else {
            icon.setImageResource(R.drawable.ic_battery_low)
        }
    }

    /**
     * Shows a MenuPopup with options for the heat program pressed.
     */
    private fun showMenu(v: View) {
        // selectedProgramId is set by the long-click handler before this call, and the menu items
        // read it with !!.
        val popup = PopupMenu(context, v)
        val inflater: MenuInflater = popup.menuInflater
        inflater.inflate(R.menu.heat_program_item, popup.menu)

        popup.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.heat_program_item_delete -> {
                    Log.d(TAG, "Clicked delete")
                    // Delete passes the button tag as the program identifier; success needs no UI
                    // work here, and an error shows the error's text in a snackbar.
                    this.vm.deleteHeatProgram(selectedProgramId!!, object : HeatProgramListener {
                        override fun onDone() {
                        }

                        override fun onError(error: HeatProgramError) {
                            Snackbar.make(binding.root, error.error, Snackbar.LENGTH_SHORT).show()
                        }
                    })
                }
                R.id.heat_program_item_edit -> {
                    Log.d(TAG, "Clicked edit")
                    // Edit uses the same tag as a list index, so tags must match list positions.
                    // The program is sent to the editor with the first argument true.
                    val program = this.vm.heatProgramList.value!![selectedProgramId!!]
                    findNavController().navigate(HomeFragmentDirections.actionNavHome2ToHeatProgram(true, program))
                }
            }
            true
        }

        popup.setOnDismissListener {
            Log.d(TAG, "Clicked dismissed")
            // Clearing the selection on dismiss keeps a later popup from acting on a stale
            // program.
            this.selectedProgramId = null
        }

        popup.show()
    }

}
