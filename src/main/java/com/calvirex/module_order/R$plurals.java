/*
 * Holds the single plurals resource ID, type 0x0e, entry zero.
 */
package com.calvirex.module_order;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 0x7f0e0000;
}
