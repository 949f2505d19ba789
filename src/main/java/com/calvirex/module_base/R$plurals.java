/*
 * Holds the single plurals resource id, 2131623936 (0x7F0E0000), for quantity-string lookups.
 */
package com.calvirex.module_base;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131623936;

    public R$plurals() {
    }
}
