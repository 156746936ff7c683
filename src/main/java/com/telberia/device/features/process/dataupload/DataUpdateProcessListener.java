/*
 * Gives the upload thread its outbound message sink and start packet, with onTransferComplete
 * defaulting to no action.
 */
package com.telberia.device.features.process.dataupload;

import com.telberia.device.model.device.DeviceMessage;

public abstract class DataUpdateProcessListener implements DataUpdateListener {

    public abstract void putMessage(DeviceMessage msg);

    public abstract byte[] buildStartPacket();

    public void onTransferComplete() {

    }

}
