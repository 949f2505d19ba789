// Stand-in for Android-PickerView's OnOptionsSelectListener (library not served): told which
// option of each column the person picked (v is the submit button).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
