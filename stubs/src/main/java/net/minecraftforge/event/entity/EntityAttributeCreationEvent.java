// Stand-in for the host's net.minecraftforge.event.entity.EntityAttributeCreationEvent, written from the mod's calls.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;

// Fired on the mod bus; each put gives a living entity type its attributes.
public class EntityAttributeCreationEvent extends net.minecraftforge.eventbus.api.Event {
    public EntityAttributeCreationEvent() {
    }

    public void put(EntityType<? extends LivingEntity> entity, AttributeSupplier map) {
        DefaultAttributes.put(entity, map);
    }
}
