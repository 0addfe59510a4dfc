// Stand-in for the host's software.bernie.geckolib.cache.object.GeoBone, written from the mod's calls.
package software.bernie.geckolib.cache.object;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.state.BoneSnapshot;

// A bone as read from a geo file: its name and rest pose, then whatever animations set.
public class GeoBone implements CoreGeoBone {
    private final String name;
    private float rotX, rotY, rotZ;
    private float posX, posY, posZ;
    private final BoneSnapshot initial;

    /** Rest rotation in radians. */
    public GeoBone(String name, float rotX, float rotY, float rotZ) {
        this.name = name;
        this.rotX = rotX;
        this.rotY = rotY;
        this.rotZ = rotZ;
        // GeckoLib's GeoBone saves its initial snapshot only when saveInitialSnapshot is called,
        // but this stub takes it here at construction; it also has no parent, children, pivot or
        // scale.
        this.initial = new BoneSnapshot(this);
    }

    @Override public String getName() { return this.name; }
    @Override public float getRotX() { return this.rotX; }
    @Override public float getRotY() { return this.rotY; }
    @Override public float getRotZ() { return this.rotZ; }
    @Override public void setRotX(float rotX) { this.rotX = rotX; }
    @Override public void setRotY(float rotY) { this.rotY = rotY; }
    @Override public void setRotZ(float rotZ) { this.rotZ = rotZ; }
    @Override public float getPosX() { return this.posX; }
    @Override public float getPosY() { return this.posY; }
    @Override public float getPosZ() { return this.posZ; }
    @Override public void setPosX(float posX) { this.posX = posX; }
    @Override public void setPosY(float posY) { this.posY = posY; }
    @Override public void setPosZ(float posZ) { this.posZ = posZ; }

    @Override
    public BoneSnapshot getInitialSnapshot() {
        return this.initial;
    }

    @Override
    public String toString() {
        return "GeoBone[" + this.name + "]";
    }
}
