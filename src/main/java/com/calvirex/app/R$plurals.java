/*
 * Holds the single plural-resource ID, under package 0x7f and type byte 0x0e.
 */
package com.calvirex.app;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 0x7f0e0000;
}
