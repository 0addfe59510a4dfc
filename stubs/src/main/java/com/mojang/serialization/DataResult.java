// Stand-in for the host's com.mojang.serialization.DataResult, written from the mod's calls.
package com.mojang.serialization;

public class DataResult<R> {
}
