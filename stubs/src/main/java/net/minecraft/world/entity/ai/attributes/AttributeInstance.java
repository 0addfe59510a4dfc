// Stand-in for the host's net.minecraft.world.entity.ai.attributes.AttributeInstance, written from the mod's calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

// One entity's value of an attribute.
public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;
    // Amounts added to the base, by what adds them (worn armor, by its slot).
    private final Map<Object, Double> additions = new HashMap<>();

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public Attribute getAttribute() {
        return attribute;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public void m_22100_(double value) { // setBaseValue
        this.baseValue = value;
    }

    public void setAddition(Object source, double amount) {
        additions.put(source, amount);
    }

    // The value in effect: the base and the additions, kept in the attribute's range.
    public double getValue() {
        // Only added amounts count here; Minecraft also applies multiplying modifiers.
        return attribute.sanitizeValue(baseValue + additions.values().stream().mapToDouble(Double::doubleValue).sum());
    }
}
