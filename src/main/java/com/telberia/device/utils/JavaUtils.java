package com.telberia.device.utils;

public class JavaUtils
{
    /**
     * Return if the array contains the specified value
     *
     * @param array the array to check
     * @param value the value to search
     * @return true if the array contains the value or false if it cannot find it
     */
    public static boolean contains(int[] array, final int value)
    {
        // Linear scan that returns on the first match. A null array throws NullPointerException;
        // an empty one returns false.
        for (int i : array)
        {
            if (i == value)
            {
                return true;
            }
        }

        return false;
    }
}
