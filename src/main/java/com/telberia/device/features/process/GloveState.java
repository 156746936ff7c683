/*
 * Mutable holder of one glove's live state: battery, heat level and settings, twin and super
 * modes, remaining and maximum time, heat program index, and the autoregulation and auto heat
 * flags. A new instance starts with heat off, settings 25, 50 and 75, twin mode on and the
 * just-connected flag set. Battery, both times and super mode keep their Java field defaults of
 * zero and false. Getters and setters read and write the fields directly, with no range checks.
 */
package com.telberia.device.features.process;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class GloveState {
    private int batteryPercent;
    private int maxTimeLeft;
    private HeatLevel heatLevel;
    private int[] heatSettings;
    private boolean twinMode;
    private boolean superEnabled;
    /**
     * Starts true and changes only through setHasJustConnected.
     */
    private boolean hasJustConnected;
    private int timeLeft;
    private int heatProgramIndex;
    private boolean autoregulationActive;
    private boolean autoHeatActive;

    public GloveState() {
        heatLevel = HeatLevel.OFF;
        heatSettings = new int[]{25, 50, 75};
        twinMode = true;
        hasJustConnected = true;
        heatProgramIndex = 0;
        autoregulationActive = false;
        autoHeatActive = false;
    }

    public boolean isSuperEnabled() {
        return superEnabled;
    }

    public boolean isTwinMode() {
        return twinMode;
    }

    public HeatLevel getHeatLevel() {
        return heatLevel;
    }

    /**
     * Returns the stored array itself, so changes made through it change this state.
     */
    public int[] getHeatSettings() {
        return heatSettings;
    }

    public boolean isAutoHeatActive() {
        return autoHeatActive;
    }

    public boolean isAutoregulationActive() {
        return autoregulationActive;
    }

    public int getHeatProgramIndex() {
        return heatProgramIndex;
    }

    public int getTimeLeft() {
        return timeLeft;
    }

    public int getMaxTimeLeft() {
        return maxTimeLeft;
    }

    public int getBatteryPercent() {
        return batteryPercent;
    }

    public boolean hasJustConnected() {
        return hasJustConnected;
    }

    public void setAutoHeatActive(boolean autoHeatActive) {
        this.autoHeatActive = autoHeatActive;
    }

    public void setAutoregulationActive(boolean autoregulationActive) {
        this.autoregulationActive = autoregulationActive;
    }

    public void setBatteryPercent(int batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    public void setHasJustConnected(boolean hasJustConnected) {
        this.hasJustConnected = hasJustConnected;
    }

    public void setHeatLevel(HeatLevel heatLevel) {
        this.heatLevel = heatLevel;
    }

    public void setHeatProgramIndex(int heatProgramIndex) {
        this.heatProgramIndex = heatProgramIndex;
    }

    /**
     * Stores the caller's array without copying it; no length or range check is made.
     */
    public void setHeatSettings(int[] heatSettings) {
        this.heatSettings = heatSettings;
    }

    public void setMaxTimeLeft(int maxTimeLeft) {
        this.maxTimeLeft = maxTimeLeft;
    }

    public void setSuperEnabled(boolean superEnabled) {
        this.superEnabled = superEnabled;
    }

    public void setTimeLeft(int timeLeft) {
        this.timeLeft = timeLeft;
    }

    @NonNull
    @Override
    public String toString() {
        // Only time left, battery, heat level and program index are printed; twin mode, the
        // settings and the other flags are left out.
        return "State || "
                + "Time left: " + timeLeft
                + " Batt: " + batteryPercent + "%"
                + " Level: " + heatLevel
                + " heatProgramIndex: " + heatProgramIndex;
    }
}
