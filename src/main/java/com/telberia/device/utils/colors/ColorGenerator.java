package com.telberia.device.utils.colors;

import android.graphics.Color;

import com.telberia.device.features.commands.ColorPickerMode;
import com.telberia.device.utils.communication.ByteUtils;

public class ColorGenerator
{
    /**
     * Convert a android color int into a byte array according to a mode
     *
     * @param color     the color to convert
     * @param colorMode the mode of conversion
     * @return the converted color
     */
    public static byte[] colorToByteArray(int color, ColorPickerMode colorMode)
    {
        // Layout is R, G, B, then the mode byte. Index 3 of the big-endian intToBytes is the low
        // byte, so each 0..255 channel fits one byte. For example, red 200 becomes 0xC8, which
        // reads back as -56.
        byte[] colorArray = new byte[4];
        colorArray[0] = ByteUtils.intToBytes(Color.red(color))[3]; //R
        colorArray[1] = ByteUtils.intToBytes(Color.green(color))[3]; //G
        colorArray[2] = ByteUtils.intToBytes(Color.blue(color))[3]; //B
        colorArray[3] = colorMode.getByteID(); //modeID

        return colorArray;
    }

    /**
     * Convert a android int color into a byte array
     *
     * @param color the color to convert
     * @return the converted color
     */
    public static byte[] intColorToByteArray(int color)
    {
        byte[] colorArray = new byte[3];
        // Alpha is dropped: 0xFF3366CC gives {0x33, 0x66, 0xCC}.
        colorArray[0] = ByteUtils.intToSingleByte((0x00FF0000 & color) >> 16);
        colorArray[1] = ByteUtils.intToSingleByte((0x0000FF00 & color) >> 8);
        colorArray[2] = ByteUtils.intToSingleByte((0x000000FF & color));

        return colorArray;
    }

    /**
     * Convert an android int color into a simple byte array
     *
     * @param color the color to convert
     * @return the converted color
     */
    public static byte[] simpleColorToByteArray(int color)
    {
        // Produces the same bytes as intColorToByteArray, and colorToByteArray without its mode
        // byte.
        byte[] colorArray = new byte[3];
        colorArray[0] = ByteUtils.intToBytes(Color.red(color))[3]; //R
        colorArray[1] = ByteUtils.intToBytes(Color.green(color))[3]; //G
        colorArray[2] = ByteUtils.intToBytes(Color.blue(color))[3]; //B

        return colorArray;
    }
}
