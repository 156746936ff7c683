package com.telberia.device.utils.communication;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.UUID;

import arrays.EmptyArrays;

/**
 * This class regroup various tools to manipulate bytes
 */
public class ByteUtils
{
    private final static String TAG = "ByteUtils";

    /**
     * This class is a simple way to prebuild a byte array
     */
    public static class ByteBuilder
    {
        private final byte[] bytes;
        private int pointer;

        /**
         * Initialize the byte object builder with the size of the byte array
         *
         * @param size the size of the byte array
         */
        public ByteBuilder(int size)
        {
            this.pointer = 0;
            this.bytes = new byte[size];
        }

        /**
         * Put a boolean inside the byte array
         *
         * @param value the value to put inside the byte array(1 if true or 0 if false)
         * @return the builder with the result
         */
        public ByteBuilder putBoolean(boolean value)
        {
            if (this.pointer >= this.bytes.length)
            {
                Log.e(ByteUtils.getTag(), "Cannot put boolean, index out of bounds");
                throw new IndexOutOfBoundsException();
            }
            byte data = 0x00;
            if (value)
            {
                data = 0x01;
            }
            bytes[this.pointer++] = data;

            return this;
        }

        /**
         * Put a byte inside the byte array
         *
         * @param value the value to put
         * @return the builder with the result
         */
        public ByteBuilder putByte(byte value)
        {
            if (this.pointer >= this.bytes.length)
            {
                Log.e(ByteUtils.getTag(), "Cannot put byte, index out of bounds");
                throw new IndexOutOfBoundsException();
            }
            this.bytes[this.pointer++] = value;

            return this;
        }

        /**
         * Put a byte array inside the byte array
         *
         * @param value the value(byte array) to put
         * @return the builder with the result
         */
        public ByteBuilder putBytes(byte[] value)
        {
            // The whole array must fit before anything is copied, so a failed put leaves the
            // builder unchanged.
            if (this.pointer + value.length > this.bytes.length)
            {
                Log.e(ByteUtils.getTag(), "Cannot put bytes, index out of bounds");
                throw new IndexOutOfBoundsException();
            }
            System.arraycopy(value, 0, this.bytes, this.pointer, value.length);
            this.pointer += value.length;

            return this;
        }

        /**
         * Put a int inside the byte array
         *
         * @param value   the value to put
         * @param sizeInt the size of the byte array to put
         * @return the builder with the result
         */
        public ByteBuilder putInt(int value, int sizeInt)
        {
            // Writes sizeInt bytes big-endian, padded or truncated as in intToBytes(int, int). For
            // example, putInt(0x1234, 3) writes 00 12 34.
            if (this.pointer + sizeInt > this.bytes.length)
            {
                Log.e(ByteUtils.getTag(), "Cannot put int, index out of bounds");
                throw new IndexOutOfBoundsException();
            }
            ByteUtils.putIntToArray(value, sizeInt, this.bytes, this.pointer);
            this.pointer += sizeInt;

            return this;
        }

        /**
         * Build the byte array
         *
         * @return the byte array
         */
        public byte[] toByteArray()
        {
            // Returns the backing array itself, so later puts also change the returned array.
            return this.bytes;
        }
    }

    /**
     * Convert a List<Byte> to a byte[] primitive type
     *
     * @param list the list of Byte object
     * @return the primitive byte array
     */
    public static byte[] ByteObjectListToPrimitiveByteArray(@NonNull List<Byte> list)
    {
        // An empty list yields EmptyArrays.EMPTY_BYTE_ARRAY instead of a new array. A null element
        // throws NullPointerException when unboxed.
        Byte[] objArray = list.toArray(new Byte[list.size()]);
        byte[] primitiveArray = null;
        if (objArray == null)
        {
            primitiveArray = null;
        }
        else if (objArray.length == 0)
        {
            primitiveArray = EmptyArrays.EMPTY_BYTE_ARRAY;
        }
        else
        {
            primitiveArray = new byte[objArray.length];

            for (int i = 0; i < objArray.length; i++)
            {
                // Java automatically turns a single Byte into the underlying byte.
                primitiveArray[i] = objArray[i];
            }
        }

        return primitiveArray;
    }

    /**
     * Convert a string representing the ip address into a byte array
     *
     * @param ip the ip address in a string form
     * @return the byte array representing this ip address
     */
    public static byte[] IPToBytes(String ip)
    {
        if (ip == null)
        {
            ip = "0.0.0.0";
        }
        // "[.]" matches a literal dot; a bare "." would match every character. Exactly four parts
        // are required, and a trailing dot such as "1.2.3." leaves three. Each part is parsed as
        // decimal, and the cast keeps the low 8 bits: 255 becomes -1 and 300 becomes 44.
        // Non-numeric parts throw NumberFormatException.
        String[] data = ip.split("[.]");

        if (data.length != 4)
        {
            throw new IllegalArgumentException("Invalid ip : " + ip);
        }
        byte[] ipBytes = new byte[4];

        for (int i = 0; i < 4; i++)
        {
            ipBytes[i] = (byte)Integer.parseInt(data[i]);
        }

        return ipBytes;
    }

    /**
     * Convert a byte array representing a UUID into a UUID object
     *
     * @param uuidBytes the bytes array
     * @return the built object
     */
    public static UUID UUIDFromBytes(byte[] uuidBytes)
    {
        // Big-endian: the first 8 bytes are the most significant bits. This is the inverse of
        // UUIDtoByteArray.
        if (uuidBytes.length != 16)
        {
            throw new IllegalArgumentException("Need exactly 16 bytes to build a UUID");
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(uuidBytes);
        long high = byteBuffer.getLong();
        long low = byteBuffer.getLong();

        return new UUID(high, low);
    }

    /**
     * Convert an UUID object to a byte array
     *
     * @param uuid the UUID to convert
     * @return the convert byte array
     */
    public static byte[] UUIDtoByteArray(final UUID uuid)
    {
        // ByteBuffer is big-endian by default, so the most significant half comes first, matching
        // UUIDFromBytes.
        ByteBuffer buf = ByteBuffer.wrap(new byte[16]);
        buf.putLong(uuid.getMostSignificantBits());
        buf.putLong(uuid.getLeastSignificantBits());

        return buf.array();
    }

    /**
     * @return the tag of the current class
     */
    public static String getTag()
    {
        return TAG;
    }

    /**
     * Put a integer with a value which can fit inside sizeInt number
     * of byte inside the byteArray array
     *
     * @param value     the value to put
     * @param sizeInt   the size of the array
     * @param byteArray the array where to put the bytes
     * @param pos       the position in this array
     */
    public static void putIntToArray(int value, int sizeInt, byte[] byteArray, int pos)
    {
        // No bounds check here; System.arraycopy throws if pos + sizeInt passes the array end.
        putInt(value, sizeInt, byteArray, pos);
    }

    public static byte[] byteListToArray(List<Byte> list)
    {
        // A null element throws NullPointerException when unboxed.
        byte[] data = new byte[list.size()];
        for (int i = 0; i < list.size(); i++)
        {
            data[i] = list.get(i);
        }

        return data;
    }

    /**
     * Convert two bytes into a int
     *
     * @param intBytes the bytes to be converted
     * @return the built integer
     */
    public static int bytesTo2Int(byte[] intBytes)
    {
        // The first two input bytes fill the low half and the high half stays zero, so the result
        // is unsigned, 0..65535. For example, {0x12, 0x34} gives 4660 and {0xFF, 0xFF} gives
        // 65535.
        byte[] biggerInt = new byte[4];
        System.arraycopy(intBytes, 0, biggerInt, 2, 2);
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byteBuffer.put(biggerInt, 0, 4);
        ((Buffer) byteBuffer).flip();

        return byteBuffer.getInt();
    }

    /**
     * Convert the bytes array into a integer
     *
     * @param intBytes the bytes to be converted
     * @return the built integer
     */
    public static int bytesToInt(final byte[] intBytes)
    {
        return bytesToInt(intBytes, 0);
    }

    /**
     * Convert the bytes array into a integer
     *
     * @param intBytes the bytes to be converted
     * @param pos      the position to start the conversion
     * @return the built integer
     */
    public static int bytesToInt(final byte[] intBytes, final int pos)
    {
        // Reads four bytes big-endian and signed from pos; {0xFF, 0xFF, 0xFF, 0xFF} gives -1. pos
        // + 4 must not pass the array end.
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        // flip() is called through Buffer so the call binds to Buffer.flip(), which every runtime
        // has. ByteBuffer's covariant override only exists from Java 9.
        byteBuffer.put(intBytes, pos, 4);
        ((Buffer) byteBuffer).flip();

        return byteBuffer.getInt();
    }

    /**
     * Convert a byte array to a string representation of a IP address
     *
     * @param ipBytes the array of bytes
     * @param pos     the position to start reading
     * @return the string representation of the ip address
     */
    public static String bytesToIp(byte[] ipBytes, int pos)
    {
        // Masking with 0xFF prints octets as unsigned, so byte -1 prints as 255. Four bytes are
        // needed from pos.
        final int i1 = ipBytes[pos] & 0xFF;
        final int i2 = ipBytes[pos + 1] & 0xFF;
        final int i3 = ipBytes[pos + 2] & 0xFF;
        final int i4 = ipBytes[pos + 3] & 0xFF;

        return "" + i1 + "." + i2 + "." + i3 + "." + i4;
    }

    /**
     * Convert the bytes array into a long
     *
     * @param longBytes the bytes to be converted
     * @return the built long
     */
    public static long bytesToLong(byte[] longBytes)
    {
        // Bytes fill from the most significant end. rewind keeps the limit at 8, so a short input
        // reads as zero-padded: {0x01} gives 0x0100000000000000. flip would cut the limit and
        // getLong would underflow. More than 8 bytes throws BufferOverflowException.
        ByteBuffer byteBuffer = ByteBuffer.allocate(Long.BYTES);
        byteBuffer.put(longBytes, 0, longBytes.length);
        ((Buffer) byteBuffer).rewind();

        return byteBuffer.getLong();
    }

    /**
     * Convert the bytes array into a short
     *
     * @param shortBytes the bytes to be converted
     * @return the built integer
     */
    public static short bytesToShort(final byte[] shortBytes)
    {
        return bytesToShort(shortBytes, 0);
    }

    /**
     * Convert the bytes array into a short
     *
     * @param shortBytes the bytes to be converted
     * @param pos        the position to start the conversion
     * @return the built short
     */
    public static short bytesToShort(final byte[] shortBytes, final int pos)
    {
        // Signed 16-bit big-endian: {0xFF, 0xFE} gives -2.
        ByteBuffer byteBuffer = ByteBuffer.allocate(2);
        byteBuffer.put(shortBytes, pos, 2);
        ((Buffer) byteBuffer).flip();

        return byteBuffer.getShort();
    }

    /**
     * Build a long from an array of 4 bytes, placed in the
     * last 4 bytes of an 8 bytes array
     *
     * @param bytes the array of bytes
     * @return the built long
     */
    public static long fourBytesToLong(byte[] bytes)
    {
        // The four bytes land in the low half, so the result is unsigned 32-bit. {0xFF, 0xFF,
        // 0xFF, 0xFF} gives 4294967295, whereas bytesToInt gives -1.
        byte[] biggerByteArray = new byte[8];
        System.arraycopy(bytes, 0, biggerByteArray, 4, 4);
        return ByteBuffer.wrap(biggerByteArray).getLong();
    }

    /**
     * Convert a hex string to a bytes array
     *
     * @param hexString the hex string to be converted
     * @return the built array of bytes
     */
    public static byte[] hexStringToByteArray(String hexString)
    {
        // Two characters per byte, high nibble first: "1aFF" gives {0x1A, 0xFF}. The length must
        // be even; an odd length throws StringIndexOutOfBoundsException.
        int len = hexString.length();
        byte[] bytesArray = new byte[len / 2];
        for (int i = 0; i < len; i += 2)
        {
            bytesArray[i / 2] = (byte)((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i + 1), 16));
        }

        return bytesArray;
    }

    /**
     * Convert an integer into an array of two bytes
     *
     * @param intValue the integer to be converted
     * @return the converted array of bytes
     */
    public static byte[] intTo2Bytes(int intValue)
    {
        // Big-endian low 16 bits; higher bits are dropped. 0x12345 gives {0x23, 0x45}.
        byte[] bytesArray = new byte[2];
        bytesArray[0] = (byte)((intValue >> 8) & 0xFF);
        bytesArray[1] = (byte)(intValue & 0xFF);

        return bytesArray;
    }

    /**
     * Convert an integer into an array of two bytes in reversed order
     *
     * @param intValue the integer to be converted
     * @return the converted array of bytes
     */
    public static byte[] intTo2BytesReversed(int intValue)
    {
        // Little-endian low 16 bits: 0x1234 gives {0x34, 0x12}.
        byte[] bytesArray = new byte[2];
        bytesArray[0] = (byte)((intValue >> 8) & 0xFF);
        bytesArray[1] = (byte)(intValue & 0xFF);

        final byte b1 = (bytesArray[0]);
        final byte b2 = (bytesArray[1]);
        bytesArray[1] = b1;
        bytesArray[0] = b2;

        return bytesArray;
    }


    /**
     * Convert an integer into an array of three bytes
     *
     * @param intValue the integer to be converted
     * @return the converted array of bytes
     */
    public static byte[] intTo3Bytes(int intValue)
    {
        // Big-endian low 24 bits; the top byte is dropped. 0x123456 gives {0x12, 0x34, 0x56}.
        byte[] bytesArray = new byte[3];
        bytesArray[0] = (byte)((intValue >> 16) & 0xFF);
        bytesArray[1] = (byte)((intValue >> 8) & 0xFF);
        bytesArray[2] = (byte)(intValue & 0xFF);

        return bytesArray;
    }

    /**
     * Convert an integer into an array of four bytes
     *
     * @param intValue the integer to be converted
     * @return the converted array of bytes
     */
    public static byte[] intToBytes(int intValue)
    {
        // Big-endian: index 0 is the most significant byte and index 3 the least, which is why
        // callers take [3] for the low byte. 0x01020304 gives {1, 2, 3, 4}.
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byteBuffer.putInt(intValue);

        return byteBuffer.array();
    }

    /**
     * Convert an integer to a List of 4 bytes
     *
     * @param intValue the value to be modified
     * @return the list of bytes
     */
    public static List<Byte> intToBytesList(int intValue)
    {
        List<Byte> list = new ArrayList<>();
        byte[] byteArray = intToBytes(intValue);
        for (byte b : byteArray)
        {
            list.add(b);
        }

        return list;
    }

    /**
     * Convert an integer into a single byte
     *
     * @param intValue the value to be converted
     * @return the single byte
     */
    public static byte intToSingleByte(int intValue)
    {
        // Keeps the low 8 bits: 300 gives 44, 255 gives -1.
        return intToBytes(intValue)[3];
    }

    /**
     * Convert a long into a array of six bytes
     *
     * @param value the value to be converted
     * @return the array of six bytes
     */
    public static byte[] longTo6Bytes(long value)
    {
        // Keeps the low 48 bits and drops the top two bytes. 0x0000AABBCCDDEEFF gives AA BB CC DD
        // EE FF.
        byte[] bytes = longToBytes(value);
        byte[] lastSixBytes = new byte[6];
        System.arraycopy(bytes, 2, lastSixBytes, 0, 6);

        return lastSixBytes;
    }

    /**
     * Convert a long into an array of bytes
     *
     * @param longVal the value to be converted
     * @return the built array of bytes
     */
    public static byte[] longToBytes(long longVal)
    {
        byte[] result = new byte[Long.BYTES];
        // Fills from the last index, so the result is big-endian. All eight positions are written,
        // so sign extension from >>= never changes the result. 0x0102 gives {0, 0, 0, 0, 0, 0, 1,
        // 2}.
        for (int i = Long.BYTES - 1; i >= 0; i--)
        {
            result[i] = (byte)(longVal & 0xFF);
            longVal >>= Byte.SIZE;
        }

        return result;
    }

    /**
     * Convert a string representing the MAC address into a byte array
     *
     * @param macAddress the MAC address in a string form
     * @return the byte array representing this MAC address
     */
    public static byte[] macToBytes(String macAddress)
    {
        // Expects at least six colon-separated hex parts; parts after the sixth are ignored, and
        // fewer throw ArrayIndexOutOfBoundsException. byteValue keeps the low 8 bits, so "FF"
        // gives -1.
        String[] dataValue = macAddress.split(":");
        byte[] dataArray = new byte[6];
        for (int i = 0; i < 6; i++)
        {
            dataArray[i] = Integer.valueOf(Integer.parseInt(dataValue[i], 16)).byteValue();
        }

        return dataArray;
    }

    /**
     * Use the intToBytes method and then copy in the array from pos sizeInt positions
     *
     * @param value     the value to put
     * @param size      the size of the integer
     * @param byteArray the array
     * @param pos       the position to start the modification
     */
    private static void putInt(int value, int size, byte[] byteArray, int pos)
    {
        // intBytes has exactly size bytes, and the caller must leave room for them at pos.
        byte[] intBytes = intToBytes(value, size);
        System.arraycopy(intBytes, 0, byteArray, pos, intBytes.length);
    }

    /**
     * Reverse the array from the beginning position to the limit
     *
     * @param byteArray the array to be reversed
     * @param begin     the start position
     * @param limit     the limit position
     */
    private static void reverse(byte[] byteArray, int begin, int limit)
    {
        // Null is ignored. begin is clamped to 0 and limit to the array length, with limit
        // exclusive. Elements are swapped from both ends toward the middle.
        if (byteArray == null)
        {
            return;
        }
        int i = (begin < 0 ? 0 : begin);
        int j = Math.min(byteArray.length, limit) - 1;
        while (j > i)
        {
            byte tmp = byteArray[j];
            byteArray[j] = byteArray[i];
            byteArray[i] = tmp;
            j--;
            i++;
        }
    }

    /**
     * Reverse two bytes into a int
     *
     * @param intBytes the bytes to be converted
     * @return the built integer
     */
    public static int reverse2BytesToInt(byte[] intBytes)
    {
        // Byte 0 is the low byte and byte 1 the high byte, giving an unsigned result: {0x34, 0x12}
        // gives 0x1234, 4660.
        byte[] biggerInt = new byte[4];
        System.arraycopy(intBytes, 0, biggerInt, 3, 1);
        System.arraycopy(intBytes, 1, biggerInt, 2, 1);

        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byteBuffer.put(biggerInt, 0, 4);
        ((Buffer) byteBuffer).flip();

        return byteBuffer.getInt();
    }

    /**
     * Convert the reversed array of four bytes to a Long type
     *
     * @param bytes the array of bytes
     * @return the converted long
     */
    public static long reverseFourBytesToLong(byte[] bytes)
    {
        // After reversing all 8 bytes, the input sits reversed in the low half: {0x78, 0x56, 0x34,
        // 0x12} gives 0x12345678. This is unsigned 32-bit little-endian.
        byte[] biggerByteArray = new byte[8];
        System.arraycopy(bytes, 0, biggerByteArray, 0, 4);
        reverse(biggerByteArray, 0, 8);

        return ByteBuffer.wrap(biggerByteArray).getLong();
    }

    /**
     * Convert a short to a array of bytes The provided array should be able to fit at idx a size of
     * two units at least
     *
     * @param shortValue the short to be packed
     * @param byteArray  the array to pack the short into
     * @param idx        the index in the array
     */
    public static void shortToBytes(short shortValue, byte[] byteArray, int idx)
    {
        // Absolute put: writes big-endian in place at idx. idx + 2 past the end throws
        // IndexOutOfBoundsException.
        ByteBuffer byteBuffer = ByteBuffer.wrap(byteArray);
        byteBuffer.putShort(idx, shortValue);
    }

    /**
     * Convert a Inputstream into a byte array
     *
     * @param inputStream the InputStream to convert into bytes
     * @return the byte array
     * @throws IOException if it cannot read the input stream
     */
    public static byte[] toByteArray(InputStream inputStream)
            throws IOException
    {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Reads in 4096-byte chunks until read returns -1. The stream is not closed; the caller
        // keeps ownership of it.
        byte[] buffer = new byte[4096];
        while (true)
        {
            int read = inputStream.read(buffer);
            if (-1 == read)
            {
                break;
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Convert a byte, from start to size given inside an array
     *
     * @param bytes the array containing the bytes
     * @param start the start in the byte
     * @param size  number of bytes to convert
     * @param up    true to have upper case and false otherwise
     * @return the string representation
     */
    public static String toHex(byte[] bytes, final int start, final int size, boolean up)
    {
        // Lowercase output has no separator ("0aff"); uppercase puts spaces between bytes ("0A
        // FF"). With a Byte argument, %x prints negative bytes unsigned, so -1 gives "ff". A size
        // of 0 gives "".
        Formatter formatter = new Formatter();
        for (int i = start; i < start + size; i++)
        {
            if (!up)
            {
                formatter.format("%02x", bytes[i]);
            }
            else
            {
                if (i == start)
                {
                    formatter.format("%02X", bytes[i]);
                }
                else
                {
                    formatter.format(" %02X", bytes[i]);
                }
            }
        }
        String ret = formatter.toString();
        formatter.close();
        return ret;
    }

    /**
     * Convert a byte, from start to size given inside an array
     *
     * @param bytes the array containing the bytes
     * @param start the start in the byte
     * @param size  number of bytes to convert
     * @return the string representation
     */
    public static String toHex(byte[] bytes, final int start, final int size)
    {
        return toHex(bytes, start, size, false);
    }

    /**
     * Convert a byte array to a string value
     *
     * @param bytes the byte array to be converted
     * @param up    true to have an upper case and false otherwise
     * @return the hexadecimal representation of the array of bytes
     */
    public static String toHex(byte[] bytes, boolean up)
    {
        return toHex(bytes, 0, bytes.length, up);
    }

    /**
     * Convert a byte array to a string value
     *
     * @param bytes the byte array to be converted
     * @return the hexadecimal representation of the array of bytes
     */
    public static String toHex(byte[] bytes)
    {
        return toHex(bytes, 0, bytes.length);
    }

    /**
     * Convert a int into a array of bytes The provided array should be able to fit at index idx,
     * four bytes at least
     *
     * @param intValue the int to be packed
     * @param byteArray  the array to pack the int into
     * @param idx        the index in the array
     */
    public static void intToBytes(int intValue, byte[] byteArray, int idx)
    {
        // Absolute put: writes big-endian in place at idx. idx + 4 past the end throws
        // IndexOutOfBoundsException.
        ByteBuffer byteBuffer = ByteBuffer.wrap(byteArray);
        byteBuffer.putInt(idx, intValue);
    }

    /**
     * Return the string representation for a byte
     *
     * @param data the bytes to be converted
     * @param up   true to convert with an upper case and false otherwise
     * @return the string representing the byte in an hexadecimal form
     */
    public static String toHex(byte data, boolean up)
    {
        // Negative bytes print unsigned, so -1 gives "FF" or "ff".
        return up ? String.format("%02X", data) : String.format("%02x", data);
    }

    /**
     * Return the string representation for a byte
     *
     * @param data the byte to be converted
     * @return the string representing the byte in an hexadecimal form
     */
    public static String toHex(byte data)
    {
        return toHex(data, false);
    }

    /**
     * Convert the integer to an array of bytes with a certain size
     *
     * @param value the value to be converted
     * @param size  the size of the array of bytes
     * @return the built array of bytes
     */
    public static byte[] intToBytes(int value, int size)
    {
        // Size 4 returns intToBytes unchanged. A larger size pads zeros in front without sign
        // extension, so -1 with size 6 gives 00 00 FF FF FF FF. A smaller size keeps the low
        // bytes, so 0x12345678 with size 2 gives {0x56, 0x78}. A negative size throws
        // NegativeArraySizeException.
        byte[] intBytes = intToBytes(value);
        if (size == intBytes.length)
        {
            return intBytes;
        }
        byte[] newByteArray = new byte[size];
        if (size > intBytes.length)
        {
            System.arraycopy(intBytes, 0, newByteArray, size - intBytes.length, intBytes.length);
        }
        else
        {
            System.arraycopy(intBytes, intBytes.length - size, newByteArray, 0, size);
        }
        return newByteArray;
    }

    /**
     * Convert an InetAddress object to a byte Array
     *
     * @param address the InetAddress to be converted
     * @return the built array of bytes
     */
    public static byte[] IPToBytes(InetAddress address)
    {
        // Only IPv4 parses. An IPv6 address is formatted with colons, so the dot split yields one
        // part and IllegalArgumentException is thrown. A null address gives four zero bytes.
        if (address == null)
        {
            return IPToBytes((String) null);
        }
        return IPToBytes(address.getHostAddress());
    }
}
