/*
 * Stand-in for the Xiaomi game centre SDK: the game's screen orientation.
 */
package com.xiaomi.gamecenter.sdk.entry;

public enum ScreenOrientation {
    vertical, horizontal
}
