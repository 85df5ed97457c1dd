package me.alritra.mowidroid.kit;

import java.util.List;
import java.util.regex.Pattern;

/**
 * toolkit for strings
 */
public class StrKit {

    // mainland China mobile number: 11 digits, starting with 13-19
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * true for null, empty or whitespace only
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean notBlank(String str) {
        return !isBlank(str);
    }

    public static boolean isMobile(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }

    /**
     * join the items with the separator, e.g. [3, 7] and "," give "3,7"
     */
    public static String combine(List<?> list, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
