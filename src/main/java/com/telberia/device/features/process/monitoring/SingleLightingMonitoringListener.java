/*
 * Adds two animation events to DeviceMonitoringListener, so one implementer receives battery, time
 * and animation callbacks.
 */
package com.telberia.device.features.process.monitoring;

import androidx.annotation.Keep;

@Keep
public interface SingleLightingMonitoringListener extends DeviceMonitoringListener {
    void onRequiresAnimationsUpdate();

    void onAnimationPlaying();
}
