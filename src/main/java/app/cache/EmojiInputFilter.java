/*
 * Strips emoji and some symbol characters from text entered into a field. A static block fills the
 * shared emojis set with single-code-point strings once per class load. filter then drops an input
 * that equals an entry, one of the listed escape sequences, a space or a tab. Otherwise it screens
 * the input's chars with AppUtils.isAllowedChar and finally removes spaces.
 */
package app.cache;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import app.util.AppUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * 自定义的EditText 表情 输入过滤器
 */

public class EmojiInputFilter implements InputFilter {
    public static Set<String> emojis = new HashSet<>();
    static Set<String> emojis_sits = new HashSet<>();

    /**
     * @param set  是一个保存所有emoji的set集合
     * @param from 是emoji表情开始的区间，比如0x1F601
     * @param to   是emoji表情结束的区间,比如0x1F64F
     */
    public static void addCodePointRange(Set<String> set, int from, int to) {
        // Each code point from from to to inclusive becomes a one-code-point string in emojis,
        // whatever set is passed. set is only checked for null, and from greater than to adds
        // nothing; 0x2934 to 0x2935 adds two entries.
        if (set == null) return;

        if (from > to) return;

        int codePoint = from;
        while (codePoint <= to) {
            emojis.add(new String(new int[]{codePoint}, 0, 1));
            ++codePoint;
        }
    }

    public static void addCodePoint(Set<String> set, int codePoint) {
        if (set == null) return;
        emojis.add(new String(new int[]{codePoint}, 0, 1));
    }

    static {
        // Runs once when the class loads, so emojis is full before any filter call; overlapping
        // ranges are harmless because the set ignores duplicates.
        addCodePointRange(emojis, 0x1F601, 0x1F64F);
        addCodePointRange(emojis, 0x2702, 0x27B0);
        addCodePointRange(emojis, 0x1F680, 0x1F6C0);

        addCodePoint(emojis, 0x24C2);
        addCodePointRange(emojis, 0x1F170, 0x1F251);
        addCodePointRange(emojis, 0x1F600, 0x1F636);
        addCodePointRange(emojis, 0x1F681, 0x1F6C5);
        addCodePointRange(emojis, 0x1F30D, 0x1F567);
        addCodePoint(emojis, 0x1F004);
        addCodePoint(emojis, 0x1F0CF);
        addCodePointRange(emojis, 0x1F300, 0x1F30D);
        addCodePointRange(emojis, 0x1F5FB, 0x1F5FF);
        addCodePoint(emojis, 0xA9);
        addCodePoint(emojis, 174);
        addCodePoint(emojis, '#');
        addCodePoint(emojis, 0x203C);
        addCodePoint(emojis, 0x2049);
        addCodePoint(emojis, 0x20E3);
        addCodePoint(emojis, 0x2122);
        addCodePoint(emojis, 0x2139);
        addCodePointRange(emojis, 0x2194, 0x2199);
        addCodePointRange(emojis, 0x21A9, 0x21AA);
        addCodePointRange(emojis, 0x231A, 0x231B);
        addCodePointRange(emojis, 0x23E9, 0x23EC);
        addCodePoint(emojis, 0x23F0);
        addCodePoint(emojis, 0x23F3);
        addCodePointRange(emojis, 0x25AA, 0x25AB);
        addCodePointRange(emojis, 0x25FB, 0x25FE);
        addCodePointRange(emojis, 0x2600, 0x26FE);
        addCodePointRange(emojis, 0x2934, 0x2935);
        addCodePointRange(emojis, 0x2B05, 0x2B07);
        addCodePointRange(emojis, 0x2B1B, 0x2B1C);
        addCodePoint(emojis, 0x2B50);
        addCodePoint(emojis, 0x2B55);
        addCodePoint(emojis, 0x3030);
        addCodePoint(emojis, 0x303D);
        addCodePoint(emojis, 0x3297);
        addCodePoint(emojis, 0x3299);

        Pattern.compile("[\t]", Pattern.CASE_INSENSITIVE);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Matching compares the whole input, so a single typed emoji is dropped, but a pasted
        // string containing one is not in the set and goes on to the per-character checks.
        String input = source.toString();

        //输入需要过滤的emoji字符
        if (emojis.contains(input) || input.equals("\u263A\uFE0F") || input.equals("\uD83E\uDD10")
                || input.equals("\uD83E\uDD14") || input.equals("\uD83E\uDD12")
                || input.equals(" ") || input.equals("\t") || input.equals("\uFEFF")) {
            return "";
        }

        // 含有被判定的字符时，去掉这些字符
        boolean allowed = false;

        // This pass reads codePointAt at every char index, so for a surrogate pair it also checks
        // the trailing half on its own.
        if (!TextUtils.isEmpty(input)) {
            for (int k = 0; k < input.length(); k++) {
                if (AppUtils.isAllowedChar(input.codePointAt(k))) {
                    allowed = true;
                    break;
                }
            }
        }
        // Keeps only the chars for which isAllowedChar returns false, checking one char at a time;
        // if every char passes that check, the input becomes empty.
        if (allowed) {
            StringBuilder buffer = null;
            for (int k = 0; k < input.length(); k++) {
                char codePoint = input.charAt(k);
                if (!AppUtils.isAllowedChar(codePoint)) {
                    if (buffer == null) {
                        buffer = new StringBuilder(input.length());
                    }
                    buffer.append(input.charAt(k));
                }
            }

            if (buffer == null) {
                input = "";
            } else {
                input = buffer.toString();
            }
        }
        // Spaces are removed on every path that reaches here: "a b" with no flagged chars returns
        // "ab".
        return input.replaceAll(" ", "");
    }
}
