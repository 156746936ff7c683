package com.telberia.device.devicemanagement;

import androidx.annotation.Nullable;

import com.telberia.device.model.device.DeviceMessage;
import com.telberia.device.model.device.PriorityMode;
import com.telberia.device.properties.Properties;

import java.util.ArrayDeque;
import java.util.EnumMap;
import java.util.Map;

/**
 * A device's outgoing messages: one queue a priority, each in the order put. poll takes from the
 * highest priority first, and nothing below the priority mode set. At most
 * Properties.NUMBER_OF_MESSAGES wait at once.
 */
class Broker {

    private final Map<PriorityMode, ArrayDeque<DeviceMessage>> queues = new EnumMap<>(PriorityMode.class);
    private PriorityMode priorityMode = PriorityMode.NORMAL;
    private int size = 0;

    Broker() {
        for (PriorityMode mode : PriorityMode.values()) {
            queues.put(mode, new ArrayDeque<>());
        }
    }

    /**
     * @return false, and the message dropped, when the broker is full
     */
    public synchronized boolean put(PriorityMode mode, DeviceMessage message) {
        if (size >= Properties.NUMBER_OF_MESSAGES) {
            return false;
        }
        queues.get(mode).add(message);
        size++;
        return true;
    }

    @Nullable
    public synchronized DeviceMessage poll() {
        PriorityMode[] modes = PriorityMode.values();
        for (int i = modes.length - 1; i >= priorityMode.ordinal(); i--) {
            DeviceMessage message = queues.get(modes[i]).poll();
            if (message != null) {
                size--;
                return message;
            }
        }
        return null;
    }

    public synchronized void clear() {
        for (ArrayDeque<DeviceMessage> queue : queues.values()) {
            queue.clear();
        }
        size = 0;
    }

    public synchronized void setPriorityMode(PriorityMode priorityMode) {
        this.priorityMode = priorityMode;
    }
}
