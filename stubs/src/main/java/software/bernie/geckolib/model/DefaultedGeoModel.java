// Stand-in for the host's software.bernie.geckolib.model.DefaultedGeoModel, written from the mod's calls.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

// Finds its three files from one id by convention: geo/<subtype>/<path>.geo.json,
// textures/<subtype>/<path>.png and animations/<subtype>/<path>.animation.json.
public abstract class DefaultedGeoModel<T extends GeoAnimatable> extends GeoModel<T> {
    private final ResourceLocation modelPath;
    private final ResourceLocation texturePath;
    private final ResourceLocation animationsPath;

    protected DefaultedGeoModel(ResourceLocation assetSubpath) {
        String ns = assetSubpath.getNamespace();
        String path = assetSubpath.getPath();
        this.modelPath = new ResourceLocation(ns, "geo/" + subtype() + "/" + path + ".geo.json");
        this.texturePath = new ResourceLocation(ns, "textures/" + subtype() + "/" + path + ".png");
        this.animationsPath = new ResourceLocation(ns, "animations/" + subtype() + "/" + path + ".animation.json");
    }

    /** The folder under geo/, textures/ and animations/ for this kind of model. */
    protected abstract String subtype();

    @Override
    public ResourceLocation getModelResource(T animatable) {
        return this.modelPath;
    }

    @Override
    public ResourceLocation getTextureResource(T animatable) {
        return this.texturePath;
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        return this.animationsPath;
    }
}
