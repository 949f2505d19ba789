/*
 * Holds the single raw-resource ID, 2131689472, i.e. 0x7F0F0000.
 */
package com.calvirex.module_home;

public final class R$raw {
    public static final int picture_music = 2131689472;
}
