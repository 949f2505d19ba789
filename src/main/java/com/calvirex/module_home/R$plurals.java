/*
 * Holds the single plural-string resource ID, 2131623936, i.e. 0x7F0E0000.
 */
package com.calvirex.module_home;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131623936;
}
