package com.zalnevia.myfuryconnect.ui.heatProgram

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.zalnevia.myfuryconnect.R
import com.zalnevia.myfuryconnect.ViewClickListener
import com.zalnevia.myfuryconnect.ViewClickListener2
import com.zalnevia.myfuryconnect.adapter.HeatProgramListAdapter
import com.zalnevia.myfuryconnect.data.HeatProgramRepository
import com.zalnevia.myfuryconnect.databinding.FragmentHeatProgramListBinding
import com.zalnevia.myfuryconnect.ui.autoheat.AutoHeatMultiFragmentObserver
import com.google.android.material.snackbar.Snackbar
import com.telberia.device.enums.HeatProgramError
import com.telberia.device.features.process.listener.HeatProgramListener
import com.telberia.device.model.HeatProgram

/**
 * The gloves' heat programs as a list: drag to reorder, sort by heat, swipe left to delete (with
 * undo) or right to edit, restore the defaults. Changes reach the gloves with Save (or before an
 * edit, which HeatProgramFragment saves).
 */
class HeatProgramListFragment : Fragment() {

    private lateinit var binding: FragmentHeatProgramListBinding
    private lateinit var vm: HeatProgramListViewModel
    private lateinit var adapter: HeatProgramListAdapter
    private var ascending = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHeatProgramListBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        vm = ViewModelProvider(this)[HeatProgramListViewModel::class.java]
        binding.vm = vm
        requireActivity().title = resources.getString(R.string.heat_programs)

        adapter = HeatProgramListAdapter { editProgram(it) }
        binding.listHeatProgram.adapter = adapter
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        ) {
            override fun onMove(
                recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder
            ): Boolean {
                // One row at a time, so the view model's swap is the move shown.
                vm.moveItem(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
                adapter.notifyItemMoved(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val position = viewHolder.bindingAdapterPosition
                if (direction == ItemTouchHelper.LEFT) {
                    vm.removeItem(position)
                } else {
                    adapter.notifyItemChanged(position)
                    editProgram(adapter.programs[position])
                }
            }
        }).attachToRecyclerView(binding.listHeatProgram)

        vm.heatPrograms.observe(viewLifecycleOwner, HeatProgramDispatchObserver(this, 1))
        vm.saveButton.observe(viewLifecycleOwner, HeatProgramPreheatObserver(this, 0))
        vm.removedItemIndex.observe(viewLifecycleOwner, AutoHeatMultiFragmentObserver(this, 3))
        binding.btnOrderBy.setOnClickListener(ViewClickListener(7, this))
        binding.btnProgramSave.setOnClickListener(ViewClickListener2(9, this))
        // Back from an edit, which went to the gloves: their programs as they now are.
        if (vm.saveButton.value != true) vm.resetUIState()
        binding.btnProgramReset.setOnClickListener { vm.resetPrograms(whenSaved { vm.resetUIState() }) }
        return binding.root
    }

    /**
     * HeatProgramFragment saves the program at its index on the gloves, so a changed list is saved
     * first; it edits the gloves' own copy.
     */
    private fun editProgram(program: HeatProgram) {
        val open = Runnable {
            val stored = HeatProgramRepository.getHeatPrograms()[program.index]
            findNavController().navigate(R.id.heat_program, HeatProgramFragmentArgs(true, stored).toBundle())
        }
        if (vm.saveButton.value != true) {
            open.run()
        } else {
            vm.saveHeatPrograms(vm.heatPrograms.value!!, whenSaved { requireActivity().runOnUiThread(open) })
        }
    }

    /**
     * A write of the programs to the gloves: done once it succeeds, else the error in a snackbar.
     */
    private fun whenSaved(done: () -> Unit) = object : HeatProgramListener {
        override fun onDone() = done()

        override fun onError(error: HeatProgramError) {
            Snackbar.make(binding.root, error.name, Snackbar.LENGTH_LONG).show()
        }
    }

    companion object {
        /**
         * Sort by heat, ascending then descending on the next tap.
         */
        @JvmStatic
        fun onActionClick(fragment: HeatProgramListFragment, view: View) {
            fragment.vm.orderHeatPrograms(fragment.ascending)
            fragment.ascending = !fragment.ascending
        }

        /**
         * Save: the list, in its order, to the gloves.
         */
        @JvmStatic
        fun onButtonClick(fragment: HeatProgramListFragment, view: View) {
            fragment.vm.saveHeatPrograms(fragment.vm.heatPrograms.value!!, fragment.whenSaved {
                fragment.requireActivity().runOnUiThread { fragment.findNavController().navigateUp() }
            })
        }

        @JvmStatic
        fun onListChanged(fragment: HeatProgramListFragment, programs: List<HeatProgram>) {
            fragment.adapter.programs = programs
        }

        @JvmStatic
        fun onBooleanChanged(fragment: HeatProgramListFragment, saveEnabled: Boolean) {
            fragment.binding.btnProgramSave.isEnabled = saveEnabled
        }

        /**
         * A program was deleted at that position: Undo puts it back.
         */
        @JvmStatic
        fun onIntegerChanged(fragment: HeatProgramListFragment, position: Int) {
            Snackbar.make(fragment.binding.root, R.string.heat_program_deleted, Snackbar.LENGTH_LONG)
                .setAction(R.string.undo) { fragment.vm.restoreItem(position) }
                .show()
        }
    }
}
