// Stand-in for the host's net.minecraft.network.chat.Component, written from the mod's calls.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.TranslatableContents;

/** A chat or overlay text, reduced to its contents. */
public interface Component {
    ComponentContents m_214077_(); // getContents

    /** A text that shows the translation of the key. */
    static Component translatable(String key) {
        TranslatableContents contents = new TranslatableContents(key);
        return new Component() {
            @Override
            public ComponentContents m_214077_() { // getContents
                return contents;
            }

            @Override
            public String toString() {
                return contents.toString();
            }
        };
    }
}
