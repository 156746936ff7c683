package com.telberia.device.features;

import com.telberia.device.devicemanagement.BLEDevice;
import com.telberia.device.model.device.BLEDeviceStateListener;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * the feature store stores all the features installed
 * All features declared to the device are stored in an arrayList "featureProcesses".
 * a cached threadpool is instantiated to handle parallel functioning of the features
 * a single threadpool is instantiated to handle executing all notifications to features
 */
public class FeatureStore {
    private static final String TAG = FeatureStore.class.getName();

    /**
     * List of feature installed
     */
    private final ArrayList<Feature> featureProcesses = new ArrayList<>();

    /**
     * core pool for application feature
     */
    private final ExecutorService featuresThreadPool = Executors.newCachedThreadPool();

    /**
     * thread pool for notification feature
     */
    private final ExecutorService deviceEventFeatureNotifier = Executors.newSingleThreadExecutor();

    public FeatureStore() {
        // Backup task removing completed features from the list
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        // The pruning pass first runs after 1 minute. Each later run starts 3 minutes after the
        // previous one ends.
        scheduler.scheduleWithFixedDelay(() -> removeCompletedFeatures(), 1, 3, TimeUnit.MINUTES);
    }

    /**
     * remove all completed features from the list
     */
    private void removeCompletedFeatures() {
        synchronized (featureProcesses) {
            ListIterator<Feature> it = featureProcesses.listIterator();

            while (it.hasNext()) {
                if (it.next().isCompleted()) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Kill all features.
     */
    public void clearFeatures(boolean deviceUnbinding) {
        synchronized (featureProcesses) {
            // Each feature is killed before the list is cleared, so running threads get
            // interrupted rather than orphaned.
            for (int i = 0, n = featureProcesses.size(); i < n; i++)
                featureProcesses.get(i).kill(deviceUnbinding);
            featureProcesses.clear();
        }

    }

    /**
     * check if feature already exist
     *
     * @param featureIdx feature idx internal index
     * @return true or false
     */
    public boolean containsFeature(int featureIdx) {
        synchronized (featureProcesses) {
            for (Feature feature : featureProcesses) {
                if (feature.uniqueId == featureIdx) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * add feature in list and execute
     *
     * @param feature feature to be executed
     */
    public void execute(Feature feature) {
        // Once the pool is shut down, the feature is neither listed nor run, and its future stays
        // null.
        if (!featuresThreadPool.isShutdown()) {
            synchronized (featureProcesses) {
                // The feature is listed before its future is set. In that short window it reports
                // completed, and the pruning pass may remove it.
                featureProcesses.add(feature);
            }
            feature.setFuture(featuresThreadPool.submit(feature));
        }
    }

    /**
     * @return list of the currently running feature
     */
    public List<Feature> getFeatures() {
        // This returns the live list, not a copy. Callers must synchronize on it while iterating.
        return featureProcesses;
    }

    /**
     * notify features of a device state change
     *
     * @param stateChangeType type of notification
     * @param deviceState     device state info
     */
    public void notifyFeaturesOfBleDeviceStateChange(BLEDeviceStateListener.StateChangeType stateChangeType, BLEDevice.DeviceStateBundle deviceState) {
        synchronized (featureProcesses) {
            for (int i = 0, featureProcessesLen = featureProcesses.size(); i < featureProcessesLen; i++) {
                Feature feature = featureProcesses.get(i);
                if (!deviceEventFeatureNotifier.isShutdown()) {
                    // One notifier thread keeps events in arrival order for every feature. The
                    // list lock is held only while queuing, not during delivery.
                    deviceEventFeatureNotifier.execute(() -> feature.onBLEDeviceStateChange(stateChangeType, deviceState));
                }
            }
        }
    }

    /**
     * notify features of a new ble notification on the specified device
     *
     * @param messageType notification message type
     * @param payload     notification payload
     */
    public void notifyFeaturesOfNewMessage(BLEDevice bleDevice, byte messageType, byte[] payload) {
        synchronized (featureProcesses) {

            for (int i = 0, featureProcessesLen = featureProcesses.size(); i < featureProcessesLen; i++) {
                Feature feature = featureProcesses.get(i);
                if (!deviceEventFeatureNotifier.isShutdown()) {
                    // All features receive the same payload array, so a handler that modifies it
                    // affects the others.
                    deviceEventFeatureNotifier.execute(() -> feature.onNewMessage(bleDevice, messageType, payload));
                }
            }
        }
    }
}
