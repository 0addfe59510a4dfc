// Stand-in for the host's software.bernie.geckolib.core.object.PlayState, written from the mod's calls.
package software.bernie.geckolib.core.object;

public enum PlayState {
}
