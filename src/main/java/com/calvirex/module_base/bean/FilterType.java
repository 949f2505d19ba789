/*
 * Names nine filter kinds as enum constants; no behaviour is attached here.
 */
package com.calvirex.module_base.bean;

public enum FilterType {
    WAN, YUAN, FEN, RATE, NEGATIVE, NUMBER, ID_CARD, AREA, NON_ZERO
}
