/*
 * Holds one raw resource ID, 2131689472, as an inlined constant.
 */
package com.calvirex.module_mine;

public final class R$raw {
  public static final int picture_music = 2131689472;
}
