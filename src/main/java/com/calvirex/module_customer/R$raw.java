/*
 * Holds one raw resource ID, entry 0 of type block 0x7F0F.
 */
package com.calvirex.module_customer;

public final class R$raw {
  public static final int picture_music = 2131689472;
}
