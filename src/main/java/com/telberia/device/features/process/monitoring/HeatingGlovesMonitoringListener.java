/*
 * Callbacks through which HeatingGlovesMonitoring reports decoded glove messages; the
 * side-carrying ones fire after the glove's state has been updated.
 */
package com.telberia.device.features.process.monitoring;

import androidx.annotation.Keep;

import com.telberia.device.enums.PairOrientation;
import com.telberia.device.enums.SensorError;

@Keep
public interface HeatingGlovesMonitoringListener extends DeviceMonitoringListener {

    @Keep
    void onStatus(PairOrientation pairOrientation);

    @Keep
    void onBatteryStatus(PairOrientation pairOrientation);

    @Keep
    void onLevelStatus(PairOrientation pairOrientation);

    /**
     * HeatingGlovesMonitoring passes true only for heating state 3.
     */
    void onPreheatActive(Boolean sticky);

    @Keep
    void onAlarmDisabled();

    void onSensorError(SensorError type);
}
