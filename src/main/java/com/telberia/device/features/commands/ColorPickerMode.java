package com.telberia.device.features.commands;

/**
 * Mode byte sent after a color (ColorGenerator.colorToByteArray).
 */
public enum ColorPickerMode {
    ;

    private final byte byteID;

    ColorPickerMode(byte byteID) {
        this.byteID = byteID;
    }

    public byte getByteID() {
        return byteID;
    }
}
