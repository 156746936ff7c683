/*
 * Reports a heat program request's outcome: onDone, or a HeatProgramError on failure.
 */
package com.telberia.device.features.process.listener;

import androidx.annotation.Keep;

import com.telberia.device.enums.HeatProgramError;

@Keep
public interface HeatProgramListener {
    void onDone();

    void onError(HeatProgramError error);
}
