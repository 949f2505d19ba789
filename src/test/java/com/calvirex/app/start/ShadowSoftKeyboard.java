package com.calvirex.app.start;

import android.graphics.Rect;
import android.view.Display;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The soft keyboard, while it shows, covers the bottom of the screen: a window's visible display frame (which
 * Robolectric takes from the display's rectangle) loses its height, as the app measures it.
 */
@Implements(Display.class)
public class ShadowSoftKeyboard extends ShadowDisplay {
    static int height;
    @RealObject
    private Display display;

    @Implementation
    protected void getRectSize(Rect outRect) {
        reflector(DisplayReflector.class, display).getRectSize(outRect);
        outRect.bottom -= height;
    }

    @ForType(Display.class)
    interface DisplayReflector {
        @Direct
        void getRectSize(Rect outRect);
    }
}
