/*
 * Tests a string for null or empty, where a whitespace-only string counts as non-empty.
 */
package app.util;

public class StringUtils {
    public static Boolean isNullOrEmpty(String str) {
        if (str == null || str.equals("")) {
            return true;
        } else {
            return false;
        }
    }
}
