/*
 * Keeps the editable list of heat programs, loaded from HeatProgramRepository at construction and
 * copied into the SavedStateHandle. Each edit method changes the list, renumbers the index fields
 * where the order changes, posts the list to observers and sets saveButton. Nothing is written to
 * the repository until saveHeatPrograms succeeds, and resetUIState drops local edits by reloading
 * from the repository.
 */
package com.zalnevia.myfuryconnect.ui.heatProgram

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.zalnevia.myfuryconnect.data.HeatProgramRepository
import com.zalnevia.myfuryconnect.helper.MyGlovesHelper
import com.zalnevia.myfuryconnect.utils.SingleLiveEvent
import com.telberia.device.enums.HeatProgramError
import com.telberia.device.features.process.listener.HeatProgramListener
import com.telberia.device.model.HeatProgram

class HeatProgramListViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    private val TAG = "HeatProgramListViewModel"

    private val _heatPrograms = MutableLiveData<MutableList<HeatProgram>>()
    val heatPrograms: LiveData<MutableList<HeatProgram>> = _heatPrograms

    private val _deletedPosition = SingleLiveEvent<Int>()
    val removedItemIndex = _deletedPosition

    /**
     * Set by every edit method, and cleared only by a successful save or by resetUIState.
     */
    var saveButton = MutableLiveData(false)
    /**
     * Program taken out by the latest removeItem, kept so restoreItem can put it back.
     */
    private var previousDeletedItem: HeatProgram? = null

    init {
        val heatProgramsList =
            HeatProgramRepository.getHeatPrograms()
        _heatPrograms.value = heatProgramsList
        savedStateHandle[HEAT_PROGRAM] = heatProgramsList
    }

    /**
     * An index of -1 appends the program, and any other index replaces the entry at that position;
     * the program's own index field is left as given. The listener's onDone runs at once because
     * nothing is saved here.
     */
    fun addHeatProgram(program: HeatProgram, index: Int, listener: HeatProgramListener) {
        val heatProgramList = _heatPrograms.value!!
        heatProgramList.indexOf(program)
        if (index == -1) {
            _heatPrograms.value!!.add(program)
            _heatPrograms.postValue(_heatPrograms.value)
        } else {
            _heatPrograms.value!![index] = program
            _heatPrograms.postValue(_heatPrograms.value)
        }

        saveButton.postValue(true)
        listener.onDone()
    }

    fun removeItem(position: Int) {
        previousDeletedItem = _heatPrograms.value!![position]
        _heatPrograms.value?.removeAt(position)
        //Store here because postValue is asynchronous
        val tmpProgramList = _heatPrograms.value!!
        // Renumbers the remaining entries: removing position 1 from [A, B, C] leaves [A, C], and
        // C's index drops from 2 to 1.
        for (heatprogram in 0 until tmpProgramList.size) {
            tmpProgramList[heatprogram].index = heatprogram
        }

        _heatPrograms.postValue(tmpProgramList)
        _deletedPosition.value = position
        saveButton.postValue(true)
    }

    fun restoreItem(position: Int) {
        // Reinserts the program at position, shifting later entries up, then renumbers every
        // entry.
        _heatPrograms.value!!.add(position, previousDeletedItem!!)
        for (heatprogram in 0 until _heatPrograms.value!!.size) {
            _heatPrograms.value!![heatprogram].index = heatprogram
        }

        _heatPrograms.postValue(_heatPrograms.value!!)
        saveButton.postValue(true)
    }

    fun moveItem(itemFrom: Int, itemTo: Int) {
        // Swaps the two entries instead of shifting the ones between them, so moving 0 to 2 in [A,
        // B, C] gives [C, B, A].
        val previousHeatProgram = _heatPrograms.value!![itemTo]
        _heatPrograms.value!![itemTo] =
            _heatPrograms.value!![itemFrom]
        _heatPrograms.value!![itemFrom] = previousHeatProgram

        for (heatprogram in 0 until _heatPrograms.value!!.size) {
            _heatPrograms.value!![heatprogram].index = heatprogram
        }
        _heatPrograms.postValue(_heatPrograms.value!!)

        saveButton.postValue(true)
    }

    /**
     * sortedWith returns a new list holding the same program objects and is stable, so equal
     * percents keep their current order; ascending turns percents 30, 10, 20 into 10, 20, 30.
     */
    fun orderHeatPrograms(isAscending: Boolean) {
        var heatProgramsSorted: List<HeatProgram>
        if (isAscending) {
            heatProgramsSorted = _heatPrograms.value!!.sortedWith { o1, o2 ->
                compareValues(
                    o1.percent,
                    o2.percent
                )
            }
        } else {
            heatProgramsSorted = _heatPrograms.value!!.sortedWith { o1, o2 ->
                compareValues(
                    o2.percent,
                    o1.percent
                )
            }
        }
        // Setting index changes the shared program objects, so the entries of the old list are
        // renumbered too before the sorted copy is posted.
        for (heatprogram in 0 until heatProgramsSorted.size) {
            heatProgramsSorted[heatprogram].index = heatprogram
        }
        _heatPrograms.postValue(heatProgramsSorted.toMutableList())
        saveButton.postValue(true)
    }

    /**
     * Renumbers the programs by position before saving. Only a successful save posts the list and
     * clears saveButton; an error is just forwarded and the flag keeps its value.
     */
    fun saveHeatPrograms(programs: MutableList<HeatProgram>, listener: HeatProgramListener) {
        for (heatProgram in programs.indices) {
            programs[heatProgram].index = heatProgram
        }
        HeatProgramRepository.saveHeatPrograms(
            programs,
            object : HeatProgramListener {
                override fun onDone() {
                    _heatPrograms.postValue(programs)
                    saveButton.postValue(false)
                    listener.onDone()
                }

                override fun onError(error: HeatProgramError) {
                    listener.onError(error)
                }
            })
    }

    fun resetPrograms(listener: HeatProgramListener) {
        MyGlovesHelper.helper.restoreDefaultHeatPrograms(listener)
    }

    fun resetUIState() {
        saveButton.postValue(false)
        _heatPrograms.postValue(HeatProgramRepository.getHeatPrograms())
    }

    companion object {
        private const val HEAT_PROGRAM = "heatProgram"
    }
}
