// Stand-in for the host's net.minecraft.network.chat.contents.TranslatableContents, written from the mod's calls.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public class TranslatableContents implements ComponentContents {
    private final String key;

    public TranslatableContents(String key) {
        this.key = key;
    }

    public String m_237508_() { // getKey
        return key;
    }

    @Override
    public String toString() {
        return "translation{key='" + key + "'}";
    }
}
