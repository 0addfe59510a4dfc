// Stand-in for the host's software.bernie.geckolib.core.object.DataTicket, written from the mod's calls.
package software.bernie.geckolib.core.object;

// A typed key for extra data an AnimationState carries (e.g. the entity's head look).
public final class DataTicket<D> {
    private final String id;
    private final Class<? extends D> type;

    public DataTicket(String id, Class<? extends D> type) {
        this.id = id;
        this.type = type;
    }

    public String id() {
        return this.id;
    }

    public Class<? extends D> objectType() {
        return this.type;
    }

    @Override
    public String toString() {
        return "DataTicket[" + this.id + "]";
    }
}
