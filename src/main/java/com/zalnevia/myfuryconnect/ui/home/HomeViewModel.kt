/*
 * Holds the home screen's glove state as LiveData and keeps it in step with the connected gloves.
 * Values are first read from the repositories and MyGlovesHelper during construction, then
 * refreshed in bulk by hasConnected, hasDisconnected and onResume, or piecemeal by the device
 * callbacks such as onStatus and onBatteryStatus. Commands like turning on, setting autoregulation
 * or saving programs go to the helper or a repository with a listener, and LiveData changes
 * through postValue only after a refresh or a success callback. A wheel index picks one of nine
 * autoregulation temperatures, and position 0 doubles as the off position.
 */
package com.zalnevia.myfuryconnect.ui.home

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalnevia.myfuryconnect.R
import com.zalnevia.myfuryconnect.data.AutoHeatRepository
import com.zalnevia.myfuryconnect.data.DeviceRepository
import com.zalnevia.myfuryconnect.data.HeatProgramRepository
import com.zalnevia.myfuryconnect.data.HomeRepository
import com.zalnevia.myfuryconnect.data.PreheatRepository
import com.zalnevia.myfuryconnect.helper.MyGlovesHelper
import com.zalnevia.myfuryconnect.utils.SingleLiveEvent
import com.telberia.device.enums.AutoregulationError
import com.telberia.device.enums.HeatProgramError
import com.telberia.device.enums.HeatingState
import com.telberia.device.enums.PairOrientation
import com.telberia.device.enums.SensorError
import com.telberia.device.features.process.AutoHeat
import com.telberia.device.features.process.Autoregulation
import com.telberia.device.features.process.errors.DeviceError
import com.telberia.device.features.process.listener.ActionListener
import com.telberia.device.features.process.listener.AutoregulationListener
import com.telberia.device.features.process.listener.HeatProgramListener
import com.telberia.device.model.HeatProgram
import com.onesignal.OneSignal

class HomeViewModel : ViewModel() {
    private val TAG = "HomeViewModel"

    /**
     * Read once and posted wherever the device reports HeatingState.OFF, so the screen shows this
     * program instead of the helper's current one.
     */
    private val offProgram = HeatProgram.getOffProgram()

    private val _leftBatteryP = MutableLiveData(HomeRepository.getBatteryPercentage(PairOrientation.LEFT))
    private val _rightBatteryP = MutableLiveData(HomeRepository.getBatteryPercentage(PairOrientation.RIGHT))
    private val _leftTimeLeft = MutableLiveData(HomeRepository.getTimeLeft(PairOrientation.LEFT))
    private val _rightTimeLeft = MutableLiveData(HomeRepository.getTimeLeft(PairOrientation.RIGHT))
    private val _heatProgramList = MutableLiveData<List<HeatProgram>>(HeatProgramRepository.getHeatPrograms())
    private val _currHeatProgram: MutableLiveData<HeatProgram> = MutableLiveData()
    /**
     * These backing fields have no initializer and are filled in init, after the current heat
     * program is chosen, and their public LiveData views are assigned at the end of init.
     */
    private val _autoregulation: MutableLiveData<Autoregulation>
    private val _autoHeatActive: MutableLiveData<Boolean>
    private val _preheatActive: SingleLiveEvent<Boolean>
    private val _state: MutableLiveData<HeatingState>
    private val _message = SingleLiveEvent<Int>()
    private val _connected: MutableLiveData<Boolean>

    val leftBatteryP: LiveData<String> = _leftBatteryP
    val rightBatteryP: LiveData<String> = _rightBatteryP
    val leftTimeLeft: LiveData<String> = _leftTimeLeft
    val rightTimeLeft: LiveData<String> = _rightTimeLeft
    val heatProgramList: LiveData<List<HeatProgram>> = _heatProgramList
    val currHeatProgram: LiveData<HeatProgram> = _currHeatProgram
    val autoregulation: LiveData<Autoregulation>
    val autoHeatActive: LiveData<Boolean>
    val state: LiveData<HeatingState>
    val message: LiveData<Int> = _message
    val connected: LiveData<Boolean>
    val preheatActive: LiveData<Boolean>

    /**
     * Nine temperatures at indexes 0 to 8; wheelIndex selects one, so index 4 means 28. wheelUp
     * stops at 8 and wheelDown stops at 1.
     */
    private val autoregulHeatValues: Array<Int> = arrayOf(20, 22, 24, 26, 28, 30, 32, 36, 40)
    /**
     * Starts at 0, the position shown while the gloves are off; handlePowerOn, onStatus and the
     * wheel methods move it.
     */
    var wheelIndex: MutableLiveData<Int> = MutableLiveData(0)

    init {
        val currentIndex = HomeRepository.getCurrentHeatProgramIndex()
        if (MyGlovesHelper.getHelper().deviceState != HeatingState.OFF) {
            // Set currHeatProgram to saved heatProgram in case of not OFF state, empty if none
            _currHeatProgram.value = _heatProgramList.value!!.firstOrNull { it.index == currentIndex }
        } else {
            _currHeatProgram.value = offProgram
        }
        Log.d(TAG, "CurrHeatProgram init with " + _currHeatProgram.value?.name)

        _autoregulation = MutableLiveData(MyGlovesHelper.getHelper().autoregulation)
        Log.d(TAG, "Autoregulation _ " + _autoregulation.value)
        _autoHeatActive = MutableLiveData(AutoHeatRepository.getAutoHeatActive())
        Log.d(TAG, "AutoheatActive _ " + _autoHeatActive.value)
        // This runs after _currHeatProgram is set, because the check needs to know whether the off
        // program was chosen. turnOnGlove only talks to the helper, so it can run before the
        // public LiveData are assigned.
        if (_autoHeatActive.value!!) {
            if (_currHeatProgram.value == HeatProgram.getOffProgram()) {
                // Start with autoheat if off
                turnOnGlove()
                Log.d(TAG, "Autoheat updated currHeatProgram")
            }
        }
        _preheatActive = SingleLiveEvent<Boolean>().apply { value = PreheatRepository.getPreheatActive() }
        _state = MutableLiveData(MyGlovesHelper.getHelper().deviceState)
        _connected = MutableLiveData(false)
        autoregulation = _autoregulation
        autoHeatActive = _autoHeatActive
        state = _state
        connected = _connected
        preheatActive = _preheatActive
    }

    private fun setAutoregulation(autoRegulation: Autoregulation) {
        Log.d(TAG, "Autoregulation set " + autoRegulation)
        // _autoregulation is posted only from onDone, so a failed write leaves the screen on the
        // old value and only logs the error. postValue is used because the listener may run off
        // the main thread.
        MyGlovesHelper.getHelper().setAutoregulation(autoRegulation, object : AutoregulationListener {
            override fun onDone() {
                Log.d(TAG, "Set Autoregulation done")
                _autoregulation.postValue(autoRegulation)
                // Sends the active flag to OneSignal as the text "true" or "false".
                OneSignal.sendTag("automode", autoRegulation.active.toString())
            }

            override fun onError(error: AutoregulationError) {
                Log.d(TAG, "Set Autoregulation error $error")
            }
        })
    }

    /**
     * i is an index into autoregulHeatValues, so it must be 0 to 8. For example, i = 2 sends a
     * temperature of 24.
     */
    private fun setAutoregulationTemp(i: Int) {
        val autoRegulation: Autoregulation = MyGlovesHelper.getHelper().autoregulation
        autoRegulation.temp = autoregulHeatValues[i]
        setAutoregulation(autoRegulation)
    }

    fun activateAutoregulation(active: Boolean) {
        val autoRegulation: Autoregulation = MyGlovesHelper.getHelper().autoregulation
        autoRegulation.active = active
        setAutoregulation(autoRegulation)
    }

    /**
     * index is a position in the stored list. An out-of-range position throws before anything is
     * saved. The programs after it move up one index, so indexes stay positions. The list is
     * reloaded from the repository only after the save succeeds.
     */
    fun deleteHeatProgram(index: Int, listener: HeatProgramListener) {
        val newList = HeatProgramRepository.getHeatPrograms()
        newList.removeAt(index)
        // Renumbers the programs that remain. For example, deleting index 1 from a list with
        // indexes 0 to 3 leaves indexes 0, 1 and 2, where the old 2 and 3 become 1 and 2.
        newList.forEachIndexed { position, program -> program.index = position }

        HeatProgramRepository.saveHeatPrograms(newList, object : HeatProgramListener {
            override fun onError(error: HeatProgramError) {
                Log.e(TAG, "onError " + error.name)
                listener.onError(error)
            }

            override fun onDone() {
                Log.d(TAG, "Heat program set to $index")
                // Reads the list back from the repository, so the screen shows what was saved.
                _heatProgramList.postValue(HeatProgramRepository.getHeatPrograms())
                listener.onDone()
            }
        })
    }

    fun handlePowerOn() {
        // The !! throws if state holds null. state starts from the helper's deviceState.
        if (state.value!! == HeatingState.OFF) {
            // Restore the wheel position from the current autoregulation temperature
            wheelIndex.postValue(autoregulHeatValues.indexOf(autoregulation.value!!.temp))
            turnOnGlove()
        } else {
            // Going back to 0 puts the wheel on its off position before the gloves are turned off.
            wheelIndex.postValue(0)
            turnOffGlove()
        }
    }

    fun hasConnected() {
        Log.d(TAG, "hasConnected")

        _heatProgramList.postValue(HeatProgramRepository.getHeatPrograms())
        // Follows the same rule as onStatus: the off program while the device is OFF, otherwise
        // the helper's current program.
        _currHeatProgram.postValue(
            if (MyGlovesHelper.getHelper().deviceState == HeatingState.OFF) offProgram
            else MyGlovesHelper.getHelper().currentHeatProgram
        )
        _autoHeatActive.postValue(AutoHeatRepository.getAutoHeatActive())
        _autoregulation.postValue(MyGlovesHelper.getHelper().autoregulation)
        _state.postValue(MyGlovesHelper.getHelper().deviceState)
        _connected.postValue(MyGlovesHelper.getHelper().isReady)
        _preheatActive.postValue(PreheatRepository.getPreheatActive())
        onBatteryStatus(PairOrientation.LEFT)
        onBatteryStatus(PairOrientation.RIGHT)

        val device = DeviceRepository.currentDevice
        // Throws if DeviceRepository has no current device. Otherwise it tags the device type name
        // in OneSignal.
        OneSignal.sendTag("device_type", device!!.type.name)
    }

    fun hasDisconnected() {
        Log.d(TAG, "hasDisconnected")

        // Clears the list and resets autoheat, preheat and connected to off. Battery values are
        // still re-read from HomeRepository.
        _heatProgramList.postValue(arrayListOf())
        _currHeatProgram.postValue(offProgram)
        _autoHeatActive.postValue(false)
        val autoRegulation: Autoregulation? = MyGlovesHelper.getHelper().autoregulation
        // The helper's autoregulation may be null here. When it is not, active is set to false on
        // that object before it is posted.
        autoRegulation?.active = false
        _autoregulation.postValue(autoRegulation)
        _state.postValue(MyGlovesHelper.getHelper().deviceState)
        onBatteryStatus(PairOrientation.LEFT)
        onBatteryStatus(PairOrientation.RIGHT)
        _connected.postValue(false)
        _preheatActive.postValue(false)
    }

    fun onAlarmDisabled() {
        Log.i(TAG, "onAlarmDisabled")
        _preheatActive.postValue(false)
    }

    fun onBatteryStatus(orientation: PairOrientation) {
        Log.i(TAG, "OnBatteryStatus $orientation")
        if (orientation == PairOrientation.LEFT) {
            _leftBatteryP.postValue(HomeRepository.getBatteryPercentage(orientation))
            _leftTimeLeft.postValue(HomeRepository.getTimeLeft(orientation))
        } else {
            _rightBatteryP.postValue(HomeRepository.getBatteryPercentage(orientation))
            _rightTimeLeft.postValue(HomeRepository.getTimeLeft(orientation))
        }
    }

    fun onLevelStatus(orientation: PairOrientation) {
        // This index is only logged. The posted program comes from the helper instead.
        val heatProgramIndex = HomeRepository.getHeatProgramIndex(orientation);
        Log.i(TAG, "OnLevelStatus $orientation with heatProgramIndex $heatProgramIndex")

        val test = MyGlovesHelper.getHelper().currentHeatProgram
        _currHeatProgram.postValue(test)
    }

    fun onResume() {
        Log.d(TAG, "onResume // CurrentDevice from repo is " + DeviceRepository.currentDevice)
        // Treats the gloves as connected only when the helper is connected and its device type
        // matches the repository's current device. Every other case resets the screen through
        // hasDisconnected. The !! is evaluated only when the helper reports a connection.
        if (MyGlovesHelper.getHelper().isConnected) {
            if (MyGlovesHelper.getHelper().deviceType == DeviceRepository.currentDevice!!.type) {
                hasConnected()
            } else {
                hasDisconnected()
            }
        } else {
            hasDisconnected()
        }
    }

    fun onSensorError(error: SensorError) {
        // Posts a string resource id for the view to show, then writes autoregulation as inactive
        // to the device.
        _message.postValue(R.string.sensor_broken)
        activateAutoregulation(false)
    }

    fun onStatus(orientation: PairOrientation) {
        Log.i(TAG, "OnStatus $orientation")
        onBatteryStatus(orientation)
        _autoregulation.postValue(MyGlovesHelper.getHelper().autoregulation)
        _autoHeatActive.postValue(AutoHeatRepository.getAutoHeatActive())

        // This local value shadows the state property. this.state.value below still holds the
        // state last posted, because the new state is posted only after the wheel logic.
        val state = MyGlovesHelper.getHelper().deviceState
        _currHeatProgram.postValue(
            if (state == HeatingState.OFF) offProgram else MyGlovesHelper.getHelper().currentHeatProgram
        )

        // While autoregulating, the wheel follows the device's temperature, for example 30 gives
        // index 5. A change from AUTOREGULATION to OFF returns the wheel to 0, and any other
        // change leaves the wheel as it is.
        if (state == HeatingState.AUTOREGULATION) {
            wheelIndex.postValue(autoregulHeatValues.indexOf(MyGlovesHelper.getHelper().autoregulation.temp))
        } else if (this.state.value == HeatingState.AUTOREGULATION && state == HeatingState.OFF) wheelIndex.postValue(0)

        _state.postValue(state)

        // These logs read .value, which may not yet show the values posted just above.
        Log.d(TAG, "OnStatus : Autoregul " + _autoregulation.value)
        Log.d(TAG, "OnStatus : Autoheat " + _autoHeatActive.value!!)
        Log.d(TAG, "OnStatus : CurrheatProgram " + _currHeatProgram.value)
        Log.d(TAG, "OnStatus : State " + _state.value!!)
    }

    fun setAutoHeat(active: Boolean, listener: ActionListener) {
        // When the repository has no AutoHeat, the method returns without calling listener.
        val autoHeat: AutoHeat = AutoHeatRepository.getAutoHeat() ?: return
        autoHeat.active = active // Update autoheat model before saving it
        Log.d(TAG, "Autoheat set $autoHeat")
        val repository = AutoHeatRepository
        // The result goes only to the caller's listener. _autoHeatActive is not changed here and
        // is refreshed by onStatus or hasConnected.
        repository.saveAutoHeat(autoHeat, object : ActionListener {
            override fun onDone() {
                Log.d(TAG, "Set AutoHeat done")
                listener.onDone()
            }

            override fun onDeviceError(error: DeviceError) {
                Log.d(TAG, "Set AutoHeat error $error")
                listener.onDeviceError(error)
            }
        })
    }

    fun setHeatProgram(index: Int) {
        // The result is only logged, and no LiveData changes here.
        MyGlovesHelper.getHelper().setHeatProgram(index, object : HeatProgramListener {
            override fun onError(error: HeatProgramError) {
                Log.e(TAG, "onError " + error.name)
            }

            override fun onDone() {
                Log.d(TAG, "Heat program set to $index")
            }
        })
    }

    fun turnOffGlove() {
        MyGlovesHelper.getHelper().turnOff(object : HeatProgramListener {
            override fun onDone() {
                Log.i(TAG, "Gloves turned off")
            }

            override fun onError(error: HeatProgramError) {
                Log.e(TAG, "onError " + error.name)
            }
        })
    }

    fun turnOnGlove() {
        MyGlovesHelper.getHelper().turnOn(object : HeatProgramListener {
            override fun onDone() {
                Log.d(TAG, "Glove turned on")
            }

            override fun onError(error: HeatProgramError) {
                Log.e(TAG, "onError " + error.name)
            }
        })
    }

    fun wheelDown() {
        // Only moves down while the gloves are on and the index is above 1. For example, going
        // from 3 to 2 sets a temperature of 24. At index 1, handlePowerOn turns the gloves off and
        // sets the wheel to 0 if they were on.
        if (wheelIndex.value!! > 1 && state.value != HeatingState.OFF) {
            // The new index is computed from .value, which a postValue from an earlier step may
            // not have updated yet.
            val newIndex = wheelIndex.value!! - 1
            wheelIndex.postValue(newIndex)
            setAutoregulationTemp(newIndex)
        } else if (wheelIndex.value!! == 1) handlePowerOn()
    }

    fun wheelUp() {
        // Index 8 is the last of the nine temperatures, so the wheel cannot move past 40.
        if (wheelIndex.value!! < 8 && state.value != HeatingState.OFF) {
            val newIndex = wheelIndex.value!! + 1
            wheelIndex.postValue(newIndex)
            setAutoregulationTemp(newIndex)
        } else if (state.value == HeatingState.OFF) {
            // Starting from off, the wheel jumps to the saved temperature instead of to 1. For
            // example, 28 gives index 4. Autoregulation is then activated and the gloves are
            // turned on.
            wheelIndex.postValue(autoregulHeatValues.indexOf(autoregulation.value!!.temp))
            activateAutoregulation(true)
            turnOnGlove()
        }
    }
}
