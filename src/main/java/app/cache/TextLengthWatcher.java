/*
 * Shows a character counter for an edited field in a separate TextView. After every change it
 * rewrites the counter as the count over maxLength, with prefix in front when prefix is set.
 */
package app.cache;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

public class TextLengthWatcher implements TextWatcher {

    public int maxLength = 0;
    public String prefix = "";

    public TextView textView;

    public TextLengthWatcher(TextView textView, int maxLength) {
        this.textView = textView;
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String info = s.toString();
        if (!TextUtils.isEmpty(info)) {
            // Spaces are not counted: "a b" with maxLength 10 and no prefix shows "2/10".
            info = info.replaceAll(" ", "");
        }
        if (!TextUtils.isEmpty(prefix))
            textView.setText(String.format("%1$s%2$s/%3$s", prefix, info.length(), maxLength));
        else
            textView.setText(String.format("%1$s/%2$s", info.length(), maxLength));
    }
}
