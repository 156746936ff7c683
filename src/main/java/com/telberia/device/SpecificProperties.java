/*
 * Holds the app's fixed device settings and default data, all as public static final fields on one
 * class that has no methods. These include transfer page sizes and step timeouts, byte offsets
 * into a scan record, and heat programs serialized to strings. They also include auto-heat
 * settings as JSON text and lookup tables of preset animations, heat programs, auto-heat
 * parameters and animation files. Every collection is filled once, when the class is initialized,
 * through double-brace initializers, which create anonymous subclasses of HashMap, HashSet and
 * ArrayList. The final modifier fixes only the field references, so any code that puts into or
 * removes from these collections changes the defaults for every later reader.
 */
package com.telberia.device;

import androidx.annotation.Keep;

import com.telberia.cloud.CreatorProject;
import com.telberia.device.enums.HeatProgramColor;
import com.telberia.device.model.HeatProgram;
import com.telberia.device.model.HeatProgramSerializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * The androidx Keep annotation tells code shrinking to keep this class rather than strip or rename
 * it, so its public fields stay reachable under their names.
 */
@Keep
public class SpecificProperties {
    /**
     * The upload and update page sizes are both 256, a quarter of the 1024 kept for the old update
     * size, so the same image takes four times as many pages with the current sizes.
     */
    public static final int DATA_UPLOAD_PROGRAM_PAGE_SIZE = 256;
    /**
     * Upload and update use the same step timeout value, 10000, so changing one without the other
     * makes the two transfers behave differently.
     */
    public static final int DATA_UPLOAD_STEP_TIMEOUT = 10000;
    public static final int DATA_UPDATE_PROGRAM_PAGE_SIZE = 256;
    public static final int DATA_UPDATE_STEP_TIMEOUT = 10000;
    public static final int DATA_UPLOAD_ADDRESS = 0x70000;
    public static final float AUTOREGULATION_SCALING  = 1.5f;
    /**
     * At 1024 per page, a 4096-byte image needs 4 pages, against 16 pages at the current size of
     * 256.
     */
    public static final int DATA_UPDATE_PROGRAM_PAGE_SIZE_OLD = 1024;
    /**
     * The scan-record fields sit back to back: the serial number takes 8 bytes from offset 11,
     * which is indices 11 through 18. The additional information takes 2 bytes from offset 19,
     * which is indices 19 and 20, so a record must be at least 21 bytes long to hold both.
     */
    public static final int SCAN_RECORD_ADDITIONAL_INFORMATION_POSITION = 19;
    public static final int SCAN_RECORD_ADDITIONAL_INFORMATION_SIZE = 2;
    public static final int SCAN_RECORD_SERIAL_NUMBER_POSITION = 11;
    public static final int SCAN_RECORD_SERIAL_NUMBER_SIZE = 8;
    /**
     * Every sensitivityOn and sensitivityOff value in the JSON defaults below lies between 60 and
     * 940, inside this 1000 ceiling.
     */
    public static final int MAX_SENSITIVITY = 1000;

    public static final String CLOUD_STORAGE_KEY_SUFFIX = "_cloud_animation_file";

    // Preferences name for heat level settings
    public static final String PREF_HIGH_HEAT_LEVEL = "high_heat_level";
    public static final String PREF_MEDIUM_HEAT_LEVEL = "medium_heat_level";
    public static final String PREF_LOW_HEAT_LEVEL = "low_heat_level";

    /*
     *  Default Heating Program List 
     */
    public static final HashSet<String> DEFAULT_HP = new HashSet<String>(){{
        // Each program is stored as its serialized string, not as an object, so the set compares
        // entries by text. Because a HashSet keeps no insertion order, the first constructor
        // argument (0 to 3) travels inside each string. The third argument steps down by 25 per
        // program, from 100 to 25.
        add(new HeatProgramSerializer().serialize(new HeatProgram(
                0,
                "Boost",
                100,
                HeatProgramColor.RED.getIndex(),
                1)));
        add(new HeatProgramSerializer().serialize(new HeatProgram(
                1,
                "High",
                75,
                HeatProgramColor.YELLOW.getIndex(),
                2)));
        add(new HeatProgramSerializer().serialize(new HeatProgram(
                2,
                "Medium",
                50,
                HeatProgramColor.GREEN.getIndex(),
                3)));
        // This is the only program in the set whose last argument is 0; the other three use 1, 2
        // and 3.
        add(new HeatProgramSerializer().serialize(new HeatProgram(
                3,
                "",
                25,
                HeatProgramColor.BLUE.getIndex(),
                0)));
    }};

    /**
     * The single default profile is inactive and uses the same value, 940, for both sensitivityOn
     * and sensitivityOff, with inactivityTimeOff 3 and inactivityTimeOn 10.
     */
    public static final String DEFAULT_AUTOHEAT = "{\"active\":false,\"inactivityTimeOff\":3,\"inactivityTimeOn\":10,\"sensitivityOff\":940,\"sensitivityOn\":940}";
    /**
     * The JSON array holds three profiles, all inactive. The first two differ only in
     * sensitivityOn (200 against 600), and the third differs from the second only in
     * inactivityTimeOff (60 against 5).
     */
    public static final String DEFAULT_AUTOHEAT_PROFILES = "[{\"active\":false,\"inactivityTimeOff\":5,\"inactivityTimeOn\":1,\"sensitivityOff\":940,\"sensitivityOn\":200}," +
                                                            "{\"active\":false,\"inactivityTimeOff\":5,\"inactivityTimeOn\":1,\"sensitivityOff\":940,\"sensitivityOn\":600}," +
                                                            "{\"active\":false,\"inactivityTimeOff\":60,\"inactivityTimeOn\":1,\"sensitivityOff\":940,\"sensitivityOn\":600}]";


    /**
     * Keys are four-character topology codes; the preset animation maps below use the same "0101"
     * key, so a code read here selects their entries.
     */
    public static final Map<String, String> topologiesId = new HashMap<String, String>() {{
    	
    	
/*
	 * Topology id to product name.
	 */
	
	put("0101", "");
        put("0102", "WUTops");
        put("0103", "WUMini");
    }};
    
    /**
     * Both keys and values are strings; like every map here, the contents can be changed at run
     * time despite the final field.
     */
    public static final Map<String, String> testFoldersId = new HashMap<String, String>() {{

	/*
	 * Test folders.
	 */
    	
    	
		put("", "");
		put("","");
		put("","");
		put("","");
		put("","");
    }};
    public static final Map<String, String> releaseFoldersId = new HashMap<String, String>() {{
    	
	/*
	 * Release folders.
	 */
    	
    	put("", "");
    	put("", "");
    }};
    
	/*
	 * Welcome Good Bye
	 */ 
    public static final Map<String, ArrayList<CreatorProject>> presetAnimationsDefaultWelcomeGoodbye = new HashMap<String, ArrayList<CreatorProject>>() {{
    	// Each list holds two projects, numbered 14 and 15, both with the boolean argument false,
    	// the same value the recovery project uses.
    	put("", new ArrayList<CreatorProject>(){ {
    		add(new CreatorProject("", "WELCOME", 14, false));
        	add(new CreatorProject("", "GOODBYE", 15, false));
    	}});
    	put("", new ArrayList<CreatorProject>(){ {
    		add(new CreatorProject("", "WELCOME", 14, false));
        	add(new CreatorProject("", "GOODBYE", 15, false));
    	}});
    	put("", new ArrayList<CreatorProject>(){ {
    		add(new CreatorProject("", "WELCOME", 14, false));
        	add(new CreatorProject("", "GOODBYE", 15, false));
    	}});
    	put("", new ArrayList<CreatorProject>(){ {
    		add(new CreatorProject("", "WELCOME", 14, false));
        	add(new CreatorProject("", "GOODBYE", 15, false));
    	}});
    }};

	/*
	 * Priority 0 animation: Recovery
	 */
    public static final Map<String, ArrayList<CreatorProject>> presetAnimationsPriorityZero = new HashMap<String, ArrayList<CreatorProject>>() {{
        // Priority zero holds a single project, number 16, and like the welcome and goodbye
        // projects it passes false as the last argument.
        put("0101", new ArrayList<CreatorProject>(){ {
            add(new CreatorProject("", "RECOVERY", 16, false));
        }});
    }};

	/*
	 * Priority 1 animations: Open
	 */
    public static final Map<String, ArrayList<CreatorProject>> presetAnimationsPriorityOne = new HashMap<String, ArrayList<CreatorProject>>() {{
        // Numbers 17 and 18 follow straight on from the recovery project's 16, and both pass true.
        put("0101", new ArrayList<CreatorProject>() {{
            add(new CreatorProject("", "OPEN", 17, true));
            add(new CreatorProject("", "", 18, true));
        }});
    }};

	/*
	 * Priority 2 animations: Brand, Bat-Alarm
	 */
    public static final Map<String, ArrayList<CreatorProject>> presetAnimationsPriorityTwo = new HashMap<String, ArrayList<CreatorProject>>() {{
        // The five projects are numbered 19 through 23 in a row, all passing true.
        put("0101", new ArrayList<CreatorProject>() {{
            add(new CreatorProject("", "BRAND", 19, true));
            add(new CreatorProject("", "", 20, true));
            add(new CreatorProject("", "", 21, true));
            add(new CreatorProject("", "", 22, true));
            add(new CreatorProject("", "BAT_ALARM", 23, true));
        }});
    }};

	/*
	 * Priority 3 animations: Colors, Autoregulation, Preheat
	 */
	
	 public static final Map<String, ArrayList<CreatorProject>> presetAnimationsPriorityThree = new HashMap<String, ArrayList<CreatorProject>>() {{
        // The five colour projects take numbers 0 to 4 and the other two take 10 and 11. Across
        // all the preset lists for "0101", no two projects share a number; 5 to 9, 12 and 13 are
        // left unused.
        put("0101", new ArrayList<CreatorProject>() {{
            add(new CreatorProject("", "RED", 0, true));
            add(new CreatorProject("", "BLUE", 1, true));
            add(new CreatorProject("", "CYAN", 2, true));
            add(new CreatorProject("", "GREEN", 3, true));
            add(new CreatorProject("", "YELLOW", 4, true));
            add(new CreatorProject("", "AUTOREGULATION", 10, true));
            add(new CreatorProject("", "PREHEAT", 11, true));
        }});
    }};

    /*
     * Hash map with combination topology-heat program color cells.
     */
    public static final Map<String, HashSet<String>> defaultHeatPrograms = new HashMap<String, HashSet<String>>() {{
        // Sets of this shape hold four programs whose third argument runs 100, 75, 50, 25,
        // matching DEFAULT_HP entry for entry.
        put("", new HashSet<String>() {{
            add(new HeatProgramSerializer().serialize(new HeatProgram(
                    0,
                    "Boost",
                    100,
                    HeatProgramColor.RED.getIndex(),
                    1)));
            add(new HeatProgramSerializer().serialize(new HeatProgram(
                    1,
                    "High",
                    75,
                    HeatProgramColor.YELLOW.getIndex(),
                    2)));
            add(new HeatProgramSerializer().serialize(new HeatProgram(
                    2,
                    "Medium",
                    50,
                    HeatProgramColor.GREEN.getIndex(),
                    3)));
            add(new HeatProgramSerializer().serialize(new HeatProgram(
                    3,
                    "",
                    25,
                    HeatProgramColor.BLUE.getIndex(),
                    0)));
        }});
        put("", new HashSet<String>() {{
            add(new HeatProgramSerializer().serialize(new HeatProgram(
                    0,
                    "Boost",
                    100,
                    HeatProgramColor.RED.getIndex(),
                    1)));
            add(new HeatProgramSerializer().serialize(new HeatProgram(
                    1,
                    "High",
                    75,
                    HeatProgramColor.YELLOW.getIndex(),
                    2)));
            add(new HeatProgramSerializer().serialize(new HeatProgram(
                    2,
                    "Medium",
                    50,
                    HeatProgramColor.GREEN.getIndex(),
                    3)));
            add(new HeatProgramSerializer().serialize(new HeatProgram(
                    3,
                    "",
                    25,
                    HeatProgramColor.BLUE.getIndex(),
                    0)));
        }});
        put("", new HashSet<String>() {{
            add(new HeatProgramSerializer().serialize(new HeatProgram(
                    0,
                    "Boost",
                    100,
                    HeatProgramColor.RED.getIndex(),
                    1)));
            add(new HeatProgramSerializer().serialize(new HeatProgram(
                    1,
                    "High",
                    75,
                    HeatProgramColor.YELLOW.getIndex(),
                    2)));
            add(new HeatProgramSerializer().serialize(new HeatProgram(
                    2,
                    "Medium",
                    50,
                    HeatProgramColor.GREEN.getIndex(),
                    3)));
            add(new HeatProgramSerializer().serialize(new HeatProgram(
                    3,
                    "",
                    25,
                    HeatProgramColor.BLUE.getIndex(),
                    0)));
        }});
        // Sets of this shape hold three programs whose third argument runs 100, 70, 50, with names
        // shifted so the 100 program is "High". The last argument runs 1, 2, 0, so the 0 again
        // falls on the lowest program.
        put("", new HashSet<String>() {{
            add(new HeatProgramSerializer().serialize(new HeatProgram(
                    0,
                    "High",
                    100,
                    HeatProgramColor.RED.getIndex(),
                    1)));
            add(new HeatProgramSerializer().serialize(new HeatProgram(
                    1,
                    "Medium",
                    70,
                    HeatProgramColor.YELLOW.getIndex(),
                    2)));
            add(new HeatProgramSerializer().serialize(new HeatProgram(
                    2,
                    "",
                    50,
                    HeatProgramColor.GREEN.getIndex(),
                    0)));
        }});
        put("", new HashSet<String>() {{
            add(new HeatProgramSerializer().serialize(new HeatProgram(
                    0,
                    "High",
                    100,
                    HeatProgramColor.RED.getIndex(),
                    1)));
            add(new HeatProgramSerializer().serialize(new HeatProgram(
                    1,
                    "Medium",
                    70,
                    HeatProgramColor.YELLOW.getIndex(),
                    2)));
            add(new HeatProgramSerializer().serialize(new HeatProgram(
                    2,
                    "",
                    50,
                    HeatProgramColor.GREEN.getIndex(),
                    0)));
        }});
        put("", new HashSet<String>() {{
            add(new HeatProgramSerializer().serialize(new HeatProgram(
                    0,
                    "High",
                    100,
                    HeatProgramColor.RED.getIndex(),
                    1)));
            add(new HeatProgramSerializer().serialize(new HeatProgram(
                    1,
                    "Medium",
                    70,
                    HeatProgramColor.YELLOW.getIndex(),
                    2)));
            add(new HeatProgramSerializer().serialize(new HeatProgram(
                    2,
                    "",
                    50,
                    HeatProgramColor.GREEN.getIndex(),
                    0)));
        }});

    }};


    /*
     * Hash map with combination topology-autoheat parameters.
     */
    public static final Map<String, String> autoHeatParameters = new HashMap<String, String>() {{
        // Each value is one auto-heat profile in the same JSON shape as DEFAULT_AUTOHEAT; this
        // text equals the third profile of DEFAULT_AUTOHEAT_PROFILES.
        put("", "{\"active\":false,\"inactivityTimeOff\":60,\"inactivityTimeOn\":1,\"sensitivityOff\":940,\"sensitivityOn\":600}");
        put("", "{\"active\":false,\"inactivityTimeOff\":60,\"inactivityTimeOn\":1,\"sensitivityOff\":940,\"sensitivityOn\":600}");
        put("", "{\"active\":false,\"inactivityTimeOff\":60,\"inactivityTimeOn\":1,\"sensitivityOff\":940,\"sensitivityOn\":600}");
        // This value differs from its neighbours and equals the first profile of the second list
        // in autoHeatProfiles, with sensitivityOff 60 below sensitivityOn 610.
        put("", "{\"active\":false,\"inactivityTimeOff\":30,\"inactivityTimeOn\":1,\"sensitivityOff\":60,\"sensitivityOn\":610}");
        put("", "{\"active\":false,\"inactivityTimeOff\":60,\"inactivityTimeOn\":1,\"sensitivityOff\":940,\"sensitivityOn\":600}");
        put("", "{\"active\":false,\"inactivityTimeOff\":60,\"inactivityTimeOn\":1,\"sensitivityOff\":940,\"sensitivityOn\":600}");
    }};

    public static final Map<String, String> autoHeatProfiles = new HashMap<String, String>() {{
        // This list is character for character the same as DEFAULT_AUTOHEAT_PROFILES.
        put("", "[{\"active\":false,\"inactivityTimeOff\":5,\"inactivityTimeOn\":1,\"sensitivityOff\":940,\"sensitivityOn\":200}," +
                "{\"active\":false,\"inactivityTimeOff\":5,\"inactivityTimeOn\":1,\"sensitivityOff\":940,\"sensitivityOn\":600}," +
                "{\"active\":false,\"inactivityTimeOff\":60,\"inactivityTimeOn\":1,\"sensitivityOff\":940,\"sensitivityOn\":600}]");
        // All three profiles here share sensitivityOn 610 and inactivityTimeOn 1. Their
        // inactivityTimeOff values are 30, 10 and 300, and only the middle one raises
        // sensitivityOff to 710.
        put("", "[{\"active\":false,\"inactivityTimeOff\":30,\"inactivityTimeOn\":1,\"sensitivityOff\":60,\"sensitivityOn\":610}," +
                "{\"active\":false,\"inactivityTimeOff\":10,\"inactivityTimeOn\":1,\"sensitivityOff\":710,\"sensitivityOn\":610}," +
                "{\"active\":false,\"inactivityTimeOff\":300,\"inactivityTimeOn\":1,\"sensitivityOff\":60,\"sensitivityOn\":610}]");
    }};

    /*
     * Hash map with combination topology-animation file.
     */

    public static final Map<String, byte[]> outOfProdAnimationFile = new HashMap<String, byte[]>() {{

        // Each value is a zero-length byte array, so a caller that reads one and sends it
        // transfers no bytes.
        put("", new byte[]{});
        put("", new byte[]{});
        put("", new byte[]{});
        put("", new byte[]{});
    }};
}
