package com.telberia.device.model.device;

/**
 * Priority of an outgoing message, lowest first. The Broker delivers higher priorities first and,
 * in a given mode, nothing below it.
 */
public enum PriorityMode {
    NORMAL,
    HIGH
}
