// Stand-in for the host's software.bernie.geckolib.model.data.EntityModelData, written from the mod's calls.
package software.bernie.geckolib.model.data;

// The entity's look for this frame, in degrees: head yaw relative to the body, and head pitch.
public class EntityModelData {
    /**
     * Only the look. GeckoLib's also tells whether the entity is sitting and whether it is a
     * child.
     */
    private final float netHeadYaw;
    private final float headPitch;

    public EntityModelData(float netHeadYaw, float headPitch) {
        this.netHeadYaw = netHeadYaw;
        this.headPitch = headPitch;
    }

    public float netHeadYaw() {
        return this.netHeadYaw;
    }

    public float headPitch() {
        return this.headPitch;
    }
}
