// Stand-in for the host's software.bernie.geckolib.model.DefaultedEntityGeoModel, written from the mod's calls.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.data.EntityModelData;

// An entity model under the "entity" folders; given a head bone, it turns that bone to follow
// the entity's look each frame.
public class DefaultedEntityGeoModel<T extends GeoAnimatable> extends DefaultedGeoModel<T> {
    private static final float DEG_TO_RAD = (float) (Math.PI / 180.0);

    private final String headBone;

    public DefaultedEntityGeoModel(ResourceLocation assetSubpath) {
        this(assetSubpath, null);
    }

    public DefaultedEntityGeoModel(ResourceLocation assetSubpath, String headBone) {
        super(assetSubpath);
        this.headBone = headBone;
    }

    @Override
    protected String subtype() {
        return "entity";
    }

    public String getHeadBone() {
        return this.headBone;
    }

    @Override
    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        if (this.headBone == null) {
            return;
        }
        CoreGeoBone head = getAnimationProcessor().getBone(this.headBone);
        EntityModelData look = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
        if (head == null || look == null) {
            return;
        }
        // Turned from the rest pose by the look angles, degrees to radians.
        head.setRotX(head.getInitialSnapshot().getRotX() + look.headPitch() * DEG_TO_RAD);
        head.setRotY(head.getInitialSnapshot().getRotY() + look.netHeadYaw() * DEG_TO_RAD);
    }
}
