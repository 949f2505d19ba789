/*
 * Limits an amount field as the user types. Each insert must match the constructor's regex and
 * then pass rules on the minus sign, the decimal point, two decimal places and leading zeros.
 * Last, the resulting text must parse to an absolute value no greater than maxValue. Returning ""
 * drops the input, and any other return value replaces it.
 */
package app.cache;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import app.common.util.helper.ActivityHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 金额输入框限制小数位数
 */
public class DecimalInputFilter implements InputFilter {

    public Pattern pattern;

    /**
     * Upper bound on the absolute value of the whole field, checked after every edit; the
     * constructor replaces this default.
     */
    public double maxValue = 1000000;//最大数字的值

    public DecimalInputFilter(String f, double maxValue) {//f  是一个正则表达式
        this.pattern = Pattern.compile(f);
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();

        if (TextUtils.isEmpty(sourceText)) {
            // An empty source means a deletion: removing the only digit of "5.3" (dstart 0)
            // returns "0", so the field becomes "0.3".
            if (dstart == 0 && destText.indexOf(".") == 1) {//删除小数点前的唯一字符时补0
                return "0";
            } else if (dstart != 0) {
                if (destText.indexOf("-") != -1) {
                    return "";
                }
            }
            return "";
        }

        Matcher matcher = pattern.matcher(source);

        if (destText.contains("-")) {//已有负号时不能再输入负号
            if (!matcher.matches()) {
                return "";
            } else {
                if ("-".equals(source)) {
                    return "";
                }
            }
        }

        if (destText.contains(".")) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (".".equals(source)) {
                    return "";
                }
                //验证小数位精度
                int index = destText.indexOf(".");
                // Counts the point plus the digits after it: for "1.23" index is 1 and length is
                // 3, so a further digit typed after the point is rejected.
                int length = destText.trim().length() - index;
                if (length > 2 && dstart > index)
                {
                    return "";
                }
            }
        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                // A "." typed at the start of a field with no point yet becomes "0.".
                if (".".equals(source) && dstart == 0)//在首位输入小数点时直接变成0.
                {
                    return "0.";
                }
                if ("-.".equals(destText + sourceText)) {
                    return "0.";
                }
                if ("00".equals(destText + sourceText) && dstart == 1) {//小数点前面只能存在一个0
                    return "";
                }
                if ("-00".equals(destText + sourceText) && dstart == 2) {//小数点前面只能存在一个0
                    return "";
                }
            }
        }

        String afterUpdate = ActivityHelper.concat(destText.substring(0, dstart), sourceText, destText.substring(dend, destText.length()));//录入框原字符串的前半部分+输入的字符+后半部分 = 录入后新的字符串

        try {
            // A lone ASCII or full-width minus counts as 0, and the absolute value applies the
            // limit to negative amounts too. Text that fails to parse drops the input.
            double val = Math.abs(Double.parseDouble((afterUpdate.equals("-") || afterUpdate.equals("－")) ? "0" : afterUpdate));
            if (val > maxValue) {
                // Returning the span being replaced leaves the field text unchanged.
                return dest.subSequence(dstart, dend);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        String result = source.toString();

        // A full-width minus is inserted as an ASCII minus.
        if (result.equals("－")) {
            return "-";
        }
        return result;
    }
}
