package com.telberia.device.devicemanagement;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.Configuration;
import com.telberia.cloud.CreatorProject;
import com.telberia.cloud.feature.CloudDataFeature;
import com.telberia.cloud.feature.CloudLifecycleFeature;
import com.telberia.cloud.feature.CloudSmartphoneFeature;
import com.telberia.cloud.webAPIWrapper.EventClient;
import com.telberia.device.ble.availability.BLEAvailabilityListener;
import com.telberia.device.ble.scanner.listeners.DataUploadListener;
import com.telberia.device.enums.CallStatus;
import com.telberia.device.enums.HeatingGlovesType;
import com.telberia.device.enums.HeatingState;
import com.telberia.device.enums.PairOrientation;
import com.telberia.device.features.process.AutoHeat;
import com.telberia.device.features.process.Autoregulation;
import com.telberia.device.features.process.HeatLevel;
import com.telberia.device.features.process.listener.ActionListener;
import com.telberia.device.features.process.listener.AutoregulationListener;
import com.telberia.device.features.process.listener.HeatProgramListener;
import com.telberia.device.features.process.monitoring.HeatingGlovesMonitoringListener;
import com.telberia.device.model.HeatProgram;
import com.telberia.device.model.device.DeviceId;
import com.telberia.device.model.device.OrientedDeviceConnectionProcessListener;
import com.telberia.device.model.listeners.UpdateDeviceListener;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * A major class for controlling the glove.
 */
@Keep
public class HeatingGlovesHelper extends BLEDeviceHelper {

    private BLEHeatingGlovesManager bleHeatingGlovesManager;

    /**
     * The main class of SDK
     * @param context      : The {@link Context} of the running application
     * @param clientKey    : The Client Key
     * @param availabilityListener : The listener that returns if the Bluetooth or the GPS is available when the BLE connection process is started
     */
    public HeatingGlovesHelper(Context context, String clientKey, BLEAvailabilityListener availabilityListener){
        super(context, availabilityListener);
        // Crash reporting is started before the manager and the cloud features are built, so
        // everything created after it in this constructor runs with Bugsnag already running.
        Configuration configuration = new Configuration("YOUR_BUGSNAG_API_KEY");
        configuration.setAppVersion("2.1.7.16");
        Bugsnag.start(context, configuration);
        Bugsnag.leaveBreadcrumb("initHeatingGlove");
        EventClient.Companion.init(context);
        // permissionsManager and internetTimeReader are not declared here, so they come from
        // BLEDeviceHelper, which is why this runs after super(). Every public method except
        // release() uses this manager without a null check, so it must be assigned before the
        // constructor returns.
        bleHeatingGlovesManager = new BLEHeatingGlovesManager(context, clientKey, permissionsManager, internetTimeReader);
        // The three cloud features are started from Java with hand-written Continuations. Each one
        // has an empty coroutine context, and its resumeWith ignores the result it receives, so
        // nothing here waits for these features or sees whether they succeeded or failed.
        new CloudDataFeature(context).run(new Continuation<Unit>() {
            @NonNull
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(@NonNull Object o) {

            }
        });
        // Same pattern as the data feature above: started and not awaited, with the outcome
        // dropped.
        new CloudLifecycleFeature(context).run(new Continuation<Unit>() {
            @NonNull
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(@NonNull Object o) {

            }
        });
        // Same pattern as the features above: started and not awaited, with the outcome dropped.
        new CloudSmartphoneFeature(context).run(new Continuation<Unit>() {
            @NonNull
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(@NonNull Object o) {

            }
        });
    }

    /**
     * Return a {@link BLEHeatingGlove} assigned to a particular {@link PairOrientation}
     * @param orientation       : The glove's particular orientation (left or right). See {@link PairOrientation}.
     * @return                  : The proper glove is returned.
     */
    public BLEHeatingGlove getGlove(PairOrientation orientation){
        // May return null when no glove is held for that orientation; callers such as getDeviceId
        // check for it.
        return bleHeatingGlovesManager.getDevice(orientation);
    }

    /**
     * Get device Bluetooth identifier
     * @param orientation   : The glove's particular orientation (left or right). See {@link PairOrientation}.
     * @return              : The requested device's ID.
     */
    public DeviceId getDeviceId(PairOrientation orientation){
        BLEHeatingGlove glove = (BLEHeatingGlove) getGlove(orientation);
        // getGlove can return null when no glove is assigned to that orientation; that case gives
        // a null ID instead of throwing.
        return glove != null ? glove.getDeviceId() : null;
    }

    /**
     * Get the series of the connected gloves.
     * @return      : Returns {@link HeatingGlovesType HEATING_GLOVE} or {@link HeatingGlovesType HEATING_GLOVE_MINI} depending on the series.
     */
    public HeatingGlovesType getDeviceType(){
        // The series comes only from the manager's isMini(); any non-Mini answer is reported as
        // HEATING_GLOVE.
        return bleHeatingGlovesManager.isMini() ? HeatingGlovesType.HEATING_GLOVE_MINI : HeatingGlovesType.HEATING_GLOVE;
    }

    /**
     * Return if the connection with the glove of a particular orientation exists.
     * @param orientation   : The glove's particular orientation (left or right). See {@link PairOrientation}.
     * @return              : Returns true if the connection with the glove exists. False otherwise.
     */
    public boolean isConnected(PairOrientation orientation){
        return bleHeatingGlovesManager.isConnected(orientation);
    }

    /**
     * Return if the connection with the gloves exist.
     * @return      : Returns true if the connection to the gloves exist. False otherwise.
     */
    public boolean isConnected(){
        return bleHeatingGlovesManager.isConnected();
    }

    /**
     * Check whether the pair of gloves is configured for super mode.
     * @return      : Returns true if both gloves are present and configured for super mode. False otherwise.
     */
    public boolean isSuperEnabled (){
        BLEHeatingGlove leftDevice = bleHeatingGlovesManager.getDevice(PairOrientation.LEFT);
        BLEHeatingGlove rightDevice = bleHeatingGlovesManager.getDevice(PairOrientation.RIGHT);
        // The && chain is evaluated left to right, so a missing glove short-circuits before
        // getGloveState() is called. With only one glove present, the result is false even if that
        // glove has super mode enabled.
        return leftDevice != null && leftDevice.getGloveState().isSuperEnabled() &&
                rightDevice != null && rightDevice.getGloveState().isSuperEnabled();
    }

    /**
     * Check whether the gloves are ready.
     *
     * @return     :  Returns true if the gloves are ready. False otherwise.
     */
    public boolean isReady(){
        return bleHeatingGlovesManager.isReady();
    }

    /**
     * Establish a connection between the gloves and the phone. {@link HeatingGlovesMonitoringListener}
     * and {@link OrientedDeviceConnectionProcessListener} respond to this connection establishment.
     *
     * @param type          : The series of the gloves to connect to.
     * @param deviceIds     : An array of device IDs to connect to.
     * @param onlyBonded    : Passed on to the connection process.
     * @param listener      : The listener that captures information about the device's operating status.
     * @param processListener : The listener returns value of the process during its execution.
     * @return              : Returns the result of connecting the gloves.
     */
    public CallStatus startDeviceConnectionProcess(HeatingGlovesType type, DeviceId[] deviceIds, boolean onlyBonded, HeatingGlovesMonitoringListener listener,
                                                   OrientedDeviceConnectionProcessListener<BLEHeatingGlove> processListener){
        Bugsnag.leaveBreadcrumb("startDeviceConnectionProcess");
        bleHeatingGlovesManager.setDeviceConnectionType(type);
        return bleHeatingGlovesManager.startDeviceConnectionProcess(deviceIds, onlyBonded, listener, processListener);
    }

    /**
     * Unlike the typed overloads, this one does not call setDeviceConnectionType, so it connects
     * with whatever series was set last on the manager.
     */
    public CallStatus startDeviceConnectionProcess(DeviceId[] deviceIds, boolean onlyBonded, HeatingGlovesMonitoringListener listener,
                                                   OrientedDeviceConnectionProcessListener<BLEHeatingGlove> processListener){
        Bugsnag.leaveBreadcrumb("startDeviceConnectionProcess");
        return bleHeatingGlovesManager.startDeviceConnectionProcess(deviceIds, onlyBonded, listener, processListener);
    }

    /**
     * Establish a connection between the gloves of the {@link HeatingGlovesType#HEATING_GLOVE} series and the phone.
     *
     * @deprecated         : Use the method {@link #startDeviceConnectionProcess(HeatingGlovesType, DeviceId[], boolean, HeatingGlovesMonitoringListener, OrientedDeviceConnectionProcessListener)}
     */
    @Deprecated()
    public CallStatus startDeviceConnectionProcess(HeatingGlovesMonitoringListener listener,
                                                   OrientedDeviceConnectionProcessListener<BLEHeatingGlove> processListener){
        Bugsnag.leaveBreadcrumb("startDeviceConnectionProcess");
        // The deprecated overload always forces the HEATING_GLOVE series, even if a Mini series
        // was chosen by an earlier call.
        bleHeatingGlovesManager.setDeviceConnectionType(HeatingGlovesType.HEATING_GLOVE);
        return bleHeatingGlovesManager.startDeviceConnectionProcess(listener, processListener);
    }

    /**
     * Establish a connection between the gloves of the given series and the phone.
     *
     * @param type            : The series of the gloves to connect to.
     * @param listener        : The listener that captures information about the device's operating status.
     * @param processListener : The listener returns value of the process during its execution.
     * @return                : Returns the result of connecting the gloves.
     */
    public CallStatus startDeviceConnectionProcess(HeatingGlovesType type, HeatingGlovesMonitoringListener listener,
                                                   OrientedDeviceConnectionProcessListener<BLEHeatingGlove> processListener){
        Bugsnag.leaveBreadcrumb("startDeviceConnectionProcess");
        bleHeatingGlovesManager.setDeviceConnectionType(type);
        return bleHeatingGlovesManager.startDeviceConnectionProcess(listener, processListener);
    }

    /**
     * Stop the device connection process.
     */
    public void stopDeviceConnectionProcess(){
        Bugsnag.leaveBreadcrumb("stopDeviceConnectionProcess");
        bleHeatingGlovesManager.stopDeviceConnectionProcess();
    }

    /**
     * Unpair the gloves.
     * @param listener      :  Receives the {@link ActionListener} update related to glove.
     * @return              : Returns the result of unpairing from the gloves.
     */
    public CallStatus unpair(ActionListener listener){
        return bleHeatingGlovesManager.unpair(listener);
    }

    /**
     * Turn on the gloves.
     * @param listener      : Becomes aware of the current {@link HeatProgramListener} state.
     * @return              : Returns the result of turning on the gloves.
     */
    public CallStatus turnOn(HeatProgramListener listener){
        return bleHeatingGlovesManager.turnOnGlove(listener);
    }

    /**
     * Return the board version of a glove.
     * @param orientation       : The glove's particular orientation (left or right). See {@link  PairOrientation}.
     * @return                  : Returns the board version of the glove.
     */
    public String getBoardVersion(PairOrientation orientation){
        return bleHeatingGlovesManager.getBoardVersion(orientation);
    }

    /**
     * Return current firmware version.
     * @param orientation       : The glove's particular orientation (left or right). See {@link PairOrientation}.
     * @return                  : Returns the current firmware version of the glove.
     */
    public String getFirmwareVersion(PairOrientation orientation){
        return bleHeatingGlovesManager.getFirmwareVersion(orientation);
    }

    /**
     * Return the serial number of a glove.
     * @param orientation       : The glove's particular orientation (left or right). See {@link PairOrientation}.
     * @return                  : Returns the serial number of the glove.
     */
    public String getSerialNumber(PairOrientation orientation){
        return bleHeatingGlovesManager.getSerialNumber(orientation);
    }

    /**
     * Return a brightness value for the gloves.
     * @return                  : Integer value describing the brightness, 100 if the gloves are not connected.
     */
    public int getBrightness(){
        // When the gloves are not connected, this returns 100 without asking the manager for a
        // value.
        return  bleHeatingGlovesManager.isConnected() ? bleHeatingGlovesManager.getBrightness() : 100;
    }

    /**
     * Update the brightness value for the currently connected gloves.
     *
     * @param brightness    : The brightness value of the gloves.
     * @param listener      : The method that returns information about whether the setting was successful or not.
     * @return              : Returns the result of changing the brightness of the gloves.
     */
    public CallStatus setBrightness(int brightness, ActionListener listener){
        return bleHeatingGlovesManager.setBrightness(brightness, listener);
    }

    /**
     * Return the device's current state.
     * @return                  : The current {@link HeatingState}.
     */
    public HeatingState getDeviceState(){
        return bleHeatingGlovesManager.getHeatingDeviceState();
    }

    /**
     * Return the current heat program of the gloves.
     * @return                  : The current {@link HeatProgram}.
     */
    public HeatProgram getCurrentHeatProgram(){
        return  bleHeatingGlovesManager.getCurrentHeatProgram();
    }

    /**
     * Get the client key used by the gloves manager.
     * @return                  : Returns the client key.
     */
    public String getConfigString(){
        // Despite the method name, this returns the manager's client key field.
        return bleHeatingGlovesManager.sClientKey;
    }

    /**
     * Get the current user-defined programs.
     * @return      : Return the List of custom heat programs, empty if the gloves are not connected.
     */
    public List<HeatProgram> getHeatPrograms(){
        // When not connected, this returns Collections.emptyList(), which is immutable, so callers
        // must not add to or modify the returned list.
        return bleHeatingGlovesManager.isConnected() ? bleHeatingGlovesManager.getHeatPrograms() : Collections.<HeatProgram>emptyList();
    }

    /**
     * Insert individual heat programs into a Custom Heat Programs List.
     * @param programs      : The list of {@link HeatProgram}.
     * @param listener      : The method that returns information about whether the setting was successful or not.
     * @return              : Returns the result of changing the heat programs of the gloves.
     */
    public CallStatus setHeatPrograms(List<HeatProgram> programs, HeatProgramListener listener){
        return bleHeatingGlovesManager.setHeatPrograms(programs, listener);
    }

    /**
     * Initiate glove heating by selecting one of the Custom Heat Programs contained in the list.
     * Use the method {@link #setHeatPrograms(List, HeatProgramListener)} to insert the list.
     *
     * @param index         : The index of a particular program in a user-created list.
     * @param listener      : Receives the progress updates ({@link HeatProgramListener}) of the heating process.
     * @return              : Returns the result of changing the heat program for the both gloves.
     */
    public CallStatus setHeatProgram(int index, HeatProgramListener listener){
        return bleHeatingGlovesManager.setHeatProgram(index, listener);
    }

    /**
     * Change the level of glove heating.
     *
     * @param heatLevel     : The level of glove heating. See {@link HeatLevel}.
     * @param listener      : The method that returns information about whether the setting was successful or not.
     * @return               : Returns the result of changing the heat level of the gloves.
     */
    public CallStatus setHeatLevel(HeatLevel heatLevel, ActionListener listener){
        // The heat level is concatenated into the log text through its toString().
        Bugsnag.leaveBreadcrumb("Heat level: " + heatLevel);
        return bleHeatingGlovesManager.setHeatLevel(heatLevel, listener);
    }

    /**
     * Set a heat level for a glove for a particular period of time.
     * @param heatLevel     : The level of glove heating. See {@link HeatLevel}.
     * @param pauseTime     : Passed on to the gloves manager.
     * @param heatTime      : The glove heat time in milliseconds.
     * @param listener      : The method that returns information about whether the setting was successful or not.
     * @return              : Returns the result of changing the heat level of the gloves.
     */
    public CallStatus setHeatLevelTimed(HeatLevel heatLevel, long pauseTime, int heatTime, ActionListener listener){
        // heatTime is in milliseconds, and the division is integer only for this log text. For
        // example, 1500 is logged as 1 second, while the full 1500 is still passed to the manager.
        Bugsnag.leaveBreadcrumb("Heat level " + heatLevel +  " duration (in seconds) " + (heatTime / 1000));
        return bleHeatingGlovesManager.setHeatLevelTimed(heatLevel, pauseTime, heatTime, listener);
    }

    /**
     * Define the values used for the heat levels L1, L2 and L3.
     * @param L1head        : Value for the heat level L1.
     * @param L2head        : Value for the heat level L2.
     * @param L3head        : Value for the heat level L3.
     * @param listener      : The method that returns information about whether the setting was successful or not.
     * @return              : Returns the result of changing the configs of the gloves.
     */
    public CallStatus setHeatConfig(int L1head, int L2head, int L3head, ActionListener listener){
        // All three level values are logged before being passed to the manager unchanged.
        Bugsnag.leaveBreadcrumb("Heat config: L1|" + L1head + " L2|" + L2head + " L3|" + L3head);
        return bleHeatingGlovesManager.setHeatConfig(L1head, L2head, L3head, listener);
    }

    /**
     * Set the pre-heat timer with a brightness of 100 and an idle time of 300000.
     *
     * @param workingTimes  : The time value of the timer.
     * @param listener      : Returns information on the status of the process.
     * @return              : Returns the result of changing the timer of the gloves.
     */
    public CallStatus setPreheatTimer(long workingTimes, ActionListener listener){
        // Brightness 100 and idle time 300000 are fixed here; callers only choose the working
        // time.
        return bleHeatingGlovesManager.setPreheatTimer(100, workingTimes, 300000, listener);
    }

    /**
     * Stop the pre-heat timer.
     *
     * @param listener      : Returns information on the status of the process.
     * @return              : Returns the result of changing the timer of the gloves.
     */
    public CallStatus stopPreheatTimer(ActionListener listener){
        // Stopping reuses setPreheatTimer with zero working time and zero idle time; brightness
        // stays at 100 as in setPreheatTimer.
        return bleHeatingGlovesManager.setPreheatTimer(100, 0L, 0, listener);
    }

    /**
     * Stop heating by selecting the heat program -1.
     *
     * @param listener      : {@link HeatProgramListener} showing the current state of the devices.
     * @return              : Returns the result of turn off command for the gloves.
     */
    public CallStatus turnOff(HeatProgramListener listener){
        // Index -1 is the off value passed to setHeatProgram, so valid program indexes passed to
        // setHeatProgram(int, …) must not include -1.
        return bleHeatingGlovesManager.setHeatProgram(-1, listener);
    }

    /**
     * Update the gloves with individual {@link AutoHeat} settings.
     *
     * @param autoHeat      : The autoheat settings.
     * @param listener      : The method that returns information about whether the setting was successful or not.
     * @return              : Returns the result of changing the autoheat of the gloves.
     */
    public CallStatus setAutoHeat(AutoHeat autoHeat, ActionListener listener){
        return bleHeatingGlovesManager.setAutoHeat(autoHeat, listener);
    }

    /**
     * Read the current {@link AutoHeat} settings.
     * @return              : Returns the glove's autoheat configuration, a disabled one if the gloves are not ready.
     */
    public AutoHeat getAutoHeat(){
        // This guard checks isReady(), not isConnected(), so a connected pair that is not yet
        // ready still reports a new, disabled AutoHeat.
        return bleHeatingGlovesManager.isReady() ? bleHeatingGlovesManager.getAutoHeat() : new AutoHeat(false);
    }

    /**
     * Return all the Autoheat's profiles.
     * @return                  : Return a list of {@link AutoHeat} profiles.
     */
    public List<AutoHeat> getAutoHeatProfiles(){
        return bleHeatingGlovesManager.getAutoHeatProfiles();
    }

    /**
     * Change the autoregulation settings of the gloves.
     *
     * @param autoregulation  : The control object that sets up the autoregulation.
     * @param listener        : The method that returns information about whether the setting was successful or not.
     * @return                : Returns the result of changing the autoregulation of the gloves.
     */
    public CallStatus setAutoregulation(Autoregulation autoregulation, AutoregulationListener listener){
        return bleHeatingGlovesManager.setAutoregulation(autoregulation, listener);
    }

    /**
     * Read current autoregulation settings.
     * @return                : Returns the glove's autoregulation configuration, a default one if the gloves are not ready.
     */
    public Autoregulation getAutoregulation(){
        // As with getAutoHeat, gloves that are not ready get a freshly constructed Autoregulation
        // rather than the manager's value.
        return bleHeatingGlovesManager.isReady() ? bleHeatingGlovesManager.getAutoregulation() : new Autoregulation();
    }

    /**
     * Restore the default heat programs.
     *
     * @param listener      : Obtain information about the status of the process set up for the gloves.
     * @return              : Returns the result of restoring the default heat programs of the gloves.
     */
    public CallStatus restoreDefaultHeatPrograms(HeatProgramListener listener) {
        return bleHeatingGlovesManager.restoreDefaultHeatPrograms(listener);
    }

    /**
     * Update the glove of a particular orientation.
     *
     * @param orientation           : The glove's particular orientation (left or right). See {@link PairOrientation}.
     * @param updateDeviceListener  : The listener listens to the information returned during the update.
     * @return                      : Returns the result of starting the update of the gloves.
     */
    public CallStatus updateDevice(PairOrientation orientation, UpdateDeviceListener updateDeviceListener){
        return bleHeatingGlovesManager.updateDevice(orientation, updateDeviceListener);
    }

    /**
     * Update the gloves.
     *
     * @param updateDeviceListener  : The listener listens to the information returned during the update.
     * @return                      : Returns the result of starting the update of the gloves.
     */
    public CallStatus updateDevices(UpdateDeviceListener updateDeviceListener){
        // The log label is "updateDevice" even though this call updates both gloves.
        Bugsnag.leaveBreadcrumb("updateDevice");
        return bleHeatingGlovesManager.updateDevices(updateDeviceListener);
    }

    /**
     * Release the helper and destroy the gloves manager.
     */
    @Override
    public void release() {
        // The base class is released first, and the manager is destroyed after it. The null check
        // means release() does not throw even when the manager field is null.
        super.release();
        if (bleHeatingGlovesManager != null) {
            bleHeatingGlovesManager.destroy();
        }
    }

    /**
     * Save a specific devices configuration.
     *
     * @param leftDeviceId   : The device identifier for the left glove.
     * @param rightDeviceId  : The device identifier for the right glove.
     * @param listener       : Receives an action ({@link ActionListener}) that was either successful or not.
     * @return               : Returns the result of changing configs of the gloves.
     */
    public CallStatus setConfig(DeviceId leftDeviceId, DeviceId rightDeviceId, ActionListener listener){
        Bugsnag.leaveBreadcrumb("Set config");
        return bleHeatingGlovesManager.setConfig(leftDeviceId, rightDeviceId, listener);
    }

    /**
     * Read the currently available animations.
     * @return                  : Returns a {@code List<CreatorProject>} of animations.
     */
    public List<CreatorProject> getAnimations(){
        return bleHeatingGlovesManager.getAnimations();
    }

    /**
     * Add new animation to gloves.
     *
     * @param leftAnimations: animations for the left glove.
     * @param rightAnimations: animations for the right glove.
     * @param listener: {@link DataUploadListener}
     * @return                  : Returns the status of the command execution.
     */
    public CallStatus setAnimations(CreatorProject leftAnimations, CreatorProject rightAnimations, DataUploadListener listener){
        return bleHeatingGlovesManager.updateAnimations(leftAnimations, rightAnimations, listener);
    }

    /**
     * Refresh the animations.
     * @param listener: {@link ActionListener}
     * @return                  : Returns the status of the command execution.
     */
    public CallStatus refreshAnimations(ActionListener listener) {
        return bleHeatingGlovesManager.refreshAnimations(listener);
    }

    /**
     * Switch the unpacking mode of the gloves.
     *
     * @param mode                : The variable which describes whether the
     *                             unpacking mode should be enabled for the gloves.
     */
    public void enableUnpackingMode(boolean mode) {
        bleHeatingGlovesManager.enableUnpackingMode(mode);
    }

    /**
     * Reset the gloves to factory settings.
     *
     * @param listener: the action listener describing the status of the command execution
     */
    public void factoryReset(ActionListener listener) {
        bleHeatingGlovesManager.factoryReset(listener);
    }

    /**
     * Log in to the lighting service.
     *
     * @param loginValue      login info
     * @param passwordValue   password info
     * @param listener          {@link ActionListener} returning the status
     *                          of the command execution
     */
    public void lightingLogin(@NonNull String loginValue, @NonNull String passwordValue, ActionListener listener) {
        bleHeatingGlovesManager.lightingLogin(loginValue, passwordValue, listener);
    }

    /**
     * Must stay equal to the version string set on the Bugsnag configuration in the constructor.
     */
    public static String getSDKVersion() {
        return "2.1.7.16";
    }

    /**
     * Hands the listener to the manager as is; nothing here checks for null.
     */
    public void attachListener(HeatingGlovesMonitoringListener listener){
        this.bleHeatingGlovesManager.attachListener(listener);
    }
}
