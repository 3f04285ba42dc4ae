/*
 * Holds one static helper that title-cases text for display.
 */
package com.kx.commanlibraby;

/** Text helpers of the screens. */
public class AppUtils {

    /**
     * Writes a name the way the screens show names: all in lower case but the first letter of each
     * word, a word starting at the beginning or after whitespace, '.' or an apostrophe
     * ("o'neil JR." gives "O'Neil Jr."). The length stays the same; null gives "".
     */
    public static String upperCase(String text) {
        if (text == null) {
            return "";
        }
        // Lower-casing everything first means only the letters that start a word end up in upper
        // case.
        char[] chars = text.toLowerCase().toCharArray();
        // found is true once the current word's first letter is upper-cased; digits and other
        // symbols neither start nor end a word, so "3rd" gives "3Rd".
        boolean found = false;
        for (int i = 0; i < chars.length; i++) {
            if (!found && Character.isLetter(chars[i])) {
                chars[i] = Character.toUpperCase(chars[i]);
                found = true;
            } else if (Character.isWhitespace(chars[i]) || chars[i] == '.' || chars[i] == '\'') {
                found = false;
            }
        }
        return String.valueOf(chars);
    }
}
