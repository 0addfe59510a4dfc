// Stand-in for the host's net.minecraft.core.HolderSet, written from the mod's calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/** A set of holders: a direct list, or a named set (a tag) whose contents can be bound later. */
public interface HolderSet<T> extends Iterable<Holder<T>> {
    List<Holder<T>> contents();

    /** True when a holder of the same value is in the set (direct and registry holders match). */
    default boolean m_203333_(Holder<T> holder) { // contains
        for (Holder<T> h : contents()) {
            // The host instead compares holders, or checks the tag for a named set.
            if (h.equals(holder) || Objects.equals(h.value(), holder.value())) return true;
        }
        return false;
    }

    default int size() {
        return contents().size();
    }

    @Override
    default Iterator<Holder<T>> iterator() {
        return contents().iterator();
    }

    static <T> Direct<T> direct(List<? extends Holder<T>> holders) {
        return new Direct<>(List.copyOf(holders));
    }

    @SafeVarargs
    static <T> Direct<T> direct(Holder<T>... holders) {
        return new Direct<>(List.of(holders));
    }

    static <T> Named<T> named(ResourceLocation tag, List<? extends Holder<T>> holders) {
        Named<T> set = new Named<>(tag);
        set.bind(holders);
        return set;
    }

    record Direct<T>(List<Holder<T>> contents) implements HolderSet<T> {
    }

    final class Named<T> implements HolderSet<T> {
        private final ResourceLocation tag;
        /**
         * Empty until bound; the host throws.
         */
        private List<Holder<T>> contents = List.of();

        public Named(ResourceLocation tag) {
            this.tag = tag;
        }

        public ResourceLocation tag() {
            return tag;
        }

        /** Replaces the set's contents (tags are filled after they are named). */
        public void bind(List<? extends Holder<T>> holders) {
            this.contents = List.copyOf(holders);
        }

        @Override
        public List<Holder<T>> contents() {
            return contents;
        }

        @Override
        public String toString() {
            return "Named[#" + tag + "=" + contents + "]";
        }
    }
}
