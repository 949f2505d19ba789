/*
 * Turns Chinese text into toneless, lowercase pinyin, either the full syllables or only their
 * initial letters, for sorting and indexing. Characters with a code above 128 are looked up
 * through pinyin4j, and the first reading listed is used. All other characters are copied
 * unchanged. Both methods build their result in one shared static buffer that is cleared at the
 * start of each call, so the String returned is a snapshot and calls must not overlap.
 */
package app.storage;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class PinyinUtils {
    public static StringBuffer buffer = new StringBuffer();
    public static String toPinyin(String val) {
        // Null or empty input yields "#", which also marks any character that cannot be looked up.
        if (val == null || val.isEmpty()) return "#";
        buffer.setLength(0);
        char[] data = val.toCharArray();
        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
        outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        for (int i = 0; i < data.length; i++) {
            // Code points up to 128 are the ASCII range and are copied as they are, so "ab" stays
            // "ab".
            if (data[i] > 128) {
                try {
                    // Only the first reading of a character with several readings is kept. A
                    // character that has no reading makes the lookup fail, and "#" is appended
                    // instead.
                    buffer.append(PinyinHelper.toHanyuPinyinStringArray(data[i],
                            outputFormat)[0]);
                } catch (Exception e) {
                    buffer.append("#");
                    e.printStackTrace();
                }
            } else {
                buffer.append(data[i]);
            }
        }
        return buffer.toString();

    }

    public static String toInitials(String val) {
        // Unlike toPinyin, this method has no null or empty check, and empty input returns an
        // empty string.
        buffer.setLength(0);
        char[] data = val.toCharArray();
        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
        outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (char data1 : data) {
            if (data1 > 128) {
                try {
                    // Keeps only the first letter of the first reading, so each Chinese character
                    // adds exactly one character to the result.
                    buffer.append(PinyinHelper.toHanyuPinyinStringArray(data1,
                            outputFormat)[0].charAt(0));
                } catch (Exception e) {
                    buffer.append("#");
                    e.printStackTrace();
                }
            } else {
                buffer.append(data1);
            }
        }
        return buffer.toString();
    }

    /** Callers' name for toInitials. */
    public static String getPinYinHeadChar(String val) {
        return toInitials(val);
    }
}
