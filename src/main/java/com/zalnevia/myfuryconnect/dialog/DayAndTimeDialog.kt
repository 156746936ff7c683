/*
 * Lets the user pick a preheat day, hour and minute from three scrolling lists and writes the
 * choice to the PreheatViewModel shared with the activity. onCreateView fills each list, pads it
 * with four blank rows at both ends, scrolls it to the view model's current value, and records the
 * scroll position in the day, hour and minute fields. The fifth visible row is styled as the
 * picked one. onValidateClick reads those fields, posts the day and an "hour:minute" time, and
 * closes the dialog.
 */
package com.zalnevia.myfuryconnect.dialog

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.zalnevia.myfuryconnect.R
import com.zalnevia.myfuryconnect.ViewClickListener2
import com.zalnevia.myfuryconnect.databinding.DayAndTimeDialogBinding
import com.zalnevia.myfuryconnect.enums.Days
import com.zalnevia.myfuryconnect.ui.preheat.PreheatViewModel
import com.zalnevia.myfuryconnect.utils.FormatUtils

class DayAndTimeDialog : DialogFragment() {
    /**
     * These three stay -1 until their list's onScroll fires; hour and minute then hold the picked
     * value itself, while day holds an index into the padded days list.
     */
    private var hour = -1
    private var minute = -1
    private var day = -1
    private val days = ArrayList<String>()
    private lateinit var binding: DayAndTimeDialogBinding
    private lateinit var vm: PreheatViewModel

    /**
     * Child index 4 counts visible rows only, so the highlight stays on the fifth row on screen
     * whatever the scroll; the cast to TextView holds for the simple_list_item_1 rows these lists
     * use.
     */
    private fun setSelectedItem(view: ListView) {
        for (i in 0 until view.childCount) {
            (view.getChildAt(i) as TextView).let { tv ->
                if (i == 4) {
                    tv.textSize = 18f
                    tv.setTextColor(resources.getColor(R.color.white, null))
                } else {
                    tv.textSize = 14f
                    tv.setTextColor(resources.getColor(R.color.black, null))
                }
            }
        }
    }

    private fun setupClickListener(view: View) {
        binding.imageCancel.setOnClickListener { dismiss() }
        binding.imageValide.setOnClickListener(ViewClickListener2(3, this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DayAndTimeDialogBinding.inflate(layoutInflater, container, false)
        // Activity scope, so the values read and posted here are the ones the activity's other
        // screens observe.
        vm = ViewModelProvider(requireActivity())[PreheatViewModel::class.java]
        for (day in Days.values()) {
            days.add(resources.getString(day.value))
        }
        // Four blanks at each end let the first and last real entries scroll into the highlighted
        // fifth row; n days then sit at indexes 4 to n+3.
        days.addAll(0, arrayOf("", "", "", "").toList())
        days.addAll(days.size, arrayOf("", "", "", "").toList())
        val adapterDays = ArrayAdapter(
            requireContext(), android.R.layout.simple_list_item_1, days
        )
        binding.listDays.adapter = adapterDays
        // Putting the first visible row four above the current day lands that day in the
        // highlighted row; a day at padded index 6 gives setSelection(2).
        binding.listDays.setSelection(days.indexOf(resources.getString(vm.preheatDay.value!!.value)) - 4)
        binding.listDays.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
            }

            override fun onScroll(
                view: AbsListView?,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int,
            ) {
                if (visibleItemCount > 0) {
                    setSelectedItem(binding.listDays)
                    // firstVisibleItem 2 gives day 6, the highlighted row; onValidateClick
                    // subtracts 4 to get position 2 in the Days.values() order used to fill the
                    // list.
                    day = firstVisibleItem + 4
                }
            }
        })
        val hours = ArrayList<String>()
        for (i in 0..23) {
            hours.add(FormatUtils.getFormattedString(i))
        }
        hours.addAll(0, arrayOf("", "", "", "").toList())
        hours.addAll(hours.size, arrayOf("", "", "", "").toList())
        val adapterHours = ArrayAdapter(
            requireContext(), android.R.layout.simple_list_item_1, hours
        )
        binding.listHours.adapter = adapterHours
        // indexOf matches whole strings, so getPreheatTimeHour must return text formatted like the
        // entries built above.
        binding.listHours.setSelection(hours.indexOf(vm.getPreheatTimeHour()) - 4)
        binding.listHours.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
            }

            override fun onScroll(
                view: AbsListView?,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int,
            ) {
                setSelectedItem(binding.listHours)
                // Row firstVisibleItem + 4 shows hour firstVisibleItem, so the first visible index
                // is the hour itself: 7 highlights "07"'s row, hour 7.
                hour = firstVisibleItem
            }
        })
        val minutes = ArrayList<String>()
        for (i in 0..59) {
            minutes.add(FormatUtils.getFormattedString(i))
        }
        minutes.addAll(0, arrayOf("", "", "", "").toList())
        minutes.addAll(minutes.size, arrayOf("", "", "", "").toList())

        val adapterMinutes = ArrayAdapter(
            requireContext(), android.R.layout.simple_list_item_1, minutes
        )
        binding.listMinutes.adapter = adapterMinutes
        binding.listMinutes.setSelection(minutes.indexOf(vm.getPreheatTimeMinute()) - 4)
        binding.listMinutes.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
            }

            override fun onScroll(
                view: AbsListView?,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int,
            ) {
                setSelectedItem(binding.listMinutes)
                // Same shift as for hours: the first visible index equals the highlighted minute.
                minute = firstVisibleItem
            }
        })
        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // full width, height wraps content
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Back and outside touches do nothing, so the dialog closes only through dismiss() calls
        // such as the cancel image's.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupClickListener(view)
    }

    companion object {
        const val TAG = "DayAndTimeDialog"

        fun newInstance(): DayAndTimeDialog {
            return DayAndTimeDialog()
        }

        /**
         * Static and given the dialog, it uses with(dialog) to reach the private fields as the
         * last scroll left them; postValue delivers each value on the main thread later, not
         * before this returns.
         */
        @JvmStatic
        fun onValidateClick(dialog: DayAndTimeDialog, view: View) = with(dialog) {
            Log.i("PREHEAT", "" + day)
            // day - 4 turns the padded index back into a position in the Days order.
            vm.preheatDay.postValue(Days.fromIndex(day - 4))
            vm.preheatTime.postValue(
                FormatUtils.getFormattedString(hour) + ":" + FormatUtils.getFormattedString(
                    minute
                )
            )
            vm.hasModifications.postValue(true)
            dismiss()
        }
    }
}
