package util;

/**
 * The string join that the heat program list's generated binding calls (ListItemHeatProgramBindingImpl:
 * the percent text followed by "%").
 */
public final class StringFormats {

    private StringFormats() {
    }

    public static String append(String first, String second) {
        return first + second;
    }
}
