// Stand-in for the host's net.minecraftforge.event.BuildCreativeModeTabContentsEvent, written from the mod's calls.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

// Fired on the mod bus once per creative tab; listeners add items to it.
public class BuildCreativeModeTabContentsEvent extends net.minecraftforge.eventbus.api.Event {
    private final ResourceKey<CreativeModeTab> tabKey;
    private final List<Item> entries = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey) {
        this.tabKey = tabKey;
    }

    public ResourceKey<CreativeModeTab> getTabKey() {
        return tabKey;
    }

    public void accept(Supplier<? extends Item> item) {
        accept(item.get());
    }

    public void accept(Item item) {
        entries.add(item);
    }

    // What the listeners accepted, in order.
    public List<Item> getEntries() {
        return List.copyOf(entries);
    }
}
