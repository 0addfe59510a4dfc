// Stand-in for the host's software.bernie.geckolib.core.object.PlayState, written from the mod's calls.
package software.bernie.geckolib.core.object;

// What a controller's handler answers each frame: keep playing, or stop.
public enum PlayState {
    CONTINUE,
    STOP
}
