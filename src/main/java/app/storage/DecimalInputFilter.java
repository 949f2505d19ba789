/*
 * Android input filter that limits what can be typed into a numeric field to signed decimal
 * numbers with at most two decimal places and an absolute value no greater than maxValue. Each
 * edit passes through filter, which first deals with deletions, then checks the characters against
 * pattern, then applies the minus-sign and decimal-point rules, and finally parses the text as it
 * would look after the edit to check the size limit. Returning "" rejects the edit, and returning
 * the source accepts it.
 */
package app.storage;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {
    public Pattern pattern;
    /**
     * Both constructors overwrite this default, so the limit that applies is always the one passed
     * in.
     */
    public double maxValue = 1000000;

    /**
     * @param maxValue 过滤输入框数值大小
     */
    public DecimalInputFilter(int maxValue) {
        // Matches any run of ASCII digits, ".", "-" or the full-width minus, so it also matches a
        // source of several pasted characters.
        pattern = Pattern.compile("([0-9]|\\.|-|－)*");
        String regex = "[0-9]";
        Pattern.compile(regex);
        this.maxValue = maxValue;
    }

    /**
     * @param regex    过滤输入框数据正则判断
     * @param maxValue 过滤输入框数值大小
     */
    public DecimalInputFilter(String regex, double maxValue) {
        pattern = Pattern.compile(regex);
        String regex1 = "[0-9]";
        Pattern.compile(regex1);
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {
        // The edit replaces dest[dstart, dend) with source[start, end); each check below uses the
        // whole source string.
        String sourceText = source.toString();
        String destText = dest.toString();
        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            // An empty source is a deletion. Deleting the leading digit of a value such as "5.3"
            // (the point is at index 1) puts "0" in its place, so the field shows "0.3" rather
            // than ".3".
            if (dstart == 0 && destText.indexOf(".") == 1) {
                return "0";
            } else if (dstart == 0 || destText.indexOf("-") == 0) {
                return "";
            }
            return "";
        }
        //验证非数字或者小数点的情况
        Matcher matcher = pattern.matcher(source);

        // Once the field has a minus sign, a second "-" is rejected.
        if (destText.contains("-")) {
            if (!matcher.matches()) {
                return "";
            }
            if ("-".equals(source)) {
                return "";
            }
        }
        // Once the field has a point, a second "." is rejected.
        if (destText.contains(".")) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (".".equals(source)) {
                    return "";
                }
            }
            //验证小数位精度是否正确
            int index = destText.indexOf(".");
            int maxCount = 2;
            int length = destText.trim().length();
            // For "1.25" the length is 4 and the index is 1, so 3 > 2 and a digit typed after the
            // point is rejected. For "1.2" the difference is 2 and one more digit is still
            // allowed.
            if (length - index > maxCount) {
                if (dstart > index) {
                    return "";
                }
            }
        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                // A point typed at the very start is widened to "0.", and a point typed right
                // after a lone "-" also becomes "0.", which gives "-0.".
                if (".".equals(source) && dstart == 0) {
                    return "0.";
                }
                if ("-.".equals((destText + sourceText))) {
                    return "0.";
                } else if ("-00".equals((destText + sourceText)) && dstart == 2) {
                    return "";
                }
            }
        }
        // Builds the text the field would hold if the edit were accepted, so that its numeric size
        // can be checked.
        String joinSrc = dest.toString().substring(0, dstart) + source.toString() + dest.toString().substring(dend, dest.toString().length());
        String sumText;
        try {
            // A lone minus sign does not parse as a number, so it counts as 0 and is allowed.
            String inputString = joinSrc.equals("-") || joinSrc.equals("－")
                    ? "0" : joinSrc;
            sumText = Math.abs(Double.parseDouble(inputString)) + "";
            if (Math.abs(Double.parseDouble(sumText)) > maxValue) {
                // If the value would be too large, returning the replaced text unchanged cancels
                // the edit.
                return dest.subSequence(dstart, dend);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Text that does not parse, such as a full-width minus followed by digits, is
            // rejected.
            return "";
        }
        String result = sourceText;
        // The full-width minus is stored as an ASCII "-" so that later parsing can read it.
        if (result.equals("－")) {
            result = "-";
        }
        return result;
    }

}
