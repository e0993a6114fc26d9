// Stand-in for the Unity engine's activity (the engine is not rebuilt here): it shows one plain
// colour where the game's screen would be.
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View screen = new View(this);
        screen.setBackgroundColor(Color.rgb(32, 96, 64));
        setContentView(screen);
    }
}
