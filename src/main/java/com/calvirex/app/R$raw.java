/*
 * Holds one raw-resource ID, 0x7f0f0000: package 0x7f, type 0x0f, entry zero.
 */
package com.calvirex.app;

public final class R$raw {
  public static final int picture_music = 0x7f0f0000;
}
