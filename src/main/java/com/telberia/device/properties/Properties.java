/*
 * Holds the shared constants for talking to BLE devices: frame sizes and offsets for messages and
 * packets, byte positions inside advertised scan records, status and acknowledgement codes for
 * data pull and firmware update, timeouts, feature flags and default access JSON per client. Every
 * field except SMARTPHONE_ID is static final. Most primitive and String values are compile-time
 * constants that Java inlines into the classes reading them, so changing one needs those classes
 * rebuilt. The byte[] and Map fields keep a final reference but mutable contents, and byte arrays
 * must be compared with Arrays.equals rather than ==.
 */
package com.telberia.device.properties;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Properties {

    public static final int NUMBER_OF_MESSAGES = 1000;
    public static final int NUMBER_OF_PACKETS = 1000;
    public static final byte PACKET_ID_START = 0x00;

    public final static long GPS_LOCATION_MIN_ACCURACY = 10;  // in meter
    /**
     * At CALIBRATION_SAMPLING of 10 Hz, 120 records span 12 seconds of samples.
     */
    public final static int MIN_CALIBRATION_RECORDS = 120;
    public final static double CALIBRATION_SAMPLING = 10; // Hz
    public final static int MIN_GPS_SAMPLING = 3; // Hz
    public final static int ACTIVITY_MIN_SAMPLE_COUNT = 10;

    // record blocks
    public static final int RECORD_BLOCK_TIME_GAP_TOLERANCE = 2;

    // Messages
    public static final String PACKAGES_FILENAME = "packages.json";
    /**
     * A message is a one-byte ID (MESSAGE_ID_LENGTH) followed by up to MAX_PAYLOAD_LENGTH payload
     * bytes, so 1 + 18 = 19.
     */
    public static final int MESSAGE_LENGTH = 1 + 18;
    public static final int MAX_PAYLOAD_LENGTH = 18;
    public static final int MIN_PAYLOAD_LENGTH = 2;
    /**
     * A packet puts the one-byte packet header in front of a full message: 19 + 1 = 20 bytes.
     */
    public static final int PACKET_LENGTH = MESSAGE_LENGTH + 1;

    public static final int PACKET_HEADER_LENGTH = 1;
    public static final int MESSAGE_ID_POSITION = 0;
    public static final int MESSAGE_ID_LENGTH = 1;
    /**
     * Page IDs are two bytes at offset 0, the same width as BLANK_PAGE_ID and as the data pull and
     * update page ID lengths.
     */
    public static final int PAGINATED_MESSAGE_PAGE_ID_POSITION = 0;
    public static final int PAGINATED_MESSAGE_PAGE_ID_LENGTH = 2;

    public static final int PACKET_ID_POSITION = 0;
    public static final int PACKET_ID_LENGTH = 1;

    /**
     * Four bytes, the same width as VOID_EPOCH_TIME, which fills all four with 0xFF.
     */
    public static final int SYNC_TIME_LENGTH = 4;

    // RECOVER value
    public static final byte RECOVERY_PATTERN_HEADER = (byte) 0xFF;
    /**
     * Both pattern headers are negative as Java bytes, 0xFF being -1 and 0xFE being -2. A byte
     * read from a buffer matches them when compared as bytes, but not when compared against the
     * int literal 0xFF or 0xFE.
     */
    public static final int RECOVERY_PATTERN_LENGTH = 23;

    public static final byte COMPRESSION_PATTERN_HEADER = (byte) 0xFE;
    public static final int COMPRESSION_PATTERN_LENGTH = 5;

    // Update
    public static final byte NEXT_ID_START = (byte) 0x80;
    /**
     * NO_ID and NO_ACTION hold the same byte value 0xFF (-1) as RECOVERY_PATTERN_HEADER.
     */
    public static final byte NO_ID = (byte) 0xFF;
    public static final byte NO_ACTION = (byte) 0xFF;

    public static final byte[] BLANK_PAGE_ID = {0x00, 0x00};

    // measurement saving
    public static final byte[] VOID_EPOCH_TIME = {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};

    // Discovery pairing id
    public static final byte[] DEFAULT_PAIRING_ID = {0x00, 0x01};
    /**
     * Pairing IDs are two bytes, matching SCAN_RECORD_PAIRING_ID_SIZE. Open is all zeros, locked
     * is all 0xFF and the default is 0x00 0x01.
     */
    public static final byte[] OPEN_PAIRING_ID = {0x00, 0x00};
    public static final byte[] LOCKED_PAIRING_ID = {(byte) 0xFF, (byte) 0xFF};
    public static final byte[] PAIRING_ID_TMP_1 = {0x30, 0xD};
    public static final byte[] PAIRING_ID_TMP_2 = {0x2D, 0x68};
    /**
     * Each JSON has a version, then a client with a name, a numeric id and a range list, where
     * each range has an id and lists its products by id and name. The same two strings appear
     * again as entries 0 and 1 of defaultAccessJsons.
     */
    public final static String defaultAccessJsonLL = "{\"version\" : 1, \"client\" : {\"name\": \"LL\", \"id\": 0, \"range\" : [{\"id\" : 1, \"products\" : [{ \"id\": 1, \"name\": \"gloves\"}, { \"id\": 2, \"name\": \"tops\"}, { \"id\": 3, \"name\": \"glovesmini\"}] }, {\"id\" : 2, \"products\" : [{ \"id\": 1, \"name\": \"keepall\"}, { \"id\": 2, \"name\": \"x408\"}, { \"id\": 3, \"name\": \"trunk\"}] }] } }";
    public final static String defaultAccessJsonFHS = "{\"version\" : 1, \"client\" : {\"name\": \"FHS\", \"id\": 1, \"range\" : [{\"id\" : 1, \"products\" : [{ \"id\": 1, \"name\": \"gloves\"}, { \"id\": 2, \"name\": \"tops\"}, { \"id\": 3, \"name\": \"glovesmini\"}] }] } }";


    // Pattern ID
    public static final byte[] SHOES_PATTERN_ID = {0x00, 0x31};
    public static final byte[] TRACKER_PATTERN_ID = {0x00, 0x30};
    public static final byte[] BAG_PATTERN_ID = {0x00, 0x34};
    public static final byte[] GLOVE_PATTERN_ID = {0x00, 0x35};
    public static final byte[] HEATING_GLOVE_PATTERN_ID = {0x00, 0x36};
    public static final byte[] HEATING_GLOVE_NEW_PATTERN_ID = {0x01, 0x01};
    public static final byte[] HEATING_TOPS_PATTERN_ID = {0x01, 0x02};
    public static final byte[] HEATING_GLOVE_MINI_PATTERN_ID = {0x01, 0x03};
    public static final byte[] STUDIO_BOARD_PATTERN_ID = {0x00, 0x37};
    public static final byte[] HEATING_BELT_PATTERN_ID = {0x00, 0x38};
    public static final byte[] KEEP_ALL_PATTERN_ID = {0x00, 0x50};
    public static final byte[] COMPANY_PATTERN_ID = {0x07, (byte) 0xE1};

    // Photon Board ID
    public static final int PHOTON_SCAN_RECORD_BOARD_ID_POSITION = 11;
    /**
     * The board ID takes 16 bytes starting at position 11, so bytes 11 through 26 of the scan
     * record.
     */
    public static final int PHOTON_SCAN_RECORD_BOARD_ID_SIZE = 16;

    // Scan record positions per hardware type
    public static final int SCAN_RECORD_HARDWARE_ID_SIZE = 0x01;
    /**
     * These five-entry arrays, and the pairing, serial and additional-data arrays below, are read
     * in parallel with one hardware-type index. Index 0 gives the product ID at 5 (2 bytes), the
     * pairing ID at 9, the serial number at 33 and additional data at 11. Index 4 gives the
     * product ID at 10 (1 byte), the pairing ID at 12, the serial at 14 and additional data at 22.
     * An index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
     */
    public static final int SCAN_RECORD_HARDWARE_ID_POSITION[] = {0x07, 0x07, 0x07, 0x07, 0x07};
    public static final int SCAN_RECORD_PRODUCT_ID_POSITION[] = {5, 5, 9, 9, 10};
    public static final int SCAN_RECORD_PRODUCT_ID_SIZE[] = {2, 2, 2, 2, 1};
    /**
     * Client and range IDs are single bytes at fixed offsets that do not vary with hardware type.
     */
    public static final int SCAN_RECORD_CLIENT_ID_POSITION = 11;
    public static final int SCAN_RECORD_CLIENT_ID_SIZE = 1;
    public static final int SCAN_RECORD_RANGE_ID_POSITION = 9;
    public static final int SCAN_RECORD_RANGE_ID_SIZE = 1;

    public static final int SCAN_END_CONNECTION_TIMEOUT = 300;

    // /!\ reset at every run
    @Keep
    public static String SMARTPHONE_ID = "";

    // BLE id information position in broadcasted scan record
    public static final int SCAN_RECORD_COM_ID_POSITION = 8;
    public static final int SCAN_RECORD_COM_ID_SIZE = 1;
    public static final int SCAN_RECORD_PAIRING_ID_POSITION = 9;
    public static final int SCAN_RECORD_PAIRING_ID_SIZE = 2;
    @Deprecated
    public static final int SCAN_RECORD_PATTERN_ID_POSITION = 5;
    @Deprecated
    public static final int SCAN_RECORD_PATTERN_ID_SIZE = 3;
    /**
     * The single-value pairing position 9 and serial position 33 equal index 0 of their arrays, so
     * other hardware types need the array values.
     */
    public static final int SCAN_RECORD_PAIRING_ID_POSITION_ARRAY[] = {9, 9, 11, 11, 12};
    public static final int SCAN_RECORD_SERIAL_NUMBER_POSITION = 33;
    public static final int SCAN_RECORD_SERIAL_NUMBER_POSITION_ARRAY[] = {33, 11, 13, 13, 14};
    public static final int SCAN_RECORD_ADDITIONAL_INFORMATION_POSITION = 11;
    /**
     * The additional information spans 22 bytes from 11, ending just before byte 33, where the
     * index-0 serial number starts.
     */
    public static final int SCAN_RECORD_ADDITIONAL_INFORMATION_SIZE = 22;
    public static final int SCAN_RECORD_ADDITIONAL_DATA_POSITION[] = {11, 19, 21, 21, 22};
    public static final int SCAN_RECORD_ANCS_BYTE_POSITION = 3;
    public static final int CHECKSUM_LENGTH = 4;
    public static final int FEATURE_MAX_RETRIES = 7;

    // Generic Char UUID
    public static final UUID SERVICE_UUID = UUID.fromString("D973F2E0-B19E-11E2-9E96-0800200C9A66");
    //(0) Write Host -> Peripheral (bond/unlock)
    public static final UUID WRITE_UUID = UUID.fromString("D973F2E1-B19E-11E2-9E96-0800200C9A66");
    //(1) Indicate Host -> Peripheral (messages)
    public static final UUID READ_UUID = UUID.fromString("D973F2E2-B19E-11E2-9E96-0800200C9A66");
    // Descriptor to activate different notification type
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    // PLAYER UUID
    public static final UUID CLEARED_PLAYER_UUID = UUID.fromString("00000000-0000-0000-0000-000000000000");

    public final static int DISCOVERY_TIME = 30000;

    // payloads define
    public final static byte DATA_PULL_STATUS_KO = 0x01;
    /**
     * Status codes 0x01 to 0x03 share their values with the matching DATA_PULL_ACK codes, which
     * also define 0x00.
     */
    public final static byte DATA_PULL_STATUS_DONE = 0x02;
    public final static byte DATA_PULL_STATUS_VALIDATING = 0x03;

    // playstop
    public final static byte TRIGGERED_BY_BUTTON = (byte)0xFE;
    public final static byte TRIGGERED_BY_DEVICE = (byte)0xFD;

    // wait a while before implementing a playstop trigger
    public final static int CONSUMER_THREAD_INACTIVITY_STREAK_THRESHOLD = 2;


    // File pull from device
    public final static byte DOWNLOAD_REQUEST_FIRMWARE = 0x00;
    public final static byte DOWNLOAD_REQUEST_BOOTLOADER_UPDATER = 0x01;
    public final static byte DOWNLOAD_REQUEST_BOOTLOADER = 0x02;

    @Keep
    public final static int FRIENDLY_NAME_MAX_LENGTH = 11;

    /**
     * Equal to 10 and used as an int multiplier in RETRIEVING_RETRY_TIMEOUT.
     */
    public final static byte RETRIEVING_SAMPLING_FREQUENCY = 0x0A;


    // Debug global flag
    @Keep
    public final static boolean GLOBAL_DEBUG = false;
    public final static boolean GLOBAL_DEBUG_LOCKING = false;

    public final static int ZERO_STREAK_THRESHOLD = 20;
    public static final int MAX_PRODUCERS = 100;
    /**
     * 1e9 / 0.5 = 2e9, and the cast to long gives 2,000,000,000. The trailing comment gives the
     * formula as nanoseconds over a frequency in Hz, here 0.5 Hz.
     */
    public final static long FPS_MAX_DELAY_MS = (long) (1e9 / 0.5); // 1e9 (ns) / (frequency_hz)

    /**
     * Both branches of the ternary are 20, so the result is max(10, 20) = 20 whatever GLOBAL_DEBUG
     * is. Because of the Math call it is set when the class initializes and is not inlined by the
     * compiler.
     */
    public final static int OVERCLOCKED_CONSUMING_RATE_MS = Math.max(10, GLOBAL_DEBUG ? 20 : 20);

    // hard reset delays
    public final static int CONNECTION_HARD_RESET_ARBITRARY_CONNECTION_DELAY = 300;
    public final static int CONNECTION_HARD_RESET_ARBITRARY_CLOSE_DELAY = 300;
    public final static int CONNECTION_ARBITRARY_SERVICE_DISCOVERY_DELAY = 600;

    public final static int DEFAULT_INTERVAL = 1000;  // in ms
    @Keep
    public final static int CONSUMING_RATE_MS = 20;

    /**
     * 4 * 1000 / 100 = 40, and min(40, 100) = 40. The cap of 100 only takes effect if
     * DEFAULT_INTERVAL goes above 2500.
     */
    public final static int CONSUMING_RATE_SLOW = Math.min(4*DEFAULT_INTERVAL/100, 100);


    public final static boolean DISREGARD_PAIRING_ID = false;
    public final static boolean DISREGARD_POWER_OFF = false;
    public final static boolean STICKY_SERVICE_NOTIFICATION = false;

    public final static double USAIN_BOLT_MAX_SPEED = 12.5;
    public final static int MAX_SENSITIVITY = 1000;

    public final static int DEFAULT_INTERVAL_REFRESH_FROM_CLOUD = 3600000; //60*60*1000 = 1 hours
    public final static int WAIT_FOR_UNLOCK_TIMEOUT = 100; //100 ms
    public final static int NTP_REQUEST_INTERVAL_MS = 10000; //10 seconds
    public final static int NTP_REQUEST_TIMEOUT_MS = 5000; //5 seconds
    public final static String NTP_SERVER_URL = "pool.ntp.org";
    public final static int DEVICE_UNLOCK_RETRY_INTERVAL_MS = 1500; //1.5 seconds

    public final static boolean SMARTPHONE_DISABLE_GPS_MOCK_VERIFICATION = false;

    // Device lock verification
    public final static boolean DEVICE_DISABLE_FIRMWARE_AND_BOOTLOADER_CHECK = false;
    public final static int DEVICE_NETWORK_LOCK_VERIFICATION_INTERVAL_MS = 120000; // 2 minutes
    public static final boolean FORCE_REQUIRES_FIRMWARE_UPDATE = false;
    public static final boolean FORCE_REQUIRES_BOOTLOADER_UPDATE_AS_WELL = false;
    /**
     * (byte)100 stays 100 because it fits in a signed byte.
     */
    public static final byte MEMORY_FULL_PERCENTAGE_HEX = (byte)100;

    // Other things don't touch this!
    public final static int DATA_PULL_START_DATA_LENGTH_POSITION = 0;
    /**
     * The four start-message field lengths add up to 4 + 4 + 2 + 2 = 12 bytes.
     */
    public final static int DATA_PULL_START_DATA_LENGTH_LENGTH = 4;
    public final static int DATA_PULL_START_CHECKSUM_LENGTH = 4;
    public final static int DATA_PULL_START_DATA_VERSION_LENGTH = 2;
    public final static int DATA_PULL_START_PAGE_SIZE_LENGTH = 2;

    /**
     * 25 * 1000 = 25000 for the process timeout and 5 * 1000 = 5000 for the repeat, one fifth of
     * it.
     */
    public final static int DATA_PULL_START_PROCESS_TIMEOUT = 25*1000;
    public final static int DATA_PULL_START_REPEAT_TIMEOUT = 5*1000;
    public final static int DATA_PULL_STEP_PROCESS_TIMEOUT = 1600*1;
    /**
     * 30 * 4 * 1000 = 120000. The update validation timeout uses the same expression.
     */
    public final static int DATA_PULL_VALIDATION_PROCESS_TIMEOUT = 30*4*1000;
    /**
     * 1600 / 5 = 320, one fifth of the step timeout. Integer division drops any remainder if the
     * step timeout is changed to a value not divisible by 5.
     */
    public final static int DATA_PULL_STEP_REPEAT_TIMEOUT = (DATA_PULL_STEP_PROCESS_TIMEOUT/5);

    public final static int DATA_PULL_DOWNLOAD_PAGE_ID_POSITION = 0;
    public final static int DATA_PULL_DOWNLOAD_PAGE_ID_LENGTH = 2;

    /**
     * Values 0x01 to 0x03 mirror DATA_PULL_STATUS_KO, DONE and VALIDATING.
     */
    public final static byte DATA_PULL_ACK_ACK = 0x00;
    public final static byte DATA_PULL_ACK_KO = 0x01;
    public final static byte DATA_PULL_ACK_DONE = 0x02;
    public final static byte DATA_PULL_ACK_VALIDATING = 0x03;

    public final static int DATA_UPLOAD_PROGRAM_PAGE_SIZE = 256;
    public final static int DATA_UPLOAD_ADDRESS = 0x89000;

    public final static int DATA_UPDATE_START_PAGE_SIZE_LENGTH = 2;
    public final static int DATA_UPDATE_START_START_ADDR_LENGTH = 4;
    public final static int DATA_UPDATE_START_STOP_ADDR_LENGTH = 4;

    public final static int DATA_UPDATE_PROGRAM_START_CHECKSUM = 4;
    public final static int DATA_UPDATE_PROGRAM_START_PROGRAM_LENGTH = 4;
    public final static int REGISTER_FIRMWARE_CHECKSUM_LENGTH = 4;
    public final static int REGISTER_HARDWARE_VERSION_LENGTH = 2;
    public final static int REGISTER_BOOTLOADER_CHECKSUM_LENGTH = 4;

    public final static int DATA_UPDATE_PROGRAM_TIMEOUT = 30*1000;
    /**
     * Same 1600 as DATA_PULL_STEP_PROCESS_TIMEOUT.
     */
    public final static int DATA_UPDATE_STEP_TIMEOUT = 1600*1;
    public final static int DATA_UPDATE_VALIDATION_TIMEOUT = 30*4*1000;
    public final static int DATA_UPDATE_PROGRAM_GO_TO_BOOTLOADER_TIMEOUT = 5*1000;
    /**
     * A 64-byte program page is a quarter of the 256-byte DATA_UPLOAD_PROGRAM_PAGE_SIZE.
     */
    public final static int DATA_UPDATE_PROGRAM_PAGE_SIZE = 64;
    public final static int AFTER_UPDATE_DELAY = 500;

    public final static int DATA_UPDATE_TRANSFER_PAGE_ID_LENGTH = 2;

    public final static int DATA_UPDATE_PROGRAM_FIRMWARE_UPDATE_MAX_RETRIES = 15;
    public final static int DATA_UPDATE_PROGRAM_GO_TO_BOOTLOADER_MAX_RETRIES = 8;
    public final static byte DATA_UPDATE_PROGRAM_GO_TO_BOOTLOADER_PASSPHRASE[] = {(byte)0xDE, (byte)0xAD, (byte)0xCA, (byte)0xFE};
    public final static byte DATA_UPDATE_PROGRAM_GO_TO_BOOTLOADER_FIRMWARE_UPDATE =  0x01;
    public final static byte DATA_UPDATE_PROGRAM_GO_TO_BOOTLOADER_BOOTLOADER_UPDATE = 0x02;

    public final static byte DATA_UPDATE_STATUS_KO = 0x01;
    public final static byte DATA_UPDATE_STATUS_DONE = 0x02;
    public final static byte DATA_UPDATE_STATUS_VALIDATING = 0x03;

    /**
     * Values 0x01 to 0x03 mirror the DATA_UPDATE_STATUS codes just above.
     */
    public final static byte DATA_UPDATE_ACK_ACK = 0x00;
    public final static byte DATA_UPDATE_ACK_KO = 0x01;
    public final static byte DATA_UPDATE_ACK_DONE = 0x02;
    public final static byte DATA_UPDATE_ACK_VALIDATING = 0x03;

    /**
     * Evaluated left to right in int arithmetic: 2000 / 10 = 200, then 200 * 0x0A = 2000, with the
     * byte widened to int.
     */
    public final static int RETRIEVING_RETRY_TIMEOUT = 2000 / 10 * RETRIEVING_SAMPLING_FREQUENCY;

    /**
     * These two equal HEATING_GLOVE_PATTERN_ID and KEEP_ALL_PATTERN_ID with 0x80 in place of 0x00
     * in the first byte.
     */
    public static final byte[] HEATING_GLOVE_PATTERN_ID_TEST_PROD = {(byte) 0x80, 0x36};
    public static final byte[] KEEP_ALL_PATTERN_ID_TEST_PROD = {(byte) 0x80, 0x50};

    public static final byte[] SHOES_PATTERN_ID_TEST_PROD = {(byte) 0x84, 0x08};

    public static final int DEVICE_REGISTRATION_HANGING_DURATION_DEFAULT = 15000;
    public static final int DEVICE_REGISTRATION_HANGING_DURATION_REGISTERED = 20000;
	
	
	/**
	 * Built with double-brace initialization: an anonymous HashMap subclass whose instance
	 * initializer adds four string keys mapped to client ids 0 to 3. The map stays mutable behind
	 * the final reference. get returns null for an unknown key, and unboxing that null into an int
	 * throws NullPointerException.
	 */
	public final static Map<String, Integer> clients = new HashMap<String, Integer>() 
    {{
        put("56d2079424d44898995c63458d94a80f", 0);
        put("58506661fda54a3d8fe8b348771d53bc", 1);
        put("Rostaing", 2);
        put("5ab65c1930bb4c04b36fea82fbe3e4d7", 3);
	}};
    /**
     * Only ids 0 and 1 have default JSON here, the same text as defaultAccessJsonLL and
     * defaultAccessJsonFHS, and each JSON's client id matches its key. Looking up id 2 or 3 from
     * clients therefore yields null.
     */
    public final static Map<Integer, String> defaultAccessJsons = new HashMap<Integer, String>()
            {{
                put(0, "{\"version\" : 1, \"client\" : {\"name\": \"LL\", \"id\": 0, \"range\" : [{\"id\" : 1, \"products\" : [{ \"id\": 1, \"name\": \"gloves\"}, { \"id\": 2, \"name\": \"tops\"}, { \"id\": 3, \"name\": \"glovesmini\"}] }, {\"id\" : 2, \"products\" : [{ \"id\": 1, \"name\": \"keepall\"}, { \"id\": 2, \"name\": \"x408\"}, { \"id\": 3, \"name\": \"trunk\"}] }] } }");
                put(1, "{\"version\" : 1, \"client\" : {\"name\": \"FHS\", \"id\": 1, \"range\" : [{\"id\" : 1, \"products\" : [{ \"id\": 1, \"name\": \"gloves\"}, { \"id\": 2, \"name\": \"tops\"}, { \"id\": 3, \"name\": \"glovesmini\"}] }] } }");
            }};

    public final static String BUGSNAG_API_KEY = "YOUR_BUGSNAG_API_KEY";
}
