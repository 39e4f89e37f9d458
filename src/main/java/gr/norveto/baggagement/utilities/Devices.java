/*
 * Builds a readable device name. It first looks the device up in a table of entries, and otherwise
 * joins the manufacturer and model from Build, capitalizing the manufacturer word by word.
 */
package gr.norveto.baggagement.utilities;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public class Devices {

    /**
     * Entries are pipe-separated with manufacturer and model as the first two fields, and
     * getDeviceName() matches entries ending in "device|MODEL" from Build. While the array is
     * empty, getDeviceName() always falls back to Build fields and getDeviceName(String) always
     * returns null.
     */
    private static final String[] SUPPORTED_DEVICES = new String[]
            {
            };

    private Devices() {
    }

    /**
     * Upper-cases the first letter at the start and after any whitespace and leaves the rest as it
     * is. For example, "nexus 5x" becomes "Nexus 5X", because the digit 5 does not use up the
     * pending capital. Null or empty input is returned unchanged.
     */
    private static final String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }
        return phrase;
    }

    public static String getDeviceName() {
        String name = Build.DEVICE + "|" + Build.MODEL;
        for (int i = 0; i < SUPPORTED_DEVICES.length; i++) {
            String info = SUPPORTED_DEVICES[i];
            if (info.endsWith(name)) {
                String[] arr = info.split("\\|");
                String manufacturer = arr[0];
                String model = arr[1];
                if (model.startsWith(manufacturer)) {
                    return model;
                }
                return manufacturer + " " + model;
            }
        }
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The prefix test is case-sensitive: manufacturer "samsung" with model "SM-G930F" falls
        // through to "Samsung SM-G930F".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        }
        if (manufacturer.equalsIgnoreCase("HTC")) {
            return "HTC " + model;
        }
        return capitalize(manufacturer) + " " + model;
    }

    /**
     * @param codename device code name, looked up between pipes (|)
     * @return null if not found
     */
    public static String getDeviceName(String codename) {
        // Wrapping the code in pipes makes it match only a whole field, so "a1" does not match
        // inside "|xa1|".
        codename = "|" + codename + "|";
        for (int i = 0; i < SUPPORTED_DEVICES.length; i++) {
            String info = SUPPORTED_DEVICES[i];
            if (info.contains(codename)) {
                String[] arr = info.split("\\|");
                String manufacturer = arr[0];
                String model = arr[1];
                // A model that already names its maker, or starts with "moto ", is returned
                // without a manufacturer prefix.
                if (model.startsWith(manufacturer)
                        || model.toLowerCase(Locale.ENGLISH).startsWith("moto ")) {
                    return model;
                }
                return manufacturer + " " + model;
            }
        }
        return null;
    }

}
