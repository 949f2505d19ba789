/*
 * Holds the single plurals resource ID: type byte 0x0e, entry index zero.
 */
package com.calvirex.module_project;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 0x7f0e0000;
}
