/*
 * Stand-in for the Xiaomi game centre SDK: the answer of the exit dialog (10001 exit, others stay).
 */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
