/*
 * Holds one constant integer identifier for a raw resource, referenced by static field name.
 */
package com.calvirex.module_login;

public final class R$raw {
    public static final int picture_music = 2131689472;

    public R$raw() {
    }
}
