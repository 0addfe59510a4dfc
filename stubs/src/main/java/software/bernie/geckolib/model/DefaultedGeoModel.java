// Stand-in for the host's software.bernie.geckolib.model.DefaultedGeoModel, written from the mod's calls.
package software.bernie.geckolib.model;

public abstract class DefaultedGeoModel<T extends software.bernie.geckolib.core.animatable.GeoAnimatable> extends GeoModel<T> {
}
