/*
 * Shows the preheat screen for heating gloves: a save button, an on/off switch and a calendar
 * picker, all bound to an activity-scoped PreheatViewModel, plus a help overlay that pages through
 * image, title and description steps by horizontal flings. onCreateView sets up the binding,
 * observers and click handlers, picks the help arrays for the current glove type and builds the
 * GestureDetector, and the overlay's touch listener feeds every event into that detector. The
 * shared stepCount drives setPreheatContainerContent, the stepper and the Done button. The switch,
 * save and calendar handlers in the companion do nothing while the help overlay is visible, so the
 * overlay blocks edits until it is closed.
 */
package com.zalnevia.myfuryconnect.ui.preheat

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.zalnevia.myfuryconnect.R
import com.zalnevia.myfuryconnect.ViewClickListener2
import com.zalnevia.myfuryconnect.databinding.FragmentPreheatBinding
import com.zalnevia.myfuryconnect.dialog.DayAndTimeDialog
import com.zalnevia.myfuryconnect.helper.MyGlovesHelper
import com.zalnevia.myfuryconnect.ui.autoheat.AutoHeatMultiFragmentObserver
import com.zalnevia.myfuryconnect.ui.heatProgram.HeatProgramPreheatObserver
import com.google.android.material.snackbar.Snackbar
import com.telberia.device.enums.HeatingGlovesType
import com.telberia.device.enums.HeatingState
import com.telberia.device.features.process.errors.DeviceError
import com.telberia.device.features.process.listener.ActionListener

class PreheatFragment : Fragment() {
    private lateinit var vm: PreheatViewModel

    private lateinit var binding: FragmentPreheatBinding
    private lateinit var mDetector: GestureDetector

    /**
     * Index of the help step on show, kept between 0 and titles.size - 1 by the fling handler. It
     * lives on the fragment, so it survives a rebuilt view, and only closePreheatHelp sets it back
     * to 0.
     */
    private var stepCount = 0
    /**
     * Filled in onCreateView from the maps below by glove type. titles.size sets the number of
     * steps, so descriptions and images need at least as many entries.
     */
    private lateinit var titles: Array<Int>
    private lateinit var descriptions: Array<Int>
    private lateinit var images: Array<Int>

    /**
     * Help arrays per glove type. Both types map to the same three resources, and a type missing
     * from these maps makes the lookups in onCreateView throw.
     */
    private val preheatImages = mapOf(
        HeatingGlovesType.HEATING_GLOVE to
                arrayOf(R.drawable.img_preheat_help_1, R.drawable.img_preheat_help_2, R.drawable.img_preheat_help_3),
        HeatingGlovesType.HEATING_GLOVE_MINI to
                arrayOf(R.drawable.img_preheat_help_1, R.drawable.img_preheat_help_2, R.drawable.img_preheat_help_3),
    )

    private val preheatTitles = mapOf(
        HeatingGlovesType.HEATING_GLOVE to
                arrayOf(R.string.preheat_help_title_1, R.string.preheat_help_title_2, R.string.preheat_help_title_3),
        HeatingGlovesType.HEATING_GLOVE_MINI to
                arrayOf(R.string.preheat_help_title_1, R.string.preheat_help_title_2, R.string.preheat_help_title_3),
    )

    private val preheatDesc = mapOf(
        HeatingGlovesType.HEATING_GLOVE to
                arrayOf(R.string.preheat_help_desc_1, R.string.preheat_help_desc_2, R.string.preheat_help_desc_3),
        HeatingGlovesType.HEATING_GLOVE_MINI to
                arrayOf(R.string.preheat_help_desc_1, R.string.preheat_help_desc_2, R.string.preheat_help_desc_3),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * Inflates the help menu and hides its settings item. findItem must find action_settings in
     * that menu, otherwise the property access fails on null.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.preheat_help, menu)
        menu.findItem(R.id.action_settings).isVisible = false
        return super.onCreateOptionsMenu(menu, inflater)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d("PreheatFragment", "OnCreateView")
        binding = FragmentPreheatBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // The ViewModel is scoped to the activity, so its state is shared with other screens of
        // that activity and outlives this fragment. ll_clear runs here and again in onDestroy.
        vm = ViewModelProvider(requireActivity()).get(com.zalnevia.myfuryconnect.ui.preheat.PreheatViewModel::class.java)
        binding.vm = vm
        vm.ll_clear()
        requireActivity().setTitle(this.resources.getString(R.string.preheat))
        // Consumes every touch on the help overlay so views underneath never receive it. mDetector
        // is read only when a touch arrives, which is after onCreateView has assigned it below.
        binding.containerPreheatHelp.setOnTouchListener(object : View.OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                mDetector.onTouchEvent(event)
                return true
            }
        })
        val deviceType = MyGlovesHelper.helper.deviceType
        // The !! calls throw if the device type is not a key of the maps.
        titles = preheatTitles[deviceType]!!
        descriptions = preheatDesc[deviceType]!!
        images = preheatImages[deviceType]!!

        vm.preheatActive.observe(viewLifecycleOwner, HeatProgramPreheatObserver(this, 1))
        vm.hasModifications.observe(viewLifecycleOwner, AutoHeatMultiFragmentObserver(this, 5))
        binding.btnPreheatSave.setOnClickListener { onSaveClick(this, it) }
        binding.swPreheat.setOnClickListener { onSwitchClick(this, it) }
        binding.preheatCalendarPicker.setOnClickListener { onCalendarClick(this, it) }
        binding.ivClose.setOnClickListener(ViewClickListener2(12, this))
        binding.btnPreheatHelpDone.setOnClickListener { onHelpDoneClick(this, it) }
        // Example: with three titles, maxStepCount is 3 and the stepper starts at stepCount, which
        // is 0 on first open.
        val maxStepCount = titles.size
        binding.preheatStepper.createIndicators(maxStepCount, stepCount)
        // Swiping left shows the next help step, swiping right the previous one
        mDetector = GestureDetector(requireContext(), object : MyGestureListener() {
            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                // A negative velocityX is a leftward fling, and a velocity of exactly 0 falls into
                // the backward branch. Example with 3 steps: a left fling at step 1 moves to step
                // 2, which equals maxStepCount - 1, so Done appears; a right fling then returns to
                // 1 and hides it again.
                if (velocityX < 0) {
                    if (stepCount < maxStepCount - 1) {
                        stepCount++
                        setPreheatContainerContent()
                        if (stepCount == maxStepCount - 1) {
                            binding.btnPreheatHelpDone.visibility = View.VISIBLE
                        }
                    }

                } else {
                    if (stepCount > 0) {
                        stepCount--
                        setPreheatContainerContent()
                        if (binding.btnPreheatHelpDone.visibility == View.VISIBLE) {
                            binding.btnPreheatHelpDone.visibility = View.INVISIBLE
                        }
                    }
                }
                return true
            }
        })

        return binding.root
    }

    /**
     * Clears the shared ViewModel again when the fragment itself is destroyed, not just its view.
     */
    override fun onDestroy() {
        Log.d("PreheatFragment", "OnDestroy")
        vm.ll_clear()
        super.onDestroy()
    }

    open class MyGestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Claims each down event, so the detector keeps tracking the gesture and can report the
         * fling handled in the subclass above.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }
    }

    /**
     * Only action_preheat is handled here, by showing the help overlay at whatever step stepCount
     * holds. Other items go to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_preheat -> {
                binding.containerPreheatHelp.visibility = View.VISIBLE
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Hides the overlay and rewinds to step 0, refreshing the content so the next opening starts
     * from the first step. Done goes INVISIBLE, which keeps its layout space.
     */
    private fun closePreheatHelp() {
        binding.containerPreheatHelp.visibility = View.GONE
        stepCount = 0
        setPreheatContainerContent()
        binding.btnPreheatHelpDone.visibility = View.INVISIBLE
    }

    /**
     * Loads the image, title and description for stepCount from the per-type arrays and moves the
     * stepper indicator. stepCount must be a valid index in all three arrays.
     */
    private fun setPreheatContainerContent() {
        binding.ivPreheat.setImageDrawable(resources.getDrawable(images[stepCount], null))
        binding.preheatHelpTitle.text = resources.getString(titles[stepCount])
        binding.preheatHelpDesc.text = resources.getString(descriptions[stepCount])
        binding.preheatStepper.animatePageSelected(stepCount)
    }

    companion object {
        /**
         * Marks the form as modified with postValue, so observers of hasModifications see true
         * later on the main thread rather than at once. Clicks while the help overlay is open
         * change nothing.
         */
        fun onSwitchClick(fragment: PreheatFragment, view: View) {
            if (fragment.binding.containerPreheatHelp.visibility != View.VISIBLE) {
                fragment.vm.hasModifications.postValue(true)
            }
        }

        @JvmStatic
        fun onSaveEnabledChanged(fragment: PreheatFragment, enabled: Boolean) {
            fragment.binding.btnPreheatSave.isEnabled = enabled
        }

        /**
         * GONE takes the picker out of the layout, unlike INVISIBLE.
         */
        @JvmStatic
        fun onCalendarVisibilityChanged(fragment: PreheatFragment, enabled: Boolean) {
            if (enabled) {
                fragment.binding.preheatCalendarPicker.visibility = View.VISIBLE
            } else {
                fragment.binding.preheatCalendarPicker.visibility = View.GONE
            }
        }

        /**
         * Saving is skipped while help is open, and refused with a message when the gloves already
         * report PREHEAT. Otherwise vm.save is called and its listener reports the outcome.
         */
        fun onSaveClick(fragment: PreheatFragment, view: View) {
            if (fragment.binding.containerPreheatHelp.visibility != View.VISIBLE) {
                if (MyGlovesHelper.helper.deviceState == HeatingState.PREHEAT) {
                    Snackbar.make(
                        fragment.requireView(),
                        fragment.resources.getString(R.string.preheat_already_running),
                        Snackbar.LENGTH_LONG
                    ).show()
                } else {
                    fragment.vm.save(object : ActionListener {
                        override fun onDone() {
                            Snackbar.make(
                                fragment.requireView(),
                                fragment.resources.getString(R.string.preheat_title),
                                Snackbar.LENGTH_LONG
                            ).show()
                            // The navigation goes through runOnUiThread so it runs on the main
                            // thread whichever thread calls onDone.
                            fragment.requireActivity().runOnUiThread { navigateBack(fragment) }
                        }

                        override fun onDeviceError(error: DeviceError) {
                            // The message includes the enum name of the device error.
                            Snackbar.make(
                                fragment.requireView(),
                                "An error occurred, ${error.name}",
                                Snackbar.LENGTH_LONG
                            ).show()
                        }
                    })
                }
            }
        }

        fun onHelpDoneClick(fragment: PreheatFragment, view: View) {
            fragment.closePreheatHelp()
        }

        private fun navigateBack(fragment: PreheatFragment) {
            fragment.findNavController().navigateUp()
        }

        /**
         * Opens the day-and-time dialog through the parent fragment manager, but only while the
         * help overlay is hidden.
         */
        fun onCalendarClick(fragment: PreheatFragment, view: View) {
            if (fragment.binding.containerPreheatHelp.visibility != View.VISIBLE) {
                val datePickerFragment = DayAndTimeDialog.newInstance()
                datePickerFragment.show(fragment.parentFragmentManager, "DayAndTimeDialog")
            }
        }

        /**
         * Closes help the same way as the Done button.
         */
        @JvmStatic
        fun onCloseClick(fragment: PreheatFragment, view: View) {
            fragment.closePreheatHelp()
        }
    }
}
