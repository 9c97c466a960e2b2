/*
 * Stand-in for the Xiaomi game centre SDK: the answer of a payment (0 paid, -18004 cancelled, -18003 / -18006 and others failed).
 */
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
