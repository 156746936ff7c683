/*
 * Base ViewModel whose battery and level callbacks, taking a PairOrientation, do nothing until
 * overridden.
 */
package com.zalnevia.myfuryconnect.utils

import androidx.lifecycle.ViewModel
import com.telberia.device.enums.PairOrientation

open class WuvViewModel: ViewModel() {
    open fun onBatteryStatus(orientation: PairOrientation) { }

    open fun onLevelStatus(orientation: PairOrientation) { }
}
