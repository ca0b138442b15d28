// Stand-in for the Unity engine: the engine's lifecycle listener, with only what HomeActivity implements.
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {

    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
