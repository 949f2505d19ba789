/*
 * Holds one constant integer identifier for a plurals resource, referenced by static field name.
 */
package com.calvirex.module_login;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131623936;

    public R$plurals() {
    }
}
