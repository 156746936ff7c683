/*
 * Runs two acknowledgeable features side by side and reports once to a single listener after both
 * have answered. The constructor attaches a private listener to each feature and then executes
 * both. Every success or error callback flips one shared atomic flag, and only the second
 * callback, of either kind, calls resolve. resolve reports the recorded error if any callback
 * failed, otherwise it reports success.
 */
package com.telberia.device.features.process;

import android.util.Log;

import com.telberia.device.features.process.ackable.AckableFeature;
import com.telberia.device.features.process.errors.DeviceError;
import com.telberia.device.features.process.listener.ActionListener;

import java.util.concurrent.atomic.AtomicBoolean;

public class DualDeviceFeature {
    private static final String TAG = DualDeviceFeature.class.getSimpleName();
    private ActionListener actionListener;
    private DeviceError error;
    private AckableFeature feature1;
    private AckableFeature feature2;
    private AtomicBoolean once;

    public DualDeviceFeature(AckableFeature deviceImpl1, AckableFeature deviceImpl2, ActionListener actionListener) {
        this.feature1 = deviceImpl1;
        this.feature2 = deviceImpl2;
        this.actionListener = actionListener;
        this.once = new AtomicBoolean(false);
        // Work starts as soon as the object is built; there is no separate start call.
        start();
    }

    // Resolves only once both features have finished
    private void onDone() {
        // getAndSet returns the old value: false on the first callback, which does nothing, and
        // true on the second, which resolves.
        if (once.getAndSet(true)) {
            resolve();
        }
    }

    private void onError(DeviceError error) {
        Log.e(TAG, "onDeviceError " + error.toString());
        // The error is stored before the flag check, so a failure from the first callback is still
        // reported when the second callback arrives; if both fail, the later error is the one
        // reported.
        this.error = error;
        if (once.getAndSet(true)) {
            resolve();
        }
    }

    private void resolve() {
        if  (error != null) {
            this.actionListener.onDeviceError(error);
        } else {
            this.actionListener.onDone();
        }
    }

    private void start() {
        feature1.setActionListener(new ActionListener() {
            @Override
            public void onDone() {
                DualDeviceFeature.this.onDone();
            }

            @Override
            public void onDeviceError(DeviceError error) {
                DualDeviceFeature.this.onError(error);
            }
        });
        
        feature2.setActionListener(new ActionListener() {
            @Override
            public void onDone() {
                DualDeviceFeature.this.onDone();
            }

            @Override
            public void onDeviceError(DeviceError error) {
                DualDeviceFeature.this.onError(error);
            }
        });

        // Both listeners are attached before either feature runs, so callbacks from each feature
        // reach this object.
        feature1.execute();
        feature2.execute();
    }
}
