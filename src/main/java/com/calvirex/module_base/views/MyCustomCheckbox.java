/*
 * Draws a checkbox whose left compound drawable is shifted so that, with gravity exactly CENTER,
 * the drawable and text sit centred together.
 */
package com.calvirex.module_base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatCheckBox;

public class MyCustomCheckbox extends AppCompatCheckBox {

    public MyCustomCheckbox(Context context) {
        super(context);
    }

    public MyCustomCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCustomCheckbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable leftDrawable = getCompoundDrawables()[0];

        int offset = 0;
        if (getGravity() == Gravity.CENTER) {
            // Example: width 300, drawable 40 and text 100 px give (300 - 40 - 100) / 2 = 80;
            // combined gravity flags fail the exact test and keep offset 0.
            offset = (int) (getWidth() - leftDrawable.getIntrinsicWidth() - getPaint().measureText(getText().toString())) / 2;
        }

        // The bounds are set after super.onDraw, so they apply from the next draw.
        leftDrawable.setBounds(0 + offset,0,leftDrawable.getIntrinsicWidth() + offset,leftDrawable.getIntrinsicHeight());
    }
}
