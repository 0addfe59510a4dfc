// Stand-in for the host's com.mojang.brigadier.StringReader, written from the mod's calls.
package com.mojang.brigadier;

public class StringReader {
}
