// Stand-in for the host's net.minecraft.network.syncher.SynchedEntityData, written from the mod's calls.
package net.minecraft.network.syncher;

import net.minecraft.world.entity.Entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * An entity's synched values by id. set marks a changed value dirty and tells the entity
 * (onSyncedDataUpdated); the host mirrors values to the client with packDirty/getAll and
 * assignValues.
 */
public class SynchedEntityData {
    /** Highest id handed out per entity class; a subclass numbers on from its superclass. */
    private static final Map<Class<?>, Integer> LAST_IDS = new HashMap<>();

    private final Entity entity;
    private final Map<Integer, DataItem<?>> items = new TreeMap<>();
    private boolean dirty;

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, // defineId
            EntityDataSerializer<T> serializer) {
        int id;
        if (LAST_IDS.containsKey(owner)) {
            id = LAST_IDS.get(owner) + 1;
        } else {
            id = 0;
            for (Class<?> c = owner.getSuperclass(); c != null; c = c.getSuperclass()) {
                if (LAST_IDS.containsKey(c)) {
                    id = LAST_IDS.get(c) + 1;
                    break;
                }
            }
        }
        // No upper bound here; the real defineId throws once an id would pass 254.
        LAST_IDS.put(owner, id);
        return new EntityDataAccessor<>(id, serializer);
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) { // define
        if (items.containsKey(key.getId()))
            throw new IllegalArgumentException("Duplicate id value for " + key.getId() + " in " + entity.getClass().getSimpleName());
        items.put(key.getId(), new DataItem<>(key, value));
    }

    public <T> T m_135370_(EntityDataAccessor<T> key) { // get
        return item(key).value;
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) { // set
        DataItem<T> item = item(key);
        if (!Objects.equals(item.value, value)) {
            item.value = value;
            item.dirty = true;
            dirty = true;
            entity.m_7350_(key);
        }
    }

    public boolean isDirty() {
        return dirty;
    }

    /** Copies of the values changed since the last call, clearing the dirty flags. */
    public List<DataValue<?>> packDirty() {
        List<DataValue<?>> changed = new ArrayList<>();
        if (dirty) {
            for (DataItem<?> item : items.values()) {
                if (item.dirty) {
                    item.dirty = false;
                    changed.add(item.pack());
                }
            }
            dirty = false;
        }
        return changed;
    }

    /** Copies of every value (for a freshly mirrored entity). */
    public List<DataValue<?>> getAll() {
        List<DataValue<?>> all = new ArrayList<>();
        for (DataItem<?> item : items.values()) all.add(item.pack());
        return all;
    }

    /** Takes values from the other side, telling the entity about each one, as set does. */
    public void assignValues(List<DataValue<?>> values) {
        for (DataValue<?> value : values) assign(value);
    }

    private <T> void assign(DataValue<T> value) {
        DataItem<T> item = item(value.accessor());
        // The real assignValue throws when the value's serializer differs from the defined one;
        // this one takes it unchecked.
        item.value = value.accessor().getSerializer().copy(value.value());
        entity.m_7350_(value.accessor());
    }

    @SuppressWarnings("unchecked")
    private <T> DataItem<T> item(EntityDataAccessor<T> key) {
        DataItem<T> item = (DataItem<T>) items.get(key.getId());
        if (item == null)
            throw new IllegalArgumentException("Unknown data id " + key.getId() + " in " + entity.getClass().getSimpleName());
        return item;
    }

    private static final class DataItem<T> {
        final EntityDataAccessor<T> accessor;
        T value;
        boolean dirty;

        DataItem(EntityDataAccessor<T> accessor, T value) {
            this.accessor = accessor;
            this.value = value;
        }

        DataValue<T> pack() {
            return new DataValue<>(accessor, accessor.getSerializer().copy(value));
        }
    }

    /** One synched value in transit between the server and client copies. */
    public record DataValue<T>(EntityDataAccessor<T> accessor, T value) {
    }
}
