// Stand-in for Unity's UnityPlayer, which hosts the plug-in: the game's activity sets it.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer
{
    public static Activity currentActivity;
}
