package com.telberia.device.features.process;

import com.telberia.device.features.process.errors.DeviceError;
import com.telberia.device.features.process.listener.ActionListener;

/**
 * Hands a feature's outcome on to the caller's listener; a subclass overrides onDone to act on
 * success first, then calls super.onDone().
 */
public class InterceptorListener implements ActionListener {

    private final ActionListener actionListener;

    public InterceptorListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onDone() {
        actionListener.onDone();
    }

    @Override
    public void onDeviceError(DeviceError reason) {
        actionListener.onDeviceError(reason);
    }
}
