// Stand-in for the host's net.minecraftforge.client.event.RegisterGuiOverlaysEvent, written from the mod's calls.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

// Fired on the mod bus; overlays are kept by id, each with the layer it is drawn above.
public class RegisterGuiOverlaysEvent extends net.minecraftforge.eventbus.api.Event {
    private final String modId;
    private final Map<ResourceLocation, IGuiOverlay> overlays = new LinkedHashMap<>();
    private final Map<ResourceLocation, ResourceLocation> above = new LinkedHashMap<>();

    // The overlay ids take the namespace of the mod being loaded.
    public RegisterGuiOverlaysEvent(String modId) {
        this.modId = modId;
    }

    public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) {
        ResourceLocation key = new ResourceLocation(modId, id);
        if (overlays.containsKey(key)) {
            throw new IllegalStateException("Overlay already registered: " + key);
        }
        overlays.put(key, overlay);
        above.put(key, other);
    }

    public Map<ResourceLocation, IGuiOverlay> getOverlays() {
        return java.util.Collections.unmodifiableMap(new LinkedHashMap<>(overlays));
    }

    // Overlay id to the id of the layer it is drawn just above.
    public Map<ResourceLocation, ResourceLocation> getAbove() {
        return java.util.Collections.unmodifiableMap(new LinkedHashMap<>(above));
    }
}
