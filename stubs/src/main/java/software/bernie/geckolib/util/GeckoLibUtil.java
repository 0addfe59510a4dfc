// Stand-in for the host's software.bernie.geckolib.util.GeckoLibUtil, written from the mod's calls.
package software.bernie.geckolib.util;

public class GeckoLibUtil {
}
