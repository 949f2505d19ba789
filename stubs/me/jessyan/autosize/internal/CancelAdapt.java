// Stand-in for AndroidAutoSize's CancelAdapt marker (library not served): an Activity that opts out.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
