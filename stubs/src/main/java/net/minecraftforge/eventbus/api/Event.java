// Stand-in for the host's net.minecraftforge.eventbus.api.Event, written from the mod's calls.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    // Cancelable events are marked with @Cancelable on their class (or a superclass).
    public boolean isCancelable() {
        for (Class<?> c = getClass(); c != null && c != Event.class; c = c.getSuperclass()) {
            if (c.isAnnotationPresent(Cancelable.class)) {
                return true;
            }
        }
        return false;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) {
            // Forge throws UnsupportedOperationException here, not IllegalStateException.
            throw new IllegalStateException("setCanceled on a non-cancelable event: " + getClass().getName());
        }
        this.canceled = cancel;
    }
}
