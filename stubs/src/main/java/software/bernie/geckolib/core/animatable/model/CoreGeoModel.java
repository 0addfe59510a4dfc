// Stand-in for the host's software.bernie.geckolib.core.animatable.model.CoreGeoModel, written from the mod's calls.
package software.bernie.geckolib.core.animatable.model;

public interface CoreGeoModel<E extends software.bernie.geckolib.core.animatable.GeoAnimatable> {
}
