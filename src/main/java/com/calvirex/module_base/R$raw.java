/*
 * Holds the single raw resource id, 2131689472 (0x7F0F0000), for raw-file resource lookups.
 */
package com.calvirex.module_base;

public final class R$raw {
    public static final int picture_music = 2131689472;

    public R$raw() {
    }
}
