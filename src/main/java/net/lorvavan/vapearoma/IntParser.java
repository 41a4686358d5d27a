/*
 * Parses base-10 int text, returning defaultValue for null, non-numeric or out-of-range input.
 */
package net.lorvavan.vapearoma;

public final class IntParser {

    public static int parseIntOrDefault(String str, int defaultValue) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException n) {
            return defaultValue;
        }
    }
}
