/*
 * Reports an autoregulation request's outcome: onDone, or an AutoregulationError on failure.
 */
package com.telberia.device.features.process.listener;

import androidx.annotation.Keep;

import com.telberia.device.enums.AutoregulationError;

@Keep
public interface AutoregulationListener {
    void onDone();

    void onError(AutoregulationError error);
}
