// Stand-in for the host's software.bernie.geckolib.core.animatable.model.CoreGeoBone, written from the mod's calls.
package software.bernie.geckolib.core.animatable.model;

import software.bernie.geckolib.core.state.BoneSnapshot;

// One named bone of a model: rotation in radians and position offset, plus the pose it was
// loaded with.
public interface CoreGeoBone {
    String getName();

    float getRotX();

    float getRotY();

    float getRotZ();

    void setRotX(float rotX);

    void setRotY(float rotY);

    void setRotZ(float rotZ);

    float getPosX();

    float getPosY();

    float getPosZ();

    void setPosX(float posX);

    void setPosY(float posY);

    void setPosZ(float posZ);

    BoneSnapshot getInitialSnapshot();

    /** Puts the bone back in the pose it was loaded with. */
    default void resetToInitial() {
        BoneSnapshot initial = getInitialSnapshot();
        setRotX(initial.getRotX());
        setRotY(initial.getRotY());
        setRotZ(initial.getRotZ());
        setPosX(initial.getPosX());
        setPosY(initial.getPosY());
        setPosZ(initial.getPosZ());
    }
}
