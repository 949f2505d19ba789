/*
 * Holds the single raw resource ID, type 0x0f, entry zero.
 */
package com.calvirex.module_order;

public final class R$raw {
  public static final int picture_music = 0x7f0f0000;
}
