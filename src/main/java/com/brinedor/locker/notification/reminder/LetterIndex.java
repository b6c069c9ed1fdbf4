/*
 * Sorts a character into digit, ASCII letter, common CJK ideograph or other. For ideographs it
 * finds the pinyin initial by encoding to GB2312 and locating the code among a table of range
 * starts.
 */
package com.brinedor.locker.notification.reminder;

import java.nio.charset.Charset;

/**
 * The index letter of an app name's first character: its kind, and for a Chinese character the
 * initial of its pinyin.
 */
public class LetterIndex {

    public enum CharType {
        NUM, ALPHABET, CHINESE, ELSE
    }

    /** First GB2312 area-position codes of each pinyin initial (level-1 characters are in pinyin order). */
    private static final int[] GB_BOUNDS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
            3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * GB_BOUNDS[i] starts the range for INITIALS[i] and GB_BOUNDS[i + 1] ends it, so the bounds
     * array must stay exactly one entry longer than this one.
     */
    private static final char[] INITIALS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L',
            'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

    public static CharType getCharType(char c) {
        if (c >= '0' && c <= '9') {
            return CharType.NUM;
        }
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return CharType.ALPHABET;
        }
        // Only this one CJK block counts; other ideographs and scripts fall through to ELSE.
        if (c >= '\u4e00' && c <= '\u9fa5') {
            return CharType.CHINESE;
        }
        return CharType.ELSE;
    }

    /** The upper-case pinyin initial of a Chinese character, or '?' when it is not known. */
    public static char toPinyinInitial(char c) {
        byte[] gb = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        // A character that does not encode to exactly two GB2312 bytes gets '?'.
        if (gb.length != 2) {
            return '?';
        }
        // Each byte minus 160 gives two parts, joined as first*100 + second; for example, bytes
        // 0xB0 and 0xA1 give 16*100 + 1 = 1601, the first bound, so 'A'.
        int code = ((gb[0] & 0xff) - 160) * 100 + ((gb[1] & 0xff) - 160);
        for (int i = 0; i < INITIALS.length; i++) {
            if (code >= GB_BOUNDS[i] && code < GB_BOUNDS[i + 1]) {
                return INITIALS[i];
            }
        }
        // Codes below the first bound, or at or above the last one, end here.
        return '?';
    }
}
