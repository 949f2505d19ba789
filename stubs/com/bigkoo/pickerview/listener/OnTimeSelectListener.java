// Stand-in for Android-PickerView's OnTimeSelectListener (library not served): told the time the
// person picked (v is the submit button).
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
