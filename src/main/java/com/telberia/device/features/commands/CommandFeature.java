package com.telberia.device.features.commands;

import androidx.annotation.NonNull;

import com.telberia.device.devicemanagement.BLEDevice;
import com.telberia.device.features.Feature;
import com.telberia.device.model.device.DeviceMessage;

/**
 * This abstract class is used as a base for one-off Features sending only one command.
 * Such a Feature sends its message when run.
 * see also {@link Feature}
 */
abstract public class CommandFeature extends Feature {

	/** Creates an instance of the Feature derivated class.
	 *
	 * @param bleDevice An instance of the BLEDevice this Feature belongs to.
	 */
	public CommandFeature(@NonNull BLEDevice bleDevice) {
		super(bleDevice);
	}

	@Override
	public void run() {
		// Sends exactly one message at NORMAL priority and returns, which completes the future.
		putMessage(getMessage());
	}

	abstract public DeviceMessage getMessage();

	/**
	 * Being atomic means uniqueId stays 0, execute() returns 0, and registering for events throws.
	 */
	@Override
	public boolean isAtomic(){
		return true;
	}
}
