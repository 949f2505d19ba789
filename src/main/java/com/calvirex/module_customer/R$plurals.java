/*
 * Holds one plurals resource ID, entry 0 of type block 0x7F0E.
 */
package com.calvirex.module_customer;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 2131623936;
}
