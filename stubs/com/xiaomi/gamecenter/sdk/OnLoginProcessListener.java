/*
 * Stand-in for the Xiaomi game centre SDK: the answer of a login (0 signed in, -12 / -102 cancelled, others failed).
 */
package com.xiaomi.gamecenter.sdk;

public interface OnLoginProcessListener {
    void finishLoginProcess(int code, com.xiaomi.gamecenter.sdk.entry.MiAccountInfo info);
}
