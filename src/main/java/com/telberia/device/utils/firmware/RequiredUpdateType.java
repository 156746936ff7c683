/*
 * Tells whether a device needs a firmware update, and whether one can be done.
 */
package com.telberia.device.utils.firmware;

public enum RequiredUpdateType {
    NONE,
    UPDATE_POSSIBLE,
    UPDATE_NOT_POSSIBLE
}
