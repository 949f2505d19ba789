/*
 * Holds the single plurals resource ID, 2131623936, as an inlined constant.
 */
package com.calvirex.module_mine;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 2131623936;
}
