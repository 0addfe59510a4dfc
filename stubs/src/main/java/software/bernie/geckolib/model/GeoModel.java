// Stand-in for the host's software.bernie.geckolib.model.GeoModel, written from the mod's calls.
package software.bernie.geckolib.model;

public abstract class GeoModel<T extends software.bernie.geckolib.core.animatable.GeoAnimatable> implements software.bernie.geckolib.core.animatable.model.CoreGeoModel<T> {
}
