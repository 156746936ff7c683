/*
 * Edit screen for one heat program. It binds the program from the navigation arguments, lets the
 * user change the program's color on a wheel and its percentage on a slider, and saves it through
 * a view model. Every edit writes straight into the bound HeatProgram and posts hasModifications =
 * true. onHasModificationsChanged enables saving only when there are changes and the color is
 * nonzero. onSaveClick hands the program and editIndex to addHeatProgram, then navigates back on
 * success or shows a snackbar on error.
 */
package com.zalnevia.myfuryconnect.ui.heatProgram

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.zalnevia.myfuryconnect.ColorWheel
import com.zalnevia.myfuryconnect.R
import com.zalnevia.myfuryconnect.ViewClickListener2
import com.zalnevia.myfuryconnect.databinding.FragmentHeatProgramBinding
import com.google.android.material.snackbar.Snackbar
import com.telberia.device.enums.HeatProgramError
import com.telberia.device.features.process.listener.HeatProgramListener
import com.telberia.device.model.HeatProgram
import kotlin.math.roundToInt

class HeatProgramFragment : Fragment() {
    lateinit var binding: FragmentHeatProgramBinding
    val TAG = "HeatProgramFragment"
    private val args: HeatProgramFragmentArgs by navArgs()
    private lateinit var vm: HeatProgramViewModel
    /**
     * Stays -1 unless the screen was opened with edit = true. In that case it holds the program's
     * own index and is passed to addHeatProgram on save.
     */
    private var editIndex: Int = -1


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentHeatProgramBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        // The view model is scoped to the activity, so its hasModifications value outlives this
        // fragment's view.
        vm = ViewModelProvider(requireActivity())[HeatProgramViewModel::class.java]

        requireActivity().title = resources.getString(R.string.heat_program_settings)

        binding.program = args.program
        if (args.edit) {
            // When edit is true a program argument is required, otherwise this !! throws.
            editIndex = binding.program!!.index
        }

        binding.colorWheel.setOnColorChangedListener(object : ColorWheel.OnColorChangedListener {
            override fun colorChanged(color: Int) {
                binding.program?.color = color
                vm.hasModifications.postValue(true)
            }
        })
        binding.btnHeatProgramSave.setOnClickListener(ViewClickListener2(8, this))

        binding.sliderHeatValue.also {
            // The slider starts from the program's percentage, so a program argument is needed
            // here even when edit is false.
            it.value = binding.program!!.percent.toFloat()
            it.addOnChangeListener { _, value, _ ->
                binding.program!!.percent = value.roundToInt()
                binding.tvHeatValue.text =
                    resources.getString(R.string.percent_number).format(value.roundToInt())

                vm.hasModifications.postValue(true)
            }
        }

        // Saving stays disabled while the program has no color
        vm.hasModifications.observe(viewLifecycleOwner, HeatProgramDispatchObserver(this, 0))

        return binding.root
    }

    companion object {
        @JvmStatic
        fun onSaveClick(fragment: HeatProgramFragment, view: View) = with(fragment) {
            Log.d(TAG, "Clicked HeatProgram save $editIndex")

            val program = binding.program!!
            vm.addHeatProgram(program, editIndex, object : HeatProgramListener {
                override fun onDone() {
                    Log.d(TAG, "OnDone saving HeatProgram")
                    // runOnUiThread moves navigation onto the main thread whatever thread calls
                    // onDone. onError, by contrast, builds its snackbar on the calling thread.
                    requireActivity().runOnUiThread { findNavController().navigateUp() }
                }

                override fun onError(error: HeatProgramError) {
                    Log.e(TAG, "Error while saving HeatProgram $error")
                    Snackbar.make(binding.root, error.error, Snackbar.LENGTH_SHORT).show()
                }
            })
        }

        @JvmStatic
        fun onHasModificationsChanged(fragment: HeatProgramFragment, it: Boolean) {
            fragment.binding.program.also { program ->
                val disabled = program?.color == 0
                // Saving needs both a nonzero color and pending changes. A color of 0, or
                // hasModifications false, disables the button. A null program gives null, which is
                // not 0, so the button follows the flag alone.
                fragment.binding.btnHeatProgramSave.isEnabled = !disabled && it
            }
        }
    }
}
