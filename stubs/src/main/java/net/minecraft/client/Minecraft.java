// Stand-in for the host's net.minecraft.client.Minecraft, written from the mod's calls.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.function.Function;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.sounds.SoundManager;

import org.jetbrains.annotations.Nullable;

// The one client: its local player and level (set by the host), sound manager, particle engine,
// HUD, camera, entity renderers, and the queue of tasks to run on the client thread.
public class Minecraft {
    private static Minecraft instance;

    public final Gui f_91065_; // gui
    @Nullable
    public ClientLevel f_91073_; // level
    @Nullable
    public LocalPlayer f_91074_; // player
    private final SoundManager soundManager = new SoundManager();
    private final ParticleEngine particleEngine = new ParticleEngine();
    private final Camera camera = new Camera();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    private Minecraft(Function<Minecraft, ? extends Gui> guiFactory) {
        this.f_91065_ = guiFactory.apply(this);
    }

    /** Creates the client with the HUD the host wants (e.g. Forge's); each game start makes a fresh one. */
    public static Minecraft init(Function<Minecraft, ? extends Gui> guiFactory) {
        instance = new Minecraft(guiFactory);
        return instance;
    }

    public static Minecraft m_91087_() { // getInstance
        // Minecraft sets its instance when the client is built; this stub builds one with a plain
        // Gui on first call.
        if (instance == null) {
            instance = new Minecraft(Gui::new);
        }
        return instance;
    }

    public SoundManager m_91106_() { // getSoundManager
        return this.soundManager;
    }

    public ParticleEngine getParticleEngine() {
        return this.particleEngine;
    }

    public Camera getCamera() {
        return this.camera;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return this.entityRenderDispatcher;
    }

    // Queued, not run: the host runs the queue on its client tick.
    public void m_6937_(Runnable task) { // tell
        this.tasks.add(task);
    }

    /** Runs the queued tasks, including any they queue meanwhile. */
    public void runTasks() {
        Runnable task;
        while ((task = this.tasks.poll()) != null) {
            task.run();
        }
    }

    /** Per client tick: queued tasks, the HUD, sounds, then particles. */
    public void tick() {
        runTasks();
        this.f_91065_.tick();
        this.soundManager.tick();
        this.particleEngine.tick();
    }
}
