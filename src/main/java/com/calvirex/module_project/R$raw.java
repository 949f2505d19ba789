/*
 * Holds the single raw resource ID: type byte 0x0f, entry index zero.
 */
package com.calvirex.module_project;

public final class R$raw {
  public static final int picture_music = 0x7f0f0000;
}
