/*
 * Marker type shared by both form field views; it declares no methods.
 */
package com.calvirex.module_base.views.form;

public interface OrderFormErrorView {
}
