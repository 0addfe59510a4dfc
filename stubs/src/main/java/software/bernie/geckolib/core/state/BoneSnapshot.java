// Stand-in for the host's software.bernie.geckolib.core.state.BoneSnapshot, written from the mod's calls.
package software.bernie.geckolib.core.state;

public class BoneSnapshot {
}
