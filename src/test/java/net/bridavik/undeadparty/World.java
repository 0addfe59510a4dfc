package net.bridavik.undeadparty;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.world.entity.Entity;
import standin.Console;
import standin.Host;
import standin.Server;

/** The mod loaded as the console loads it, driven by console commands. */
final class World {
    final Host host;
    final Console console;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    World(Path gameDir) {
        host = Host.load(gameDir);
        // Written and read as UTF-8, so non-ASCII output comes back unchanged.
        console = new Console(host, new PrintStream(out, true, StandardCharsets.UTF_8));
    }

    /** Runs the commands, one a line, and returns what they printed. */
    String run(String... commands) {
        // Cleared first, so each run returns only what its own commands printed.
        out.reset();
        for (String command : commands) {
            console.execute(command);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    Server server() {
        return console.server();
    }

    Entity entity(String target) {
        return server().find(target);
    }
}
