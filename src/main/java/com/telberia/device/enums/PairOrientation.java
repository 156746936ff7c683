package com.telberia.device.enums;

import androidx.annotation.Keep;

/**
 * Side of a glove in a pair. On the wire (scan record, status payloads, SET_DEVICE_CONFIG) 0 is
 * left and 1 is right.
 */
@Keep
public enum PairOrientation {
    LEFT((byte) 0),
    RIGHT((byte) 1),
    UNKNOWN((byte) -1);

    private final byte identifier;

    PairOrientation(byte identifier) {
        this.identifier = identifier;
    }

    public byte getIdentifier() {
        return identifier;
    }

    /**
     * 0 gives LEFT, 1 gives RIGHT and any other byte UNKNOWN.
     */
    public static PairOrientation from(byte identifier) {
        if (identifier == LEFT.identifier) {
            return LEFT;
        } else if (identifier == RIGHT.identifier) {
            return RIGHT;
        }
        return UNKNOWN;
    }
}
