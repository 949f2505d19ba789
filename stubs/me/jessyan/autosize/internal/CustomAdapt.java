// Stand-in for AndroidAutoSize's CustomAdapt (library not served): an Activity's own design size.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
