// Stand-in for the host's net.minecraft.client.Camera, written from the mod's calls.
package net.minecraft.client;

public class Camera {
}
