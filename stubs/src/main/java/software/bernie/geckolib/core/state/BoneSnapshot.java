// Stand-in for the host's software.bernie.geckolib.core.state.BoneSnapshot, written from the mod's calls.
package software.bernie.geckolib.core.state;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

// A bone's pose copied at one moment.
public class BoneSnapshot {
    /**
     * Rotation and position only, while GeckoLib's BoneSnapshot also keeps scale.
     */
    private final String boneName;
    private final float rotX, rotY, rotZ;
    private final float posX, posY, posZ;

    public BoneSnapshot(CoreGeoBone bone) {
        this.boneName = bone.getName();
        this.rotX = bone.getRotX();
        this.rotY = bone.getRotY();
        this.rotZ = bone.getRotZ();
        this.posX = bone.getPosX();
        this.posY = bone.getPosY();
        this.posZ = bone.getPosZ();
    }

    public String getBone() {
        return this.boneName;
    }

    public float getRotX() { return this.rotX; }
    public float getRotY() { return this.rotY; }
    public float getRotZ() { return this.rotZ; }
    public float getPosX() { return this.posX; }
    public float getPosY() { return this.posY; }
    public float getPosZ() { return this.posZ; }
}
