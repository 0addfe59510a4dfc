// Stand-in for the host's software.bernie.geckolib.model.DefaultedEntityGeoModel, written from the mod's calls.
package software.bernie.geckolib.model;

public class DefaultedEntityGeoModel<T extends software.bernie.geckolib.core.animatable.GeoAnimatable> extends DefaultedGeoModel<T> {
}
