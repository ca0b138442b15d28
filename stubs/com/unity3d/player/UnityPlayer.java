// Stand-in for the Unity engine: no avatar is rendered. Its view is a plain solid colour where the
// avatar would show, and every call and message it gets is written to the log under the tag "Unity".
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class UnityPlayer {

    static final String TAG = "Unity";

    private final View view;
    private final IUnityPlayerLifecycleEvents events;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents events) {
        this.events = events;
        view = new View(context);
        view.setBackgroundColor(Color.rgb(0x90, 0xCA, 0xF9));
    }

    /**
     * Here the message only goes to the log; in Unity it invokes the named method on the named
     * game object.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + ": " + message);
    }

    public View getView() {
        return view;
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "windowFocusChanged " + hasFocus);
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void quit() {
        Log.i(TAG, "quit");
        events.onUnityPlayerQuitted();
    }
}
