// Stand-in for the host's console (the game's start), written from the mod's calls.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

// Loads the mod, prints what it registered, then runs commands from standard input, one a line.
public final class Console {
    private final Host host;
    private final PrintStream out;

    public Console(Host host, PrintStream out) {
        this.host = host;
        this.out = out;
    }

    public static void main(String[] args) {
        Host host;
        try {
            host = Host.load();
        } catch (RuntimeException e) {
            System.err.println("Loading the mod failed: " + e);
            e.printStackTrace();
            System.exit(1);
            return;
        }
        run(host, new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)), System.out);
    }

    // Loads the mod as the console does, then runs the commands read from in.
    public static Host run(BufferedReader in, PrintStream out) {
        Host host = Host.load();
        run(host, in, out);
        return host;
    }

    public static void run(Host host, BufferedReader in, PrintStream out) {
        host.printReport(out);
        Console console = new Console(host, out);
        try {
            String line;
            while ((line = in.readLine()) != null) {
                if (!console.execute(line)) {
                    return;
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            // End of input stops the game like `stop`.
            console.stop();
        }
    }

    // Runs one command; false once the console should exit.
    public boolean execute(String line) {
        String command = line.trim();
        if (command.isEmpty()) {
            return true;
        }
        String[] words = command.split("\\s+");
        switch (words[0]) {
            case "stop":
                return false;
            default:
                out.println("Unknown command: " + command);
                return true;
        }
    }

    private void stop() {
        if (!host.isStopped()) {
            out.println("Stopping the server");
            host.stop();
            out.println("Stopped");
        }
    }
}
