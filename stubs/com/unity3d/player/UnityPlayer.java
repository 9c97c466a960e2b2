/*
 * Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer), which the game hosts in
 * a real build. It records and prints each message the SDK sends to the game.
 */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {
    /** Each message sent: {gameObject, method, message}, oldest first. */
    public static final List<String[]> messages = Collections.synchronizedList(new ArrayList<String[]>());

    /**
     * Only recorded and printed here, unlike Unity, which calls the named method on that game
     * object.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        messages.add(new String[]{gameObject, method, message});
        System.out.println("UnitySendMessage " + gameObject + "." + method + " " + message);
    }
}
