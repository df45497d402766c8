/*
 * Holds the IDs of two raw resources, type 0x05, at indexes 0 and 1.
 */
package com.soldenor.wdxuexi;

public final class R$raw {
  public static final int glass = 0x7f050000;
  public static final int mlplayer = 0x7f050001;
}
