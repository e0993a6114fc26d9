// Stand-in for the Unity engine's player (the engine is not rebuilt here): a message to the game
// is only logged, so a run shows what the game was told.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String object, String method, String arg) {
        Log.i("Unity", "UnitySendMessage(" + object + ", " + method + ", " + arg + ")");
    }
}
