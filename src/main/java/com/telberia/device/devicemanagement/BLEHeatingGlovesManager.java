/*
 * Manages a left and right pair of heating gloves over BLE. It decides which discovered devices
 * are accepted, tracks which glove is master, and keeps per-pair settings in SharedPreferences.
 * Heat programs, heat levels, brightness, auto-heat, autoregulation and lighting animations are
 * sent through launchFeature or acked dual-device features; firmware updates are handed to the
 * superclass. Settings are either saved only after the gloves acknowledge them, or saved first and
 * rolled back on a device error. Once both gloves are connected, a CRC32 of the stored
 * configuration is compared with the CRC each glove reports, and everything is re-uploaded on a
 * mismatch. Each glove's monitoring goes through an inner interceptor that can resync the other
 * glove's program, and connection and feature usage are reported to the cloud as hand-built JSON
 * lifecycle events.
 */
package com.telberia.device.devicemanagement;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.telberia.cloud.CreatorProject;
import com.telberia.cloud.CreatorProjectUtil;
import com.telberia.cloud.helper.CloudError;
import com.telberia.cloud.helper.CloudRequestListener;
import com.telberia.cloud.model.DataEvent;
import com.telberia.cloud.model.LifecycleEvent;
import com.telberia.cloud.model.requests.SmartphoneEventType;
import com.telberia.cloud.webAPIWrapper.CreatorProjectDownloadListener;
import com.telberia.cloud.webAPIWrapper.EventClient;
import com.telberia.cloud.webAPIWrapper.WarmthStudioClient;
import com.telberia.device.SpecificProperties;
import com.telberia.device.ble.permissions.PermissionsManager;
import com.telberia.device.ble.scanner.listeners.DataUploadListener;
import com.telberia.device.enums.AutoregulationError;
import com.telberia.device.enums.CallStatus;
import com.telberia.device.enums.DataUploadError;
import com.telberia.device.enums.HeatProgramColor;
import com.telberia.device.enums.HeatProgramError;
import com.telberia.device.enums.HeatingGlovesType;
import com.telberia.device.enums.HeatingState;
import com.telberia.device.enums.PairOrientation;
import com.telberia.device.enums.SensorError;
import com.telberia.device.enums.UpdateError;
import com.telberia.device.features.process.AutoHeat;
import com.telberia.device.features.process.Autoregulation;
import com.telberia.device.features.process.DualDeviceFeature;
import com.telberia.device.features.process.GloveState;
import com.telberia.device.features.process.HeatLevel;
import com.telberia.device.features.process.InterceptorListener;
import com.telberia.device.features.process.LightingUpload;
import com.telberia.device.features.process.ackable.AckableFeature;
import com.telberia.device.features.process.datamanagement.DualDataUpload;
import com.telberia.device.features.process.errors.DeviceConnectionError;
import com.telberia.device.features.process.errors.DeviceError;
import com.telberia.device.features.process.listener.ActionListener;
import com.telberia.device.features.process.listener.AutoregulationListener;
import com.telberia.device.features.process.listener.EmptyActionListener;
import com.telberia.device.features.process.listener.HeatProgramListener;
import com.telberia.device.features.process.monitoring.HeatingGlovesMonitoring;
import com.telberia.device.features.process.monitoring.HeatingGlovesMonitoringListener;
import com.telberia.device.messages.InternalPowerOfReason;
import com.telberia.device.messages.MessageBuilder;
import com.telberia.device.messages.MessageInfo;
import com.telberia.device.model.HeatProgram;
import com.telberia.device.model.device.DeviceId;
import com.telberia.device.model.listeners.UpdateDeviceListener;
import com.telberia.device.properties.Properties;
import com.telberia.device.utils.communication.ByteUtils;
import com.telberia.device.utils.firmware.DualFirmwareManager;
import com.telberia.device.utils.firmware.FirmwareManager;
import com.telberia.device.utils.networktime.InternetTimeReader;

import json.JsonConverter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.zip.CRC32;

/**
 * Provides methods to set Heating Gloves device specific parameters and to validate their values.
 * <ul>
 *     <li>{@link BLEHeatingGlovesManager#setHeatPrograms(List, HeatProgramListener)} validates and sets up the heat programs</li>
 *     <li>{@link BLEHeatingGlovesManager#setAutoHeat(AutoHeat, ActionListener)}</li>
 *     <li>{@link BLEHeatingGlovesManager#setAutoregulation(Autoregulation, AutoregulationListener)}</li>
 * </ul>
 */
@Keep
public final class BLEHeatingGlovesManager extends BLEPairedDevicesManager<BLEHeatingGlove,
        HeatingGlovesMonitoringListener> {

    private final static String TAG = BLEHeatingGlovesManager.class.getSimpleName();

    /**
     * Key into the SpecificProperties maps, built as "0" + clientId + productId. The constructor's
     * first value is replaced once clientId is known, and setDeviceConnectionType rebuilds it.
     */
    protected String sClientKey;
    /**
     * Preferences key under which refreshAnimations caches the creator projects and getAnimations
     * reads them back.
     */
    private final static String PRODUCT_KEY = "wuv3_gloves_cloud_animation_file";
    /**
     * Cloud client for creator projects. lightingLogin replaces it with a credential-based client,
     * and handleStudioClient rebuilds it when the glove's client id differs.
     */
    private WarmthStudioClient studioClient;
    /**
     * Hex form of connectTo. It is the product filter when fetching or building animations and the
     * key for the preset animation lists.
     */
    private String productId;
    /**
     * Set by lightingLogin; while it is true, handleStudioClient leaves the studio client alone.
     */
    private boolean loggedIn;
    /**
     * Raised when a glove shuts down with reason UPDATING and lowered again when a known glove
     * reconnects.
     */
    private boolean uploadAnimations;
    /**
     * JSON strings of the default heat programs for sClientKey, falling back to
     * SpecificProperties.DEFAULT_HP. It is also the value read when no HEAT_PROGRAMS set is
     * stored.
     */
    private Set<String> defaultPrograms;
    /**
     * Pattern id that discovered devices must match in canCreateBLEDevice; isMini compares it by
     * reference with the mini constant.
     */
    private byte[] connectTo = Properties.HEATING_GLOVE_NEW_PATTERN_ID;
    private final static String domain = "studio";
    /**
     * Unpacking mode, toggled by enableUnpackingMode. It restricts isOpenPairing to the fixed open
     * pairing id and lets additionalCheckOnDiscoveredDevice accept devices with no known
     * orientation.
     */
    private boolean openBaar = false;
    /**
     * Side whose status drives heatingDeviceState and the program resync. It is static, so every
     * manager instance shares it. onConnected sets it to the first glove that connects and flips
     * it when the master reconnects.
     */
    private static PairOrientation MASTER_ORIENTATION = PairOrientation.RIGHT;

    /**
     * Milliseconds a feature must be in use (300000 ms, five minutes) before its usage counts as
     * active in lifecycle events.
     */
    private static final long FEATURE_DURATION = 300000;
    /**
     * Brightness that getBrightness reports until setBrightness has been acknowledged once.
     */
    private static final int DEFAULT_BRIGHTNESS_VALUE = 100;

    /**
     * Global preferences: heat level percentages, the one-time migration flag, the smartphone
     * registration flag and the cached animations.
     */
    private SharedPreferences prefs;
    /**
     * Heat programs, last program index, auto-heat, autoregulation and brightness;
     * initCustomSharedPrefs switches it to a per-pair file.
     */
    private SharedPreferences prefsHP;
    /**
     * Feature timestamps, feature durations and the heat-programs-sent flag; it moves to a
     * per-pair file together with prefsHP.
     */
    private SharedPreferences prefsData;
    /**
     * Percent per heat level, indexed by HeatLevel.getLevel(). Only entries 1 to 3 (low, medium,
     * high) are restored from preferences or changed by setHeatConfig; the others keep their
     * initial values. Example: level 2 reports conf 50 until setHeatConfig changes it.
     */
    private int[] globalConfig = new int[]{0, 25, 50, 75, 100, 120};
    /**
     * Monitors created by startMonitoring, kept so attachListener can rewire them to a new app
     * listener.
     */
    private HeatingGlovesMonitoring leftMonitoring;
    private HeatingGlovesMonitoring rightMonitoring;

    /**
     * Heating state of the master glove, written only by setHeatingDeviceStateFromMonitoring.
     * setHeatProgram, handleLevelStatus and the interceptor read it.
     */
    private HeatingState heatingDeviceState = HeatingState.OFF;
    /**
     * Serial numbers of the pair, each passed through JsonConverter.toJson. The set's toString is
     * written as deviceIds into the event blobs. It is null until a connection completes the pair,
     * so earlier blobs contain null.
     */
    private HashSet<String> connectedDeviceIds;
    /**
     * Time in milliseconds at which the pair became ready. It is null before that, and the session
     * duration then counts as zero.
     */
    private Long startSessionDevice;


    /**
     * Only sets the flag; the discovery and pairing checks that read openBaar pick it up on their
     * next call.
     */
    public void enableUnpackingMode(boolean enable){
        Log.e(TAG, "Enabling unpacking " + enable);
        this.openBaar = enable;
    }

    /**
     * Builds the manager for an activation key, and the order of steps matters. productId must
     * exist before sClientKey is built, and clientId must come from Properties.clients before the
     * studio client and default programs are looked up. An unknown key throws RuntimeException
     * after the superclass constructor has already run.
     */
    public BLEHeatingGlovesManager(Context context, String key, PermissionsManager
            permissionsManager, InternetTimeReader internetTimeReader) {
        super(context, permissionsManager, internetTimeReader);

        productId = ByteUtils.toHex(connectTo);
        loggedIn = false;
        uploadAnimations = false;
        sClientKey = "000101";
        // clientId is not declared here; it is assigned only when the key is known.
        if(Properties.clients.containsKey(key)) {
            clientId = Properties.clients.get(key);
        } else {
            throw new RuntimeException("Activation key is invalid");
        }

        studioClient = new WarmthStudioClient(context, domain, clientId);
        // The login result is ignored. refreshAnimations and updateAnimations use this client
        // later, unless handleStudioClient or lightingLogin has replaced it.
        studioClient.login(new EmptyActionListener());
        sClientKey = "0" + clientId + productId;

        defaultPrograms = SpecificProperties.defaultHeatPrograms.get(sClientKey);
        if(defaultPrograms == null){
            defaultPrograms = SpecificProperties.DEFAULT_HP;
        }

        // The heat and data files start as global files, so settings read before both gloves
        // connect come from them.
        prefs = context.getSharedPreferences("LUCIE_PREFS", Context.MODE_PRIVATE);
        prefsHP = context.getSharedPreferences("HEAT_PREFS", Context.MODE_PRIVATE);
        prefsData = context.getSharedPreferences("LUCIE_PREFS_FEATURE_DATA", Context.MODE_PRIVATE);

        Log.d(TAG, "BLEHeatingGlovesManager - prefs initialized");

        // Restores the user's low, medium and high percentages. The defaults are the array's
        // initial values, so a first run keeps 25, 50 and 75.
        globalConfig[1] = prefs.getInt("HEAT_LEVEL_LOW", globalConfig[1]);
        globalConfig[2] = prefs.getInt("HEAT_LEVEL_MED", globalConfig[2]);
        globalConfig[3] = prefs.getInt("HEAT_LEVEL_HIGH", globalConfig[3]);

        // One-time removal of the old per-side event keys. The DATA_PULL_DELETED flag is written
        // in the same apply, so the removal runs only once.
        if(!prefs.getBoolean("DATA_PULL_DELETED", false)){
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("LEFT_DEVICE_EVENTS_DEVICEID")
                    .remove("LEFT_DEVICE_EVENTS_DEVICE_EVENTS")
                    .remove("LEFT_DEVICE_EVENTS_LENGTH")
                    .remove("RIGHT_DEVICE_EVENTS_DEVICEID")
                    .remove("RIGHT_DEVICE_EVENTS_DEVICE_EVENTS")
                    .remove("RIGHT_DEVICE_EVENTS_LENGTH")
                    .putBoolean("DATA_PULL_DELETED", true).apply();
        }
    }

    /**
     * Converts each program's stored trigger index into its color, in place. The list is copied,
     * but the HeatProgram objects are shared, so the caller's programs change. getHeatPrograms and
     * getDefaultHeatPrograms use it to hand out colors.
     */
    private void replaceTriggerIndexByColor(List<HeatProgram> heatProgramList){
        List<HeatProgram> params = new ArrayList<>(heatProgramList);
        for(HeatProgram program: params){
            HeatProgramColor color = HeatProgramColor.Companion.fromIndex(program.getColor());
            if(color == null) {
                return;
            }
            program.setColor(color.getColor());
        }
    }

    /**
     * Inverse of replaceTriggerIndexByColor, also in place on shared objects. After
     * uploadHeatPrograms the caller's programs hold trigger indexes, which is the form that
     * saveHeatPrograms stores and generateCRC hashes.
     */
    private void replaceColorByTriggerIndex(List<HeatProgram> heatProgramList){
        List<HeatProgram> params = new ArrayList<>(heatProgramList);
        for(HeatProgram program: params){
            HeatProgramColor color = HeatProgramColor.Companion.fromColor(program.getColor());
            if(color == null) {
                return;
            }
            program.setColor(color.getIndex());
        }
    }

    /**
     * Creates and starts a monitor for one glove, wrapping the current app listener in the
     * interceptor so a status event can trigger a resync first. A later call for the same side
     * replaces the stored monitor reference.
     */
    private void startMonitoring(BLEHeatingGlove device) {
        Log.d(TAG, "HeatMonitoring : start");
        HeatingGlovesMonitoring heatingGlovesMonitoring = new HeatingGlovesMonitoring(device,
                new InterceptorHeatingGloveMonitoringListener(deviceMonitoringListener), this);

        if(device.isLeft()) {
            Log.d(TAG, "HeatMonitoring : left set");
            leftMonitoring = heatingGlovesMonitoring;
        }else{
            Log.d(TAG, "HeatMonitoring : right set");
            rightMonitoring = heatingGlovesMonitoring;
        }

        heatingGlovesMonitoring.execute();
    }

    /**
     * Every accepted discovery becomes a BLEHeatingGlove tied to this manager; the extra scan data
     * is not kept.
     */
    @Override
    @NonNull
    public BLEHeatingGlove createBLEDevice(DeviceId deviceId, String name, String mac,
                                           byte[] manufacturerSpecificData, int rssi) {
        return new BLEHeatingGlove(deviceId, name, mac, this);
    }

    /**
     * Rejects devices whose client id is -1, then defers to hasAccess with the single pattern in
     * connectTo. Changing setDeviceConnectionType therefore changes which gloves are accepted.
     */
    @Override
    public boolean canCreateBLEDevice(DeviceId deviceId, String name, String mac,
                                      byte[] manufacturerSpecificData, int rssi) {
        if (deviceId.getClientId() == -1) {
            return false;
        }

        List<byte[]> patternIds = new ArrayList<>();
        patternIds.add(connectTo);

        return hasAccess(deviceId, patternIds);
    }

    /**
     * Outside unpacking mode the superclass decides; inside it, only a pairing id equal to
     * Properties.OPEN_PAIRING_ID counts as open.
     */
    @Override
    public boolean isOpenPairing(byte[] pairingId) {
        if (!openBaar) {
            return super.isOpenPairing(pairingId);
        }else{
            return Arrays.equals(pairingId, Properties.OPEN_PAIRING_ID);
        }
    }

    /**
     * Requires manufacturer data whose first byte maps to a known PairOrientation, unless
     * unpacking mode is on. When openBaar is false the array must hold at least one byte, or the
     * indexing throws.
     */
    @Override
    public boolean additionalCheckOnDiscoveredDevice(byte[] manufacturerSpecificData) {
        return openBaar || PairOrientation.from(manufacturerSpecificData[0]) != PairOrientation.UNKNOWN;
    }

    /**
     * Created lazily and cached. The first device id decides between the dual manager (hardware
     * version above 1, with the mini suffix when isMini) and the single FirmwareManager. Later
     * calls return the cached manager whatever id they pass, until setDeviceConnectionType clears
     * it.
     */
    @Override
    public FirmwareManager getFirmwareManager(DeviceId deviceId) {
        if (firmwareManager == null) {
            if (deviceId.getHardwareVersion() > 1) {
                if(isMini()) {
                    firmwareManager = new DualFirmwareManager(context, "_mini");
                } else {
                    firmwareManager = new DualFirmwareManager(context, "");
                }
            } else {
                firmwareManager = new FirmwareManager(context, "");
            }
        }
        return firmwareManager;
    }

    /**
     * The scan filter uses HEATING_GLOVE_PATTERN_ID, while canCreateBLEDevice filters discovered
     * devices again on connectTo.
     */
    @Override
    public void defineScanFilterPattern() {
        setPatternId(Properties.HEATING_GLOVE_PATTERN_ID);
    }

    /**
     * Switches to the per-pair preference files before the superclass handles the update, so
     * anything it triggers reads the pair's settings.
     */
    @Override
    public void onDeviceRequiresUpdate(BLEHeatingGlove device,
                                       boolean isRequired) {
        if(isReady()){
            initCustomSharedPrefs();
        }

        super.onDeviceRequiresUpdate(device, isRequired);
    }

    /**
     * An UPDATING shutdown raises uploadAnimations; the superclass result is returned unchanged.
     */
    @Override
    public boolean onDeviceInitiatedShutdown(BLEHeatingGlove device, InternalPowerOfReason reason) {
        if (reason
                == InternalPowerOfReason.UPDATING) {
            uploadAnimations = true;
        }

        return super.onDeviceInitiatedShutdown(device, reason);
    }

    /**
     * Registers a LOST lifecycle event only when no glove remains connected. If
     * getCurrentHeatProgram returns null, registerDisconnectOrLostEvent falls back to the stored
     * last program index.
     */
    @Override
    public void onLostDevice(BLEHeatingGlove connectedDevice) {
        if(connectedDevices.isEmpty()){
            registerDisconnectOrLostEvent(SmartphoneEventType.LOST, getCurrentHeatProgram());
        }
        Log.d("Heating", "onLostDevice device:" + connectedDevice);
    }

    /**
     * The superclass runs first so that connectedDevices reflects this disconnect before the
     * emptiness check. A DISCONNECT event is registered once the last glove is gone.
     */
    @Override
    public synchronized void onExpectedlyDisconnect(BLEHeatingGlove device) {
        super.onExpectedlyDisconnect(device);
        if(connectedDevices.isEmpty()){
            registerDisconnectOrLostEvent(SmartphoneEventType.DISCONNECT, getCurrentHeatProgram());
        }
        Log.d("Heating", "onExpectedlyDisconnect device:" + device);
    }

    /**
     * Handles both fresh connections and reconnections. A fresh glove gets a monitor. If it
     * completes the pair, the manager switches to per-pair preferences, starts the session clock
     * and registers a CONNECT event; otherwise the glove's side becomes master. A reconnecting
     * glove that was master hands the master role to the other side.
     */
    @Override
    public void onConnected(BLEHeatingGlove device, DeviceId deviceId,
                            boolean isAlreadyInPreferences) {
        Log.d(TAG, "HeatingManager : onConnected and reconnection " + isAlreadyInPreferences);

        if(!isAlreadyInPreferences) {
            startMonitoring(device);

            if (isReady()) {
                initCustomSharedPrefs();

                // Both sides exist here because isReady() was true. Their serials form
                // connectedDeviceIds for every later event blob.
                DeviceId leftDeviceId = getDevice(PairOrientation.LEFT).getDeviceId();
                DeviceId rightDeviceId = getDevice(PairOrientation.RIGHT).getDeviceId();
                connectedDeviceIds = new HashSet<>();
                connectedDeviceIds.add(new JsonConverter().toJson(leftDeviceId.getSerialNumber()));
                connectedDeviceIds.add(new JsonConverter().toJson(rightDeviceId.getSerialNumber()));
                startSessionDevice = System.currentTimeMillis();
                // Basic CONNECT blob listing both serial numbers. Gloves with comId 5 or higher
                // get a detailed blob instead.
                String sb = "{ \"type\": \"gloves06\", "
                        + "\"devicesId\": [" + "\"" + leftDeviceId.getSerialNumber() + "\", " + "\"" + rightDeviceId.getSerialNumber() + "\"] }";
                // Only the left glove's comId decides the blob format and whether the registration
                // and heat-program events are sent.
                if (leftDeviceId.getComId() >= 5) {
                    String leftProductId = String.valueOf(leftDeviceId.getIntProductId());
                    String rightProductId = String.valueOf(rightDeviceId.getIntProductId());
                    // One object per glove, left first, each with _id, comId, fwVersion,
                    // productId, clientId, rangeId and hwVersion, inside the devicesId array.
                    sb = "{ \"type\": \"gloves06\", "
                            + "\"devicesId\": [ "
                            + "{\"_id\":" + "\"" + leftDeviceId.getSerialNumber() + "\"" + ", \"comId\":" + leftDeviceId.getComId() + ", \"fwVersion\":" + "\"" + getFirmwareVersion((BLEHeatingGlove) getDevice(PairOrientation.LEFT)) + "\"" + ", \"productId\":" + leftProductId + ", \"clientId\":" + leftDeviceId.getClientId() + ", \"rangeId\":" + leftDeviceId.getRangeId() +
                            ", \"hwVersion\":" + (int) leftDeviceId.getHardwareVersion() + "}, " +
                            "{\"_id\":" + "\"" + rightDeviceId.getSerialNumber() + "\"" + ", \"comId\":" + rightDeviceId.getComId() + ", \"fwVersion\":" + "\"" + getFirmwareVersion((BLEHeatingGlove) getDevice(PairOrientation.RIGHT)) + "\"" + ", \"productId\":" + rightProductId + ", \"clientId\":" + rightDeviceId.getClientId() + ", \"rangeId\":" + rightDeviceId.getRangeId() +
                            ", \"hwVersion\":" + (int) rightDeviceId.getHardwareVersion() + "}] }";

                    Log.d("/register", "SENT_SMARTPHONE_ID:" + prefs.getBoolean("SENT_SMARTPHONE_ID", false));
                    // Sent on every qualifying connect. Success sets SENT_SMARTPHONE_ID, which is
                    // only logged here before sending.
                    EventClient.sendSmartphoneEvent(new CloudRequestListener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("lifecycle:", "Success when sending smartphone register: " + response);
                            prefs.edit().putBoolean("SENT_SMARTPHONE_ID", true).apply();
                        }

                        @Override
                        public void onError(CloudError error) {
                            Log.e("/register", "Error when sending smartphone register: " + error);
                        }
                    });
                    // Heat programs are pushed again only if the last send after saveHeatPrograms
                    // never succeeded, as tracked in the per-pair data file.
                    if (!prefsData.getBoolean("SENT_HEAT_PROGRAMS", false)) {
                        sendHeatProgramEvent();
                    }
                }
                Log.d("EventClient - lifecycle", "blob:" + sb);
                // The CONNECT event carries whichever blob was built above.
                EventClient.registerSmartphoneLifecycleEvent(SmartphoneEventType.CONNECT, sb);
            } else if(!device.getOrientation().equals(PairOrientation.UNKNOWN)){
                MASTER_ORIENTATION = device.getOrientation();
                Log.d(TAG, "MASTER_ORIENTATION set as " + MASTER_ORIENTATION);
            }
        } else {
            // Example: the master is RIGHT and the right glove reconnects, so LEFT becomes master.
            // A reconnecting non-master glove changes nothing.
            if(device.getOrientation() == MASTER_ORIENTATION){
                MASTER_ORIENTATION = device.getOrientation() == PairOrientation.LEFT ?
                        PairOrientation.RIGHT : PairOrientation.LEFT;
                Log.d(TAG, "MASTER_ORIENTATION changed to " + MASTER_ORIENTATION);
            }

            // Clears the flag set by an UPDATING shutdown.
            if (uploadAnimations) {
                uploadAnimations = false;
            }
        }
    }

    /**
     * Sends the current programs for connectedDeviceIds. Only success sets SENT_HEAT_PROGRAMS, so
     * a failed send is retried on a later connect.
     */
    private void sendHeatProgramEvent(){
        HashSet<String> hps = getHeatProgramsToSend();
        EventClient.sendHeatProgramsEvent(connectedDeviceIds, hps, new CloudRequestListener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG + " heatPrograms:", "Success when sending heat programs: " + response);
                prefsData.edit().putBoolean("SENT_HEAT_PROGRAMS", true).apply();
            }

            @Override
            public void onError(CloudError error) {
                Log.e(TAG + " heatPrograms", "Error when sending heat programs: " + error);
            }
        });
    }

    /**
     * Points prefsHP and prefsData at files named after the left serial, then the right. Example:
     * serials A1 and B2 give LUCIE_PREFS_HEAT_PROGRAM_A1_B2, so the same pair with swapped sides
     * gets different files. checkPrefs then runs on the new heat file.
     */
    private void initCustomSharedPrefs() {
        BLEDevice leftglove = getDevice(PairOrientation.LEFT);
        BLEDevice rightglove = getDevice(PairOrientation.RIGHT);

        String deviceId = leftglove.getSerialNumber() + "_" + rightglove.getSerialNumber();

        prefsHP = context.getSharedPreferences("LUCIE_PREFS_HEAT_PROGRAM_" + deviceId, Context.MODE_PRIVATE);
        prefsData = context.getSharedPreferences("LUCIE_PREFS_FEATURE_DATA_" + deviceId, Context.MODE_PRIVATE);

        Log.d(TAG, "Initiated sharedPrefs with deviceIDs : " + deviceId);

        checkPrefs();
    }

    /**
     * Replaces the studio client with a credential-based one. loggedIn is set at once, before the
     * login result arrives, which keeps handleStudioClient from replacing this client.
     */
    public void lightingLogin(String username, String password, ActionListener listener){
        this.studioClient = new WarmthStudioClient(context, domain, username, password);
        studioClient.login(listener);

        loggedIn = true;
    }

    /**
     * Acts only for client id 0 when no user has logged in. The studio client is rebuilt for the
     * right glove's client id when it differs or when the current one reports -1. This needs a
     * connected right glove.
     */
    private void handleStudioClient(){
        if(clientId == 0 && !loggedIn){
            int id = getDevice(PairOrientation.RIGHT).getDeviceId().getClientId();
            if(studioClient.getClientId() != id || studioClient.getClientId() == -1) {
                studioClient = new WarmthStudioClient(context, domain, id);
            }
        }
    }

    /**
     * Removes from the fetched list every project equal to one of the four preset priority lists
     * for productId, relying on CreatorProject equality. All four lists must exist for productId,
     * because ArrayList.removeAll throws NullPointerException on a null collection.
     */
    private void removeSystemAnimations(List<CreatorProject> projects) {
        List<?> presetListPRIO0 = SpecificProperties.presetAnimationsPriorityZero.get(productId);
        List<?> presetListPRIO1 = SpecificProperties.presetAnimationsPriorityOne.get(productId);
        List<?> presetListPRIO2 = SpecificProperties.presetAnimationsPriorityTwo.get(productId);
        List<?> presetListPRIO3 = SpecificProperties.presetAnimationsPriorityThree.get(productId);

        projects.removeAll(presetListPRIO0);
        projects.removeAll(presetListPRIO1);
        projects.removeAll(presetListPRIO2);
        projects.removeAll(presetListPRIO3);
    }

    /**
     * Runs only when both gloves are ready. A CRC of 0 from either glove skips the configuration
     * check. The client's out-of-production animation file, if one exists, is uploaded to non-mini
     * gloves either way, with progress and errors ignored.
     */
    public void checkCRCs(){
        if(isReady()) {
            int CRCLeft = getDevice(PairOrientation.LEFT).getCRC();
            int CRCRight = getDevice(PairOrientation.RIGHT).getCRC();

            if(CRCLeft != 0 && CRCRight != 0) {
                checkConfigs();
            }

            if(!isMini() && (SpecificProperties.outOfProdAnimationFile.get(sClientKey) != null)) {
                uploadToDevice(SpecificProperties.outOfProdAnimationFile.get(sClientKey), new DataUploadListener() {
                    @Override
                    public void onProgress(double progress) { }

                    @Override
                    public void onError(DataUploadError error) { }

                    @Override
                    public void onCompleted() { }
                });
            }
        }
    }

    /**
     * Compares both gloves' CRCs with generateCRC. Example: left 7, right 7 and local 9 is a
     * mismatch and triggers a full resend. The sends are launched one after another without
     * waiting for each other's ack.
     */
    private void checkConfigs() {
        BLEHeatingGlove leftglove = getDevice(PairOrientation.LEFT);
        BLEHeatingGlove rightglove = getDevice(PairOrientation.RIGHT);
        int generatedCRC = generateCRC();

        int CRCLeft = leftglove.getCRC();
        int CRCRight = rightglove.getCRC();

        if(CRCLeft != CRCRight || CRCLeft != generatedCRC){
            Log.e(TAG, "CRC not equal, received left " + CRCLeft + " ,right " + CRCRight +
                    " // Manager : " + generatedCRC);
            // getHeatPrograms returns colors, and uploadHeatPrograms turns them back into trigger
            // indexes before packing.
            uploadHeatPrograms(getHeatPrograms(), new EmptyActionListener());
            setBrightness(getBrightness(), new EmptyActionListener());
            // Mini gloves get no autoregulation or auto-heat, matching their shorter CRC block in
            // generateCRC.
            if(!isMini()) {
                setAutoregulation(getAutoregulation(), new AutoregulationListener() {
                    @Override
                    public void onDone() { }

                    @Override
                    public void onError(@NonNull AutoregulationError error) { }
                });
                setAutoHeat(getAutoHeat(), new EmptyActionListener());
            }
            // Sent after the configuration messages; its result is ignored.
            setHeatProgram(-1, new HeatProgramListener() {
                @Override
                public void onDone() { }

                @Override
                public void onError(HeatProgramError reason) { }
            });
        }

        // Runs on a match too, so the stored last program index always follows the master glove's
        // state.
        setCurrentHeatProgramIndex(getDevice(MASTER_ORIENTATION).getGloveState().getHeatProgramIndex());
    }

    /**
     * CRC32 over the configuration bytes. Mini: 31 bytes, with 30 program bytes and brightness at
     * 30. Others: 42 bytes, with programs at 0 to 29, brightness at 30, autoregulation bytes from
     * 31 and auto-heat bytes from 33; unwritten bytes stay zero. The auto-heat bytes must fit in
     * the nine bytes left, or arraycopy throws IndexOutOfBoundsException.
     */
    public int generateCRC(){
        byte[] configData;
        if(isMini()) {
            configData = new byte[31];

            byte[] programData = generateBytePrograms(getHeatProgramsForCRC());
            System.arraycopy(programData, 0, configData, 0 ,programData.length);
            // The cast keeps only the low byte of the brightness; the default 100 is unchanged.
            configData[30] = (byte) getBrightness();
        } else {
            configData = new byte[42];

            byte[] programData = generateBytePrograms(getHeatProgramsForCRC());
            byte[] autoregulationData = getAutoregulation().generateBytes();
            byte[] autoHeatData = getAutoHeat().generateBytes();

            System.arraycopy(programData, 0, configData, 0 ,programData.length);
            configData[30] = (byte) getBrightness();
            System.arraycopy(autoregulationData, 0, configData, 31 ,autoregulationData.length);
            System.arraycopy(autoHeatData, 0, configData, 33 ,autoHeatData.length);
        }

        CRC32 crc = new CRC32();
        crc.update(configData, 0 , configData.length);

        Log.d(TAG, "GenerateCRC " + (int) crc.getValue());
        // getValue() lies between 0 and 2^32-1, and the int cast keeps the low 32 bits, so
        // 0xFFFFFFFF becomes -1. checkConfigs compares this value with the int CRCs read from the
        // gloves.
        return (int) crc.getValue();
    }

    // Heat programs as stored, without converting the trigger index back to a color
    private List<HeatProgram> getHeatProgramsForCRC() {
        // Same parsing and sorting as getHeatPrograms. A missing set falls back to defaultPrograms
        // in their stored form.
        Set<String> json = prefsHP.getStringSet("HEAT_PROGRAMS", defaultPrograms);
        ArrayList<HeatProgram> heatPrograms = new ArrayList<>();
        for(String string : json){
            heatPrograms.add(new JsonConverter().fromJson(HeatProgram.class, string));
        }
        sortHeatPrograms(heatPrograms);

        return heatPrograms;
    }

    /**
     * Packs three bytes per program in list order: color (trigger index), percent, then next
     * program index. Example: one program with 2, 50 and 0 gives 2, 50, 0 followed by 27 zero
     * bytes. The 30-byte buffer holds at most ten programs; an eleventh would index past the end
     * and throw.
     */
    private byte[] generateBytePrograms(List<HeatProgram> heatProgramList){
        byte[] data = new byte[30];

        for (int i = 0; i < heatProgramList.size(); i++) {
            byte color = ByteUtils.intToSingleByte(heatProgramList.get(i).getColor());
            byte percentage = ByteUtils.intToSingleByte(heatProgramList.get(i).getPercent());
            byte nextHeatProgram = ByteUtils.intToSingleByte(heatProgramList.get(i).getNextProgramIndex());

            data[i * 3] = color;
            data[i * 3 + 1] = percentage;
            data[i * 3 + 2] = nextHeatProgram;
        }

        return data;
    }

    /** Uploads the lighting data to both gloves */
    private void uploadToDevice(byte[] aniData, DataUploadListener dataUploadListener) {
        // Needs call status INITIATED and non-null data. Otherwise TransferError is reported to
        // the listener synchronously.
        if (getCallStatus() != CallStatus.INITIATED || aniData == null) {
            dataUploadListener.onError(DataUploadError.TransferError);
            return;
        }

        // The same listener is handed to both uploads and then, together with them, to
        // DualDataUpload.
        LightingUpload uploadLeft =
                new LightingUpload(getDevice(PairOrientation.LEFT), aniData,
                        256, dataUploadListener);
        LightingUpload uploadRight =
                new LightingUpload(getDevice(PairOrientation.RIGHT),  aniData,
                        256, dataUploadListener);
        new DualDataUpload(uploadLeft, uploadRight, dataUploadListener);
    }

    /**
     * Drops a stored AUTOHEAT string that lacks the substring "Off". A JSON with fields such as
     * sensitivityOff, like the built-in default, contains it and is kept.
     */
    private void checkPrefs(){
        String autoHeat = prefsHP.getString("AUTOHEAT", null);
        if(autoHeat != null && !autoHeat.contains("Off")){
            prefsHP.edit().remove("AUTOHEAT").apply();
        }
    }

    /**
     * Builds the DISCONNECT or LOST blob. The session length is added to both stored durations. A
     * feature counts as active only if it is on and its total reaches FEATURE_DURATION. Example: a
     * 10-minute session (600000 ms) with a stored total of 0 makes an active auto-heat report
     * true.
     */
    private void registerDisconnectOrLostEvent(SmartphoneEventType eventType, HeatProgram currentHeatProgram){
        long currentDuration = 0;
        if(startSessionDevice != null){
            currentDuration = System.currentTimeMillis() - startSessionDevice;
        }
        long autoheatTimestamp = prefsData.getLong("AUTOHEAT_TIMESTAMP", 0);
        long autoRegulationTimestamp = prefsData.getLong("AUTOREGULATION_TIMESTAMP", 0);
        long autoheatDuration = prefsData.getLong("AUTOHEAT_DURATION", 0) + currentDuration;
        long autoRegulationDuration = prefsData.getLong("AUTOREGULATION_DURATION", 0) + currentDuration;

        boolean autoheatActive = getAutoHeat().getActive() && autoheatDuration >= FEATURE_DURATION;
        boolean autoRegulationActive = getAutoregulation().getActive() && autoRegulationDuration >= FEATURE_DURATION;

        HeatProgram currentProgram;

        // With no current program, the stored index is clamped as in getCurrentHeatProgram, so an
        // out-of-range index falls back to program 0.
        if(currentHeatProgram == null){
            int programIndex = prefsHP.getInt("LAST_HEAT_PROGRAM_INDEX", 0);
            programIndex = programIndex < getHeatPrograms().size() ? programIndex : 0;
            currentProgram = getHeatPrograms().get(programIndex);
        }else{
            currentProgram = currentHeatProgram;
        }

        // The totals are stored before sending, so they keep growing across sessions until
        // registerFeatureDurationEvent resets them.
        prefsData.edit().putLong("AUTOHEAT_DURATION", autoheatDuration).apply();
        prefsData.edit().putLong("AUTOREGULATION_DURATION", autoRegulationDuration).apply();

        String sb = "{ \"type\": \"gloves06\", "
                + "\"deviceIds\": " + connectedDeviceIds + ", "
                + "\"lastHeatProgramPercent\": " + currentProgram.getPercent() + ", "
                + "\"timeSessionDevice\": " + currentDuration + ", "
                + "\"autoHeatActivity\": { "
                + "\"isActive\": " + autoheatActive + ", "
                + "\"since\": " + autoheatTimestamp + ", "
                + "\"profile\": " + new JsonConverter().toJson(getAutoHeat()) + " }, "
                + "\"autoRegulationActivity\": { "
                + "\"isActive\": " + autoRegulationActive + ", "
                + "\"since\": " + autoRegulationTimestamp + " } }";

        Log.d("EventClient - Lifecycle", "register smartphone lifecycle event to send - blob:" + sb);
        EventClient.registerSmartphoneLifecycleEvent(eventType, sb);
    }

    /**
     * Reports how long a feature stayed in its previous state. The time since the stored timestamp
     * (default now) is added to the stored total. An event is registered only when newValue is
     * true and the total reaches FEATURE_DURATION. Timestamp and total are then reset whether or
     * not anything was sent. Keys are the upper-cased name, such as AUTOHEAT_TIMESTAMP, which
     * registerDisconnectOrLostEvent also reads.
     */
    private void registerFeatureDurationEvent(final String featureName, final Boolean newValue){
        long stateChangedTimestamp = prefsData.getLong(featureName.toUpperCase() + "_TIMESTAMP", System.currentTimeMillis());
        long currentFeatureDuration = prefsData.getLong(featureName.toUpperCase()+ "_DURATION", 0);
        currentFeatureDuration += (System.currentTimeMillis() - stateChangedTimestamp);

        String sb = "{ \"type\": " + "\"" +  featureName.toLowerCase() + "\", "
                + "\"deviceIds\": " + connectedDeviceIds + ", "
                + "\"" + featureName.toLowerCase() + "Duration\": { \"start\": "
                + stateChangedTimestamp + ", \"end\": " + System.currentTimeMillis() + " }"
                + "}";

        // The autoheat event also carries the current AutoHeat profile inside its duration object.
        if(featureName.equals("autoheat")){
            sb = "{ \"type\": " + "\"" + featureName.toLowerCase() + "\", "
                    + "\"deviceIds\": " + connectedDeviceIds + ", "
                    + "\"" + featureName.toLowerCase() + "Duration\": { \"start\": "
                    + stateChangedTimestamp + ", \"end\": " + System.currentTimeMillis()
                    + ",\"profile\": " + new JsonConverter().toJson(getAutoHeat()) + " }"
                    + "}";
        }

        Log.d("Heating", "register feature duration event - featureName: " + featureName +
                " - isActive:" + newValue + " - currentFeatureDuration:" + currentFeatureDuration
                + " - blob:" + sb + " - need to send: " + (newValue && currentFeatureDuration >= FEATURE_DURATION));

        // Example: a timestamp six minutes old and a stored total of 0 give 360000 ms, which is at
        // least 300000, so the event is registered when newValue is true.
        if(newValue && currentFeatureDuration >= FEATURE_DURATION){
            Log.d("EventClient - feature", "register smartphone lifecycle feature duration event to send - blob:" + sb);
            EventClient.registerSmartphoneLifecycleEvent(SmartphoneEventType.FEATURE_DURATION, sb);
        }

        prefsData.edit().putLong(featureName.toUpperCase()+ "_TIMESTAMP", System.currentTimeMillis()).apply();
        prefsData.edit().putLong(featureName.toUpperCase()+ "_DURATION", 0).apply();
    }

    /**
     * Switches between standard and mini gloves. Any other type leaves connectTo as it is, but the
     * firmware manager is still dropped and sClientKey and the default programs are recomputed.
     */
    public void setDeviceConnectionType(HeatingGlovesType type) {
        if (type == HeatingGlovesType.HEATING_GLOVE) {
            connectTo = Properties.HEATING_GLOVE_NEW_PATTERN_ID;
            productId = ByteUtils.toHex(connectTo);
        } else if (type == HeatingGlovesType.HEATING_GLOVE_MINI) {
            connectTo = Properties.HEATING_GLOVE_MINI_PATTERN_ID;
            productId = ByteUtils.toHex(connectTo);
        }

        // Makes getFirmwareManager build a manager for the new type on its next call.
        firmwareManager = null;
        sClientKey = "0" + clientId + productId;

        defaultPrograms = SpecificProperties.defaultHeatPrograms.get(sClientKey);
        if(defaultPrograms == null){
            defaultPrograms = SpecificProperties.DEFAULT_HP;
        }
    }

    // Use of sharedPrefs to save HeatPrograms
    public List<HeatProgram> getHeatPrograms() {
        Log.i(TAG, "Get HeatPrograms");
        // Programs are stored as an unordered string set, so sorting by getIndex restores their
        // order; colors are then restored from trigger indexes. With no stored set,
        // defaultPrograms is used.
        Set<String> json = prefsHP.getStringSet("HEAT_PROGRAMS", defaultPrograms);
        ArrayList<HeatProgram> heatPrograms = new ArrayList<>();
        for(String string : json){
            heatPrograms.add(new JsonConverter().fromJson(HeatProgram.class, string));
        }
        sortHeatPrograms(heatPrograms);
        replaceTriggerIndexByColor(heatPrograms);

        return heatPrograms;
    }

    /**
     * Ascending by index, using the difference of the two indexes.
     */
    private void sortHeatPrograms(List<HeatProgram> heatPrograms){
        Collections.sort(heatPrograms, new Comparator<HeatProgram>() {
            @Override
            public int compare(HeatProgram heatProgram1, HeatProgram heatProgram2) {
                return heatProgram1.getIndex() - heatProgram2.getIndex();
            }
        });
    }

    /**
     * Parses defaultPrograms into a new list, sorted and converted to colors like getHeatPrograms,
     * without reading preferences.
     */
    public List<HeatProgram> getDefaultHeatPrograms() {
        Log.i(TAG, "Get default HeatPrograms");
        List<HeatProgram> hp = new ArrayList<>();
        for(String json : defaultPrograms){
            hp.add(new JsonConverter().fromJson(HeatProgram.class, json));
        }

        sortHeatPrograms(hp);
        replaceTriggerIndexByColor(hp);

        return hp;
    }

    /**
     * Goes through setHeatPrograms, so the defaults are chained, uploaded, saved and sent like any
     * user change.
     */
    public CallStatus restoreDefaultHeatPrograms(HeatProgramListener listener) {
        Log.i(TAG, "Restore default HeatPrograms");
        return setHeatPrograms(getDefaultHeatPrograms(), listener);
    }

    /**
     * Stores the index only; nothing is sent to the gloves.
     */
    public void setCurrentHeatProgramIndex(int currentHeatProgramIndex){
        Log.d(TAG, "Set currentHeatProgramIndex to " + currentHeatProgramIndex);
        prefsHP.edit().putInt("LAST_HEAT_PROGRAM_INDEX", currentHeatProgramIndex).apply();
    }

    /**
     * Returns null when not connected. Example: a stored index of 5 with four programs falls back
     * to program 0.
     */
    public HeatProgram getCurrentHeatProgram(){
        if (isConnected()) {
            int programIndex = prefsHP.getInt("LAST_HEAT_PROGRAM_INDEX", 0);
            programIndex = programIndex < getHeatPrograms().size() ? programIndex : 0;
            Log.d(TAG, "Get CurrentHeatProgram " + programIndex);
            return getHeatPrograms().get(programIndex);
        }else{
            return null;
        }
    }

    /**
     * Sends SET_HEAT_LEVEL with the program index. Index -1 is sent like any other but skips the
     * bookkeeping: only a real index is stored as the last program and copied into both gloves'
     * state.
     */
    private CallStatus uploadHeatProgram(int programIndex,
                                         HeatProgramListener heatProgramListener) {
        return launchFeature(MessageBuilder.buildSetHeatLevel(programIndex),
                MessageInfo.DEVICE_TO_SMARTPHONE_GENERIC_ACK, new ActionListener() {
            @Override
            public void onDone() {
                Log.d(TAG, "OnDone set HeatProgram");
                if (programIndex != -1) {
                    setCurrentHeatProgramIndex(programIndex);
                    getDevice(PairOrientation.LEFT).getGloveState().setHeatProgramIndex(programIndex);
                    getDevice(PairOrientation.RIGHT).getGloveState().setHeatProgramIndex(programIndex);
                }
                heatProgramListener.onDone();
            }

            @Override
            public void onDeviceError(DeviceError reason) {
                Log.e(TAG, "Set HeatProgram onDeviceError " + reason);
                heatProgramListener.onError(HeatProgramError.DEVICE_ERROR);
            }
        });
    }

    /**
     * Only an empty list is rejected; null means the list is accepted.
     */
    private HeatProgramError validateHeatPrograms(List<HeatProgram> heatPrograms) {
        if (heatPrograms.isEmpty()) {
            return HeatProgramError.LIST_EMPTY;
        }

        return null;
    }

    /**
     * Stores each program's JSON in a set, so two programs with identical JSON collapse into one
     * entry. The sent flag is cleared before sending, so a failed send is retried on a later
     * connect.
     */
    private void saveHeatPrograms(List<HeatProgram> heatProgramList){
        Log.i(TAG, "Save HeatPrograms");

        HashSet<String> json = new HashSet<>();
        for(HeatProgram hp : heatProgramList){
            Log.e(TAG, new JsonConverter().toJson(hp));
            json.add(new JsonConverter().toJson(hp));
        }

        SharedPreferences.Editor editor = prefsHP.edit();
        editor.putStringSet("HEAT_PROGRAMS", json);
        editor.apply();

        prefsData.edit().putBoolean("SENT_HEAT_PROGRAMS", false).apply();
        Log.d(TAG + " heatPrograms", "SENT_HEAT_PROGRAMS:" + prefsData.getBoolean("SENT_HEAT_PROGRAMS", false));
        sendHeatProgramEvent();
    }

    /**
     * Programs in color form, as getHeatPrograms returns them, serialized into a set.
     */
    public HashSet<String> getHeatProgramsToSend(){
        List<HeatProgram> hp = getHeatPrograms();
        HashSet<String> json = new HashSet<>();
        for(HeatProgram heatProgram : hp){
            json.add(new JsonConverter().toJson(heatProgram));
        }
        return json;
    }

    /**
     * Chains the heat programs, uploads them to the gloves and saves them locally.
     * <ul>
     * <li>{@link HeatProgramError#LIST_EMPTY}: Heat program list has to have at least one heat program assigned</li>
     * <li>{@link HeatProgramError#DEVICE_ERROR}: The upload failed on the device</li>
     * </ul>
     */
    public CallStatus setHeatPrograms(List<HeatProgram> heatPrograms, final HeatProgramListener listener) {
        Log.i(TAG, "Set HeatPrograms " + heatPrograms);

        // Captured before any message is sent, so the last step knows whether the gloves were
        // heating before the change.
        final HeatingState previousState = getHeatingDeviceState();

        HeatProgramError error = validateHeatPrograms(heatPrograms);
        if(error != null){
            listener.onError(error);
            return CallStatus.ERROR;
        }

        // Chains the programs into a loop: each points to the next, and the last points to 0.
        // Example: three programs get next indexes 1, 2 and 0; a single program points to itself.
        for (int i = 0; i < heatPrograms.size(); i++) {
            if (i + 1 >= heatPrograms.size()) {
                heatPrograms.get(i).setNextProgramIndex(0);
            } else {
                heatPrograms.get(i).setNextProgramIndex(i + 1);
            }
        }

        final List<HeatProgram> programs = heatPrograms;
        // Sequence: send index -1, upload the programs, save them, then reselect program 0 if the
        // gloves were not OFF. A failure at any step goes to the listener and ends the chain.
        return uploadHeatProgram(-1, new HeatProgramListener() {
            @Override
            public void onError(HeatProgramError reason) {
                listener.onError(reason);
            }

            @Override
            public void onDone() {
                uploadHeatPrograms(programs, new ActionListener() {
                    @Override
                    public void onDone() {
                        // Saved only after the gloves acknowledge the upload. By then the programs
                        // hold trigger indexes.
                        saveHeatPrograms(programs);

                        if (previousState != HeatingState.OFF) {
                            uploadHeatProgram(0, new HeatProgramListener() {
                                @Override
                                public void onError(HeatProgramError reason) {
                                    listener.onError(reason);
                                }

                                @Override
                                public void onDone() {
                                    listener.onDone();
                                }
                            });
                        } else {
                            listener.onDone();
                        }
                    }

                    @Override
                    public void onDeviceError(DeviceError reason) {
                        Log.e(TAG, "UploadHeatProgram onDeviceError " + reason);
                        listener.onError(HeatProgramError.DEVICE_ERROR);
                    }
                });
            }
        });
    }

    /**
     * Launch feature to upload the HeatPrograms to the gloves
     *
     * @param programs list of HeatPrograms to upload
     * @param actionListener
     * @return CallStatus
     */
    public CallStatus uploadHeatPrograms(List<HeatProgram> programs, ActionListener actionListener) {
        Log.i(TAG, "Uploading HeatPrograms");
        for (HeatProgram heatProgram : programs) {
            Log.v(TAG, "Uploading Program : " + heatProgram.toString());
        }

        // Changes the given programs' colors into trigger indexes before they are packed.
        replaceColorByTriggerIndex(programs);

        return launchFeature(MessageBuilder.buildSetHeatPrograms(generateBytePrograms(programs)),
                MessageInfo.DEVICE_TO_SMARTPHONE_GENERIC_ACK, actionListener);
    }

    /** Fetches the creator projects from the studio and stores them without the preset animations */
    public CallStatus refreshAnimations(final ActionListener actionListener) {

        // Fetches only when the call status is INITIATED. Otherwise that status is returned and
        // the listener is not called.
        CallStatus ret = getCallStatus();

        if (ret == CallStatus.INITIATED) {
            handleStudioClient();

            studioClient.getCreatorProjects(productId, true, new CloudRequestListener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d(TAG, "RefreshAnimations " + response);

                    ArrayList<CreatorProject> projects = CreatorProjectUtil.fromJsonToArrayList(response);

                    removeSystemAnimations(projects);

                    // The new list replaces the previous cache under PRODUCT_KEY.
                    prefs.edit().putString(PRODUCT_KEY,
                            CreatorProjectUtil.toJsonArray(projects).toString()).apply();

                    Log.i(TAG, projects.toString());
                    actionListener.onDone();
                }

                @Override
                public void onError(CloudError error) {
                    // Any cloud error is reported as CONNECTION_LOST.
                    actionListener.onDeviceError(DeviceError.CONNECTION_LOST);
                }
            });
        }

        return ret;
    }

    /**
     * New wrappers replace the listeners on existing monitors. Monitors created later pick up the
     * stored deviceMonitoringListener in startMonitoring.
     */
    public void attachListener(HeatingGlovesMonitoringListener listener) {
        Log.d(TAG, "Attaching monitoring listener");
        this.deviceMonitoringListener = listener;

        if(leftMonitoring != null){
            leftMonitoring.setListener(new InterceptorHeatingGloveMonitoringListener(listener));
        }
        if(rightMonitoring != null){
            rightMonitoring.setListener(new InterceptorHeatingGloveMonitoringListener(listener));
        }
    }

    /**
     * Wraps the app's monitoring listener. It is non-static, so it reads the manager's master
     * side, heating state and devices.
     */
    public class InterceptorHeatingGloveMonitoringListener implements HeatingGlovesMonitoringListener {

        private final HeatingGlovesMonitoringListener deviceListener;

        public InterceptorHeatingGloveMonitoringListener(HeatingGlovesMonitoringListener deviceListener) {
            this.deviceListener = deviceListener;
        }

        /**
         * Only a status from the master while heating (not OFF or PREHEAT) triggers a resync. If
         * the other glove runs a different program index, the master's program is sent to both. The
         * status is then forwarded to the app in every case.
         */
        public void onStatus(PairOrientation orientation) {
            if(orientation == MASTER_ORIENTATION && heatingDeviceState != HeatingState.OFF &&
                    heatingDeviceState != HeatingState.PREHEAT){
                PairOrientation otherOrientation = MASTER_ORIENTATION == PairOrientation.LEFT ?
                        PairOrientation.RIGHT : PairOrientation.LEFT;

                // isReady guards the getDevice calls for both sides.
                if(isReady()) {
                    GloveState secondGlove = getDevice(otherOrientation).getGloveState();
                    GloveState masterGlove = getDevice(MASTER_ORIENTATION).getGloveState();

                    if (secondGlove.getHeatProgramIndex() != masterGlove.getHeatProgramIndex()) {
                        setHeatProgram(masterGlove.getHeatProgramIndex(),
                                new HeatProgramListener() {
                                    @Override
                                    public void onDone() {
                                        Log.i(TAG, "HeatProgram via onStatus set to MasterOrientation " + MASTER_ORIENTATION);
                                    }

                                    @Override
                                    public void onError(HeatProgramError error) {}
                                });
                    }
                }
            }

            deviceListener.onStatus(orientation);
        }

        /**
         * The remaining callbacks forward to the app listener unchanged.
         */
        public void onLevelStatus(PairOrientation orientation) {
            deviceListener.onLevelStatus(orientation);
        }

        public void onBatteryStatus(PairOrientation orientation) {
            deviceListener.onBatteryStatus(orientation);
        }

        public void onBatteryLevel(int batteryLevel, boolean isLow) {
            deviceListener.onBatteryLevel(batteryLevel, isLow);
        }

        public void onDeviceTimeStateChanged(boolean enabled) {deviceListener.onDeviceTimeStateChanged(enabled);}

        public void onAlarmDisabled() {
            deviceListener.onAlarmDisabled();
        }

        public void onSensorError(SensorError error) {
            deviceListener.onSensorError(error);
        }

        public void onPreheatActive(Boolean active) {deviceListener.onPreheatActive(active);}
    }

    /** Turns the gloves on with the last used heat program */
    public CallStatus turnOnGlove(final HeatProgramListener heatLevelListener) {
        // Unlike setHeatProgram, there is no call status or autoregulation check; the stored
        // index, default 0, is sent directly.
        int programIndex = prefsHP.getInt("LAST_HEAT_PROGRAM_INDEX", 0);
        return uploadHeatProgram(programIndex, heatLevelListener);
    }

    /**
     * On ack, sends a HEAT_LEVEL data event with the lower-case level name and its percent from
     * globalConfig, then records the level in both gloves' state. Example: level index 2 with the
     * default config reports conf 50. getLevel() must be a valid globalConfig index, 0 to 5.
     */
    public CallStatus setHeatLevel(final HeatLevel heatLevel, final ActionListener actionListener) {
        return launchFeature(MessageBuilder.buildSetHeatLevel(heatLevel.getLevel()),
                MessageInfo.DEVICE_TO_SMARTPHONE_GENERIC_ACK, new InterceptorListener(actionListener){
                    @Override
                    public void onDone() {
                        sendDataEvent(DataEvent.HEAT_LEVEL, "{"
                                + "\"level\": \"" + heatLevel.toString().toLowerCase(Locale.ROOT) + "\", "
                                + "\"conf\": " + globalConfig[heatLevel.getLevel()] + "}");
                        Log.d("FEATURE", "BLEHeatingGlovesManager - setHeatLevel - level:" + heatLevel.toString().toLowerCase()
                                + "; conf:" + globalConfig[heatLevel.getLevel()]);
                        getDevice(PairOrientation.LEFT).getGloveState().setHeatLevel(heatLevel);
                        getDevice(PairOrientation.RIGHT).getGloveState().setHeatLevel(heatLevel);

                        super.onDone();
                    }
                });
    }

    /**
     * On ack, reports a PRE_HEAT_CONF event stamped with startTime added to the current
     * millisecond clock.
     */
    public CallStatus setHeatLevelTimed(final HeatLevel heatLevel, final long startTime, final int duration, final ActionListener actionListener) {
        return launchFeature(MessageBuilder.buildSetHeatLevelTimed(heatLevel.getLevel(), startTime, duration),
                MessageInfo.DEVICE_TO_SMARTPHONE_GENERIC_ACK, new InterceptorListener(actionListener){
                    @Override
                    public void onDone() {
                        long eventTimestamp = System.currentTimeMillis() + startTime;
                        sendDataEvent(DataEvent.PRE_HEAT_CONF,"{ \"timestamp\": " + eventTimestamp + " }");

                        super.onDone();
                    }
                });
    }

    /**
     * Index -1 keeps the current program. While autoregulation is active only -1 is sent.
     */
    public CallStatus setHeatProgram(int index, HeatProgramListener heatProgramListener) {
        CallStatus ret = getCallStatus();

        // When the call status is not INITIATED, nothing is sent and that status is returned.
        if(ret == CallStatus.INITIATED) {
            int currIdx;
            if(getCurrentHeatProgram() == null){
                currIdx = -1;
            }else{
                currIdx = getCurrentHeatProgram().getIndex();
            }

            Log.i(TAG, "Set HeatProgram with index " + index + " and currHeatProgramIndex " + currIdx);

            // During autoregulation, a real index returns INITIATED without sending anything or
            // calling the listener.
            if (heatingDeviceState == HeatingState.AUTOREGULATION && index != -1) {
                return ret;
            }

            return uploadHeatProgram(index, heatProgramListener);
        }

        return ret;
    }

    /**
     * Launch feature to upload HeatConfig to gloves, then store it and send a data event
     *
     * @param levelLow
     * @param levelMed
     * @param levelHigh
     * @param listener
     * @return CallStatus
     */
    public CallStatus setHeatConfig(final int levelLow, final int levelMed, final int levelHigh,
                                    final ActionListener listener){
        // The values are applied only after the ack, in this order: memory, data event,
        // preferences, then both gloves' state. A device error leaves all of them unchanged.
        return launchFeature(MessageBuilder.buildSetHeatConfig(levelLow, levelMed, levelHigh),
                MessageInfo.DEVICE_TO_SMARTPHONE_GENERIC_ACK, new InterceptorListener(listener){
            @Override
            public void onDone() {
                globalConfig[1] = levelLow;
                globalConfig[2] = levelMed;
                globalConfig[3] = levelHigh;
                sendDataEvent(DataEvent.HEAT_CONF,"{"
                        + "\"low\": " + globalConfig[1] + ", "
                        + "\"medium\": " + globalConfig[2] + ", "
                        + "\"high\": " + globalConfig[3] + "}");
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("HEAT_LEVEL_LOW", globalConfig[1]);
                editor.putInt("HEAT_LEVEL_MED", globalConfig[2]);
                editor.putInt("HEAT_LEVEL_HIGH", globalConfig[3]);
                editor.apply();
                getDevice(PairOrientation.LEFT).getGloveState().setHeatSettings(new int[] {levelLow, levelMed, levelHigh});
                getDevice(PairOrientation.RIGHT).getGloveState().setHeatSettings(new int[] {levelLow, levelMed, levelHigh});

                super.onDone();
            }
        });
    }

    /**
     * Writes the new AutoHeat before sending and restores the previous one on a device error, so
     * getAutoHeat returns the new value while the send is pending.
     */
    public CallStatus setAutoHeat(final AutoHeat autoHeat, final ActionListener listener) {
        Log.i(TAG, "Set AutoHeat " + autoHeat);

        // Read before the write below; reading it afterwards would capture the new value and leave
        // nothing to roll back to.
        final AutoHeat oldAutoHeat = getAutoHeat();
        prefsHP.edit().putString("AUTOHEAT", new JsonConverter().toJson(autoHeat)).apply();

        return launchFeature(
                MessageBuilder.buildAutoHeat(autoHeat.getActive(), autoHeat.getSensitivityOn(), autoHeat.getInactivityTimeOn(),
                        autoHeat.getSensitivityOff(), autoHeat.getInactivityTimeOff()),
                MessageInfo.DEVICE_TO_SMARTPHONE_GENERIC_ACK, new ActionListener() {
            @Override
            public void onDone() {
                Log.d(TAG, "OnDone Set AutoHeat ");
                // Passes the negated new state: switching auto-heat off passes true, so a usage
                // event can be registered only when the feature is turned off.
                registerFeatureDurationEvent("autoheat", !autoHeat.getActive());
                listener.onDone();
            }

            @Override
            public void onDeviceError(DeviceError reason) {
                Log.e(TAG, "Set AutoHeat device error");
                prefsHP.edit().putString("AUTOHEAT", new JsonConverter().toJson(oldAutoHeat)).apply();
                listener.onDeviceError(reason);
            }
        });
    }

    /**
     * Same write-then-rollback pattern as setAutoHeat, with device errors mapped to
     * AutoregulationError.DEVICE_ERROR.
     */
    public CallStatus setAutoregulation(final Autoregulation autoregulation, final AutoregulationListener
            autoregulationListener) {
        Log.i(TAG, "Set Autoregulation " + autoregulation);

        final Autoregulation oldAutoRegulation = getAutoregulation();
        prefsHP.edit().putString("AUTOREGULATION", new JsonConverter().toJson(autoregulation)).apply();

        return launchFeature(
                MessageBuilder.buildAutoregulation(autoregulation.getActive(), autoregulation.getTemp()),
                MessageInfo.DEVICE_TO_SMARTPHONE_GENERIC_ACK,new ActionListener() {
            @Override
            public void onDone() {
                Log.d(TAG, "OnDone Set Autoregulation ");
                registerFeatureDurationEvent("autoregulation", !autoregulation.getActive());
                autoregulationListener.onDone();
            }

            @Override
            public void onDeviceError(DeviceError reason) {
                Log.e(TAG, "Set Autoregulation device error");
                prefsHP.edit().putString("AUTOREGULATION", new JsonConverter().toJson(oldAutoRegulation)).apply();
                autoregulationListener.onError(AutoregulationError.DEVICE_ERROR);
            }
        });
    }

    /**
     * Turns autoregulation off on the gloves after a sensor failure. The result is ignored, and a
     * device error restores the stored setting.
     */
    public void onSensorError(){
        Autoregulation autoregulation = getAutoregulation();
        autoregulation.setActive(false);
        setAutoregulation(autoregulation,  new AutoregulationListener() {
            @Override
            public void onDone() { }

            @Override
            public void onError(AutoregulationError reason) { }
        });
    }

    /**
     * Reads the stored AutoHeat, defaulting to the client's parameters or the built-in JSON. An
     * empty stored string gives an inactive AutoHeat.
     */
    public AutoHeat getAutoHeat() {
        String defaultAutoHeat = SpecificProperties.autoHeatParameters.get(sClientKey);
        if(defaultAutoHeat == null){
            defaultAutoHeat = "{"
                    + "\"active\":false,"
                    + "\"inactivityTimeOff\":" + 3 + ","
                    + "\"inactivityTimeOn\":" + 10 + ","
                    + "\"sensitivityOff\":" + 940 + ","
                    + "\"sensitivityOn\":" + 940 + "}";
        }

        String json = prefsHP.getString("AUTOHEAT", defaultAutoHeat);
        AutoHeat autoHeat;
        if (json.isEmpty()) {
            autoHeat = new AutoHeat(false);
        } else {
            autoHeat = new JsonConverter().fromJson(AutoHeat.class, json);
        }

        Log.d(TAG, "Get AutoHeat " + autoHeat);
        return autoHeat;
    }

    /**
     * Profiles come from the client's setting or the built-in three-profile JSON; preferences are
     * not read. The cast requires the converter to return an ArrayList.
     */
    public List<AutoHeat> getAutoHeatProfiles() {
        String defaultAutoHeatProfiles = SpecificProperties.autoHeatProfiles.get(sClientKey);
        if(defaultAutoHeatProfiles == null){
            defaultAutoHeatProfiles = "[{\"active\":false,"
                    + "\"inactivityTimeOff\":5,"
                    + "\"inactivityTimeOn\":1,"
                    + "\"sensitivityOff\":940,"
                    + "\"sensitivityOn\":200},{"
                    + "\"active\":false,"
                    + "\"inactivityTimeOff\":5,"
                    + "\"inactivityTimeOn\":1,"
                    + "\"sensitivityOff\":940,"
                    + "\"sensitivityOn\":600},{"
                    + "\"active\":false,"
                    + "\"inactivityTimeOff\":60,"
                    + "\"inactivityTimeOn\":1,"
                    + "\"sensitivityOff\":940,"
                    + "\"sensitivityOn\":600}]";
        }
        JsonConverter converter = new JsonConverter();
        Type type = new TypeToken<List<AutoHeat>>(){}.getType();
        List<AutoHeat> list = converter.fromJsonWithType(defaultAutoHeatProfiles, type);

        return ((ArrayList<AutoHeat>)list);
    }

    /**
     * A missing or empty stored value gives a default Autoregulation.
     */
    public Autoregulation getAutoregulation() {
        String json = prefsHP.getString("AUTOREGULATION", "");
        final Autoregulation autoregulation;
        if (json.isEmpty()) {
            autoregulation = new Autoregulation();
        } else {
            autoregulation = new JsonConverter().fromJson(Autoregulation.class, json);
        }
        Log.d(TAG, "Get Autoregulation " + autoregulation);
        return autoregulation;
    }

    /**
     * Id 0x30 of a heating glove is SET_HEAT_LEVEL, one byte: -1 is the whole message it reads.
     */
    public CallStatus stopAnimation(final ActionListener listener) {
        // Same message as uploadHeatProgram(-1), but the listener gets the raw result with no
        // index bookkeeping.
        return launchFeature(MessageBuilder.buildSetHeatLevel(-1),
                MessageInfo.DEVICE_TO_SMARTPHONE_GENERIC_ACK, listener);
    }

    /**
     * Delegates to the superclass with fixed transfer values.
     */
    public CallStatus updateDevice(PairOrientation side, final UpdateDeviceListener updateDeviceListener) {
        return super.updateDevice(side, updateDeviceListener,
                256, 10000);
    }

    /**
     * Updates the firmware, then uploads the client's out-of-production animation file if one
     * exists. Firmware progress is scaled by 0.95 so the upload fills the last 5%. Example:
     * firmware at 0.5 reports 0.475, and an upload at 40 reports 0.95 + 0.4 * 0.05 = 0.97. Without
     * a file the factor is 1.
     */
    public CallStatus updateDevices(final UpdateDeviceListener updateDeviceListener) {
        final byte[] data = SpecificProperties.outOfProdAnimationFile.get(sClientKey);
        final double PROGRESS_FACTOR = data == null ? 1 : 0.95;

        UpdateDeviceListener callingListener = new UpdateDeviceListener() {
            @Override
            public void onDone() {
                Log.w(TAG, "UpdateDevices DONE, UploadToDevice starting");
                if (data == null) {
                    updateDeviceListener.onDone();
                    return;
                }
                uploadToDevice(data, new DataUploadListener() {

                    @Override
                    public void onProgress(double progress) {
                        Log.d(TAG, "UploadToDevice onProgress " + progress);
                        updateDeviceListener.onProgress(1, 1, PROGRESS_FACTOR + progress / 100 * (1 - PROGRESS_FACTOR));
                    }

                    // An upload failure still ends the update with onDone; the error is only
                    // logged.
                    @Override
                    public void onError(DataUploadError reason) {
                        Log.e(TAG, "UploadToDevice onError");
                        updateDeviceListener.onDone();
                    }

                    @Override
                    public void onCompleted() {
                        Log.d(TAG, "UploadToDevice onDone");
                        updateDeviceListener.onDone();
                    }
                });
            }

            @Override
            public void onProgress(int index, int count, double progress) {
                updateDeviceListener.onProgress(index, count, progress * PROGRESS_FACTOR);
            }

            @Override
            public void onUpdateError(@NonNull UpdateError error) {
                updateDeviceListener.onUpdateError(error);
            }

            @Override
            public void onDeviceError(DeviceConnectionError reason) {
                updateDeviceListener.onDeviceError(reason);
            }
        };

        return super.updateDevices(callingListener, 256, 10000);
    }

    /**
     * Only the master glove's report changes the pair's state; the other glove's report is
     * ignored.
     */
    public void setHeatingDeviceStateFromMonitoring(PairOrientation dev, HeatingState state){
        if(dev == MASTER_ORIENTATION) {
            Log.d(TAG, "HeatingDeviceState now set to " + state);
            heatingDeviceState = state;
        }
    }

    /**
     * Reports OFF unless both gloves are ready, whatever state is stored.
     */
    public HeatingState getHeatingDeviceState() {
        Log.d(TAG, "Get HeatingDeviceState " + heatingDeviceState);
        if(isReady()) {
            return heatingDeviceState;
        }
        return HeatingState.OFF;
    }

    /**
     * On ack, registers a preheat FEATURE_DURATION event with start = now + startTime, end = start
     * + duration, and the program index as level.
     */
    public CallStatus setPreheatTimer(final int heatProgramIndex, final long startTime, final int duration, final ActionListener listener){
        Log.i(TAG, "Set HeatProgram Timer with level " + heatProgramIndex + " startAt " + startTime + " duration " + duration);

        return launchFeature(MessageBuilder.buildSetHeatProgramTimer(heatProgramIndex, startTime, duration),
                MessageInfo.DEVICE_TO_SMARTPHONE_GENERIC_ACK, new InterceptorListener(listener){
                    @Override
                    public void onDone() {
                        long start = System.currentTimeMillis() + startTime;
                        long end = start + duration;
                        String sb = "{ \"type\": \"preheat\", "
                                + "\"deviceIds\": " + connectedDeviceIds + ", "
                                + "\"preheatDuration\": " + "{ \"start\": "
                                + start
                                + ", \"level\": " + heatProgramIndex + ", \"end\": "
                                + end + " }"
                                + "}";
                        EventClient.registerSmartphoneLifecycleEvent(SmartphoneEventType.FEATURE_DURATION, sb);
                        Log.d("Heating lifecycle", "register smartphone lifecycle preheat duration event to send - blob:" + sb);
                        super.onDone();
                    }
                });
    }

    /**
     * Requires exactly two connected gloves. The glove matching device1 becomes LEFT and is given
     * device2's serial; the one matching device2 becomes RIGHT and is given device1's. The PAIRING
     * event is sent before checking that both matched, and fewer than two matches ends with
     * CONNECTION_LOST.
     */
    public CallStatus setConfig(final DeviceId device1, final DeviceId device2,
                                ActionListener listener){
        if(connectedDevices.size() == 2) {
            List<AckableFeature> ackableFeatures = new ArrayList<>();
            List<String> serialNumbers = new ArrayList<>();
            for (BLEHeatingGlove device : connectedDevices.values()) {
                serialNumbers.add(device.getSerialNumber());
                if (device.getDeviceId().equals(device1)) {
                    device.setOrientation(PairOrientation.LEFT);
                    ackableFeatures.add(new AckableFeature(device,
                            MessageBuilder.buildSetDeviceConfig(PairOrientation.LEFT.getIdentifier(),
                                    ByteUtils.hexStringToByteArray(device2.getSerialNumber())),
                            MessageInfo.DEVICE_TO_SMARTPHONE_GENERIC_ACK, listener, false));
                }
                if (device.getDeviceId().equals(device2)) {
                    device.setOrientation(PairOrientation.RIGHT);
                    ackableFeatures.add(new AckableFeature(device,
                            MessageBuilder.buildSetDeviceConfig(PairOrientation.RIGHT.getIdentifier(),
                                    ByteUtils.hexStringToByteArray(device1.getSerialNumber())),
                            MessageInfo.DEVICE_TO_SMARTPHONE_GENERIC_ACK, listener, false));
                }
            }
            // The serial order follows the iteration order of connectedDevices, not the sides just
            // set.
            String pairingData = "{\"id1\": \"" + serialNumbers.get(0) + "\", \"id2\": \"" +
                    serialNumbers.get(1) + "\"}";
            Log.i(TAG, "SetConfig " + pairingData);
            sendLifecycleEvent(LifecycleEvent.PAIRING, pairingData);

            if(ackableFeatures.size() < 2){
                listener.onDeviceError(DeviceError.CONNECTION_LOST);
                return CallStatus.ERROR;
            }

            new DualDeviceFeature(ackableFeatures.get(0), ackableFeatures.get(1), listener);
            return CallStatus.INITIATED;
        } else {
            listener.onDeviceError(DeviceError.CONNECTION_LOST);
            return CallStatus.NO_DEVICE_CONNECTED;
        }
    }

    /**
     * The brightness is stored only after the gloves acknowledge it.
     */
    public CallStatus setBrightness(final int newBrightness, final ActionListener listener) {
        Log.i(TAG, "Set Brightness " + newBrightness);
        return launchFeature(MessageBuilder.buildBrightness(newBrightness),
                MessageInfo.DEVICE_TO_SMARTPHONE_GENERIC_ACK, new ActionListener() {
            @Override
            public void onDone() {
                prefsHP.edit().putInt("BRIGHTNESS_USER", newBrightness).apply();
                listener.onDone();
            }

            @Override
            public void onDeviceError(DeviceError reason) {
                listener.onDeviceError(reason);
            }

        });
    }

    public int getBrightness() {
        return prefsHP.getInt("BRIGHTNESS_USER", DEFAULT_BRIGHTNESS_VALUE);
    }

    /**
     * Reference comparison: true only while connectTo holds the mini constant set by
     * setDeviceConnectionType.
     */
    public boolean isMini(){
        return connectTo == Properties.HEATING_GLOVE_MINI_PATTERN_ID;
    }

    /**
     * Locks every connected glove, then stops the connection process once the lock is
     * acknowledged. Two gloves go through DualDeviceFeature and a single glove is executed alone;
     * with any other count nothing is sent.
     */
    public CallStatus unpair(ActionListener listener){
        CallStatus ret = getSoftCallStatus();

        if (ret == CallStatus.INITIATED) {
            final ActionListener stopListener = new ActionListener() {
                @Override
                public void onDone() {
                    stopDeviceConnectionProcess();
                    listener.onDone();
                }

                @Override
                public void onDeviceError(DeviceError reason) {
                    listener.onDeviceError(reason);
                }
            };

            List<AckableFeature> ackableFeatures1 = new ArrayList<>();

            for (BLEHeatingGlove device : connectedDevices.values()) {
                ackableFeatures1.add(new AckableFeature(device,
                        MessageBuilder.buildLock(),
                        MessageInfo.DEVICE_TO_SMARTPHONE_GENERIC_ACK, stopListener));
            }

            if(ackableFeatures1.size() == 2){
                new DualDeviceFeature(ackableFeatures1.get(0), ackableFeatures1.get(1), stopListener);
            }else if(ackableFeatures1.size() == 1){
                ackableFeatures1.get(0).execute();
            }
        }

        return ret;
    }

    /**
     * After the ack, clears the current heat preference file, which is the per-pair file once
     * initCustomSharedPrefs has run. The launch status is not returned.
     */
    public void factoryReset(ActionListener listener){
        Log.i(TAG, "Factory reset");

        launchFeature(MessageBuilder.buildFactoryReset(),
                MessageInfo.DEVICE_TO_SMARTPHONE_GENERIC_ACK, new InterceptorListener(listener){
            @Override
            public void onDone() {
                prefsHP.edit().clear().apply();
                super.onDone();
            }
        });
    }

    /**
     * Builds and uploads a file holding the given welcome and goodbye projects; either may be
     * null. A running animation is stopped first with its result ignored, and the studio client is
     * adjusted before the build.
     */
    public CallStatus updateAnimations(final CreatorProject welcome, final CreatorProject goodbye,
                                       final DataUploadListener listener) {
        CallStatus ret = getCallStatus();

        if (ret == CallStatus.INITIATED) {
            ArrayList<CreatorProject> projects = new ArrayList<>();

            if (welcome != null) {
                CreatorProject check = new CreatorProject(welcome.getId(),
                        welcome.getName(), 14, false);

                projects.add(check);
                Log.i(TAG, "UpdateAnimations added welcome " + welcome);
            }

            if (goodbye != null) {
                CreatorProject uncheck = new CreatorProject(goodbye.getId(),
                        goodbye.getName(), 15, false);

                projects.add(uncheck);
                Log.i(TAG, "UpdateAnimations added goodbye " + goodbye);
            }

            stopAnimation(new ActionListener() {
                @Override
                public void onDone() { }
                @Override
                public void onDeviceError(DeviceError reason) { }
            });

            handleStudioClient();

            studioClient.buildFileToUpload(projects, productId, new CreatorProjectDownloadListener() {
                @Override
                public void onDone(byte[] binaryFile) {
                    Log.w(TAG, "BINARY FILE : " + ByteUtils.toHex(binaryFile, true));
                    uploadToDevice(binaryFile, new DataUploadListener() {
                        @Override
                        public void onProgress(double progress) {
                            listener.onProgress(progress);
                        }

                        @Override
                        public void onError(DataUploadError reason) {
                            listener.onError(reason);
                        }

                        @Override
                        public void onCompleted() {
                            listener.onCompleted();
                        }
                    });
                }

                @Override
                public void onError(DataUploadError error) {
                    listener.onError(error);
                }
            });
        }

        return ret;
    }

    /**
     * Returns the list cached by refreshAnimations, or an empty list when none is stored.
     */
    public List<CreatorProject> getAnimations() {
        List<CreatorProject> projects = new ArrayList<>();
        String json = prefs.getString(PRODUCT_KEY, "");

        if(!json.equals("")){
            projects = CreatorProjectUtil.fromJsonToArrayList(json);
        }

        return projects;
    }

    /**
     * When the pair is OFF, the last program is resumed; otherwise the level is sent as a program
     * index. Results are ignored.
     */
    public void handleLevelStatus(int level){
        if (heatingDeviceState == HeatingState.OFF){
            turnOnGlove(new HeatProgramListener() {
                @Override
                public void onDone() { }
                @Override
                public void onError(HeatProgramError reason) { }
            });
        }else{
            uploadHeatProgram(level, new HeatProgramListener() {
                @Override
                public void onDone() { }
                @Override
                public void onError(HeatProgramError reason) { }
            });
        }
    }
}
