/*
 * Runs Robolectric checks on shared helper rules: a debounced click listener, money formatting,
 * form check result codes, a decimal input filter and pinyin initials. Each test feeds fixed
 * inputs and asserts exact outputs, so a changed rule in any helper shows up as a failing literal
 * here.
 */
package app.util;

import android.text.SpannedString;
import android.view.View;

import app.cache.DecimalInputFilter;
import app.storage.DebouncedClickListener;
import app.storage.InputUtils;
import app.storage.PinyinUtils;
import com.calvirex.module_base.helper.InputCheckUtil;
import com.calvirex.module_base.helper.InputCheckUtil.CheckType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;

/** The helper rules the jobs rest on: click debounce, money format, form checks, the decimal filter, pinyin initials. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void aSecondClickWithinTheIntervalIsDropped() throws Exception {
        // A one-element array lets the lambda change the count.
        int[] runs = new int[1];
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnClickListener(new DebouncedClickListener(300L, v -> {
            runs[0]++;
            return Unit.INSTANCE;
        }));
        view.performClick();
        view.performClick();
        assertEquals(1, runs[0]);
        // 350 ms outlasts the 300 ms interval, so the third click runs again.
        Thread.sleep(350);
        view.performClick();
        assertEquals(2, runs[0]);
    }

    @Test
    public void moneyIsGroupedWithTwoOrThreeDecimals() {
        AppUtils utils = AppUtils.INSTANCE;
        // As asserted, null and unparseable input both give the placeholder plus the unit. Zero
        // gives the zero text. Other values are grouped by thousands with two decimals, or with
        // three rounded decimals when more are given.
        assertEquals("--元", utils.formatMoney(InputUtils.INSTANCE, null, "--", "0", "元"));
        assertEquals("0元", utils.formatMoney(InputUtils.INSTANCE, "0.00", "--", "0", "元"));
        assertEquals("1,234.50元", utils.formatMoney(InputUtils.INSTANCE, "1234.5", "--", "0", "元"));
        assertEquals("1,234.568元", utils.formatMoney(InputUtils.INSTANCE, "1234.5678", "--", "0", "元"));
        assertEquals("--元", utils.formatMoney(InputUtils.INSTANCE, "abc", "--", "0", "元"));
    }

    @Test
    public void formChecksTellEmptyFromInvalid() {
        InputCheckUtil check = new InputCheckUtil();
        // The codes are 0 for passed, 1 for required but empty, and 2 for invalid. The spaced
        // phone number passes, and empty input that is not required passes.
        assertEquals(0, check.checkValue("138 0000 0001", CheckType.PHONE, null, true));
        assertEquals(2, check.checkValue("23800000001", CheckType.PHONE, null, true));
        assertEquals(1, check.checkValue("", CheckType.PHONE, "请输入手机号", true));
        assertEquals(0, check.checkValue("", CheckType.PHONE, null, false));
        assertEquals(2, check.checkValue("12345", CheckType.PASS, null, true));
        assertEquals(0, check.checkValue("123456", CheckType.PASS, null, true));
        assertEquals(0, check.checkValue("11010519491231002X", CheckType.IDCARD, null, true));
        // Changing one digit of the accepted number makes it invalid.
        assertEquals(2, check.checkValue("11010519491331002X", CheckType.IDCARD, null, true));
        // The count equals the three calls that returned 2. The required-but-empty result is not
        // counted.
        assertEquals(3, check.getInvalidCount());
    }

    @Test
    public void decimalFilterKeepsTwoDecimalsUnderTheMaximum() {
        DecimalInputFilter filter = new DecimalInputFilter("([0-9]|\\.)*", 99.99);
        // A leading point is completed to "0.". The other cases refuse a letter, a third decimal
        // and a value above 99.99 ("995").
        assertEquals("0.", filter.filter(".", 0, 1, new SpannedString(""), 0, 0).toString());
        assertEquals("", filter.filter("a", 0, 1, new SpannedString("1"), 1, 1).toString());
        assertEquals("", filter.filter("5", 0, 1, new SpannedString("1.23"), 4, 4).toString());
        assertEquals("", filter.filter("5", 0, 1, new SpannedString("99"), 2, 2).toString());
        assertEquals("5", filter.filter("5", 0, 1, new SpannedString("1"), 1, 1).toString());
        // Deleting the leading 5 of "5.3" puts back "0", so the field reads "0.3" rather than
        // ".3".
        assertEquals("0", filter.filter("", 0, 0, new SpannedString("5.3"), 0, 1).toString());
    }

    @Test
    public void initialsAreThePinyinFirstLetters() {
        // Chinese characters become lower-case initials. Latin letters and digits pass through
        // unchanged.
        assertEquals("wxm", PinyinUtils.toInitials("王小明"));
        assertEquals("a1c", PinyinUtils.toInitials("a1陈"));
    }
}
