// Stand-in for the host's console (the game's start), written from the mod's calls.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeRegistry;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;

// Loads the mod, prints what it registered, then runs commands from standard input, one a line.
public final class Console {
    private final Host host;
    private final PrintStream out;
    private final Server server;

    // Starts the server (and the client) for a loaded host.
    public Console(Host host, PrintStream out) {
        this.host = host;
        this.out = out;
        this.server = new Server(host);
    }

    public Server server() {
        return server;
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
        String[] w = command.split("\\s+");
        try {
            switch (w[0]) {
                case "stop" -> {
                    stop();
                    return false;
                }
                case "join" -> join(w);
                case "leave" -> leave(w);
                case "summon" -> summon(w);
                case "setblock" -> setblock(w);
                case "gamemode" -> gamemode(w);
                case "time" -> time(w);
                case "difficulty" -> difficulty(w);
                case "effect" -> effect(w);
                case "item" -> item(w);
                case "ride" -> ride(w);
                case "kill" -> kill(w);
                case "tick" -> tick(w);
                case "list" -> server.list().forEach(out::println);
                case "biome" -> biome(w);
                case "reload" -> server.reload().forEach(l -> out.println("  " + l));
                default -> out.println("Unknown command: " + command);
            }
        } catch (Usage e) {
            out.println(e.getMessage());
        } catch (RuntimeException e) {
            out.println("Error in `" + command + "`: " + e);
            e.printStackTrace();
        }
        return true;
    }

    // A command typed wrong: its message is what to print.
    private static final class Usage extends RuntimeException {
        Usage(String message) {
            super(message, null, false, false);
        }
    }

    private static void need(boolean ok, String usage) {
        if (!ok) {
            throw new Usage("Usage: " + usage);
        }
    }

    /**
     * Coordinates are read only as plain numbers, so relative forms such as ~ or ^ give "Not a
     * number" here, while the game's commands accept them.
     */
    private static double num(String text, String usage) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new Usage("Not a number: " + text + "; usage: " + usage);
        }
    }

    private Entity target(String target) {
        Entity entity = server.find(target);
        if (entity == null) {
            throw new Usage("No entity or player " + target);
        }
        return entity;
    }

    private LivingEntity living(String target) {
        if (!(target(target) instanceof LivingEntity living)) {
            throw new Usage(target + " is not a living entity");
        }
        return living;
    }

    // What the command changed, right away (sounds and particles are counted with the next tick's).
    private void changes() {
        server.report().forEach(l -> out.println("  " + l));
    }

    private void join(String[] w) {
        String usage = "join <name> <x> <y> <z>";
        need(w.length == 5, usage);
        if (server.player(w[1]) != null) {
            throw new Usage(w[1] + " is already here");
        }
        ServerPlayer player = server.join(w[1], num(w[2], usage), num(w[3], usage), num(w[4], usage));
        out.println(w[1] + " joined as #" + server.number(player));
        changes();
    }

    private void leave(String[] w) {
        need(w.length == 2, "leave <name>");
        ServerPlayer player = server.player(w[1]);
        if (player == null) {
            throw new Usage("No player " + w[1]);
        }
        server.leave(player);
        out.println(w[1] + " left");
        changes();
    }

    private void summon(String[] w) {
        String usage = "summon <entity id> <x> <y> <z>";
        need(w.length == 5, usage);
        EntityType<?> type = Server.entityType(w[1]);
        if (type == null || !type.canSummon()) {
            throw new Usage("Unknown entity type " + w[1]);
        }
        Entity entity = type.m_20615_(server.level());
        entity.m_7678_(num(w[2], usage), num(w[3], usage), num(w[4], usage), 0.0F, 0.0F);
        if (entity instanceof Mob mob) {
            mob.finalizeSpawn(server.level(), server.level().getCurrentDifficultyAt(entity.blockPosition()),
                    MobSpawnType.COMMAND, null, null);
        }
        if (!server.level().m_7967_(entity)) {
            out.println("The " + w[1] + " did not join the level");
            return;
        }
        out.println("Summoned " + server.name(entity) + " at " + Server.pos(entity));
        changes();
    }

    private void setblock(String[] w) {
        // Only a block id is read here, plus a layers property on snow alone, unlike the game's
        // /setblock, which takes any block-state property in brackets and also accepts block NBT
        // and a replace, keep or destroy mode.
        String usage = "setblock <x> <y> <z> <block> (snow may take layers: snow[layers=3])";
        need(w.length == 5, usage);
        BlockPos pos = new BlockPos((int) num(w[1], usage), (int) num(w[2], usage), (int) num(w[3], usage));
        Matcher m = Pattern.compile("([a-z0-9_:]+)(?:\\[layers=(\\d+)])?").matcher(w[4]);
        Block block = m.matches() ? Blocks.byId(m.group(1)) : null;
        if (block == null || m.group(2) != null && block != Blocks.SNOW) {
            throw new Usage("Unknown block " + w[4] + "; usage: " + usage);
        }
        BlockState state = m.group(2) != null ? Blocks.SNOW.withLayers(Integer.parseInt(m.group(2))) : block.m_49966_();
        server.level().setBlockAndUpdate(pos, state);
        out.println("Set " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_() + " to " + block.getId()
                + (block == Blocks.SNOW ? "[layers=" + SnowLayerBlock.getLayers(state) + "]" : ""));
    }

    private void gamemode(String[] w) {
        String usage = "gamemode <survival|creative|spectator> <name>";
        // Adventure is refused here, unlike the game's /gamemode, which also accepts adventure and
        // lets the target be left out to mean the executor.
        need(w.length == 3 && w[1].matches("survival|creative|spectator"), usage);
        ServerPlayer player = server.player(w[2]);
        if (player == null) {
            throw new Usage("No player " + w[2]);
        }
        player.setGameMode(Player.GameMode.valueOf(w[1].toUpperCase(Locale.ROOT)));
        out.println(w[2] + " is now in " + w[1] + " mode");
        changes();
    }

    private void time(String[] w) {
        // Only day and night are accepted here, while the game's /time set also takes noon,
        // midnight and a number of ticks, and /time has add and query forms.
        need(w.length == 3 && w[1].equals("set") && w[2].matches("day|night"), "time set <day|night>");
        server.level().setDayTime(w[2].equals("day") ? 1000 : 13000);
        out.println("Time set to " + w[2]);
    }

    private void difficulty(String[] w) {
        // A missing argument prints usage here, unlike the game's /difficulty, which with no
        // argument reports the current difficulty.
        need(w.length == 2 && w[1].matches("peaceful|easy|normal|hard"), "difficulty <peaceful|easy|normal|hard>");
        server.level().setDifficulty(Difficulty.valueOf(w[1].toUpperCase(Locale.ROOT)));
        out.println("Difficulty set to " + w[1]);
    }

    // effect give: the effect alone, for the seconds given or vanilla's 30, as /effect does (longer only).
    private void effect(String[] w) {
        String usage = "effect give <target> <effect id> [seconds] | effect clear <target>";
        if (w.length == 3 && w[1].equals("clear")) {
            LivingEntity living = living(w[2]);
            out.println(living.removeAllEffects() ? "Cleared the effects of " + server.name(living)
                    : server.name(living) + " had no effects to clear");
            changes();
            return;
        }
        need((w.length == 4 || w.length == 5) && w[1].equals("give"), usage);
        LivingEntity living = living(w[2]);
        MobEffect effect = MobEffects.byId(w[3]);
        if (effect == null) {
            throw new Usage("Unknown effect " + w[3]);
        }
        int ticks = (int) Math.round((w.length == 5 ? num(w[4], usage) : 30) * 20);
        boolean changed = living.m_147207_(new MobEffectInstance(effect, ticks), null);
        out.println((changed ? "Gave " : "Did not change ") + w[3] + " (" + ticks / 20.0 + "s) to " + server.name(living));
        changes();
    }

    // item replace entity: puts a new stack of the item in the slot.
    private void item(String[] w) {
        String usage = "item replace entity <target> <armor.head|armor.chest|armor.legs|armor.feet|weapon.mainhand|weapon.offhand> with <item>";
        need(w.length == 7 && w[1].equals("replace") && w[2].equals("entity") && w[5].equals("with"), usage);
        LivingEntity living = living(w[3]);
        EquipmentSlot slot = switch (w[4]) {
            case "armor.head" -> EquipmentSlot.HEAD;
            case "armor.chest" -> EquipmentSlot.CHEST;
            case "armor.legs" -> EquipmentSlot.LEGS;
            case "armor.feet" -> EquipmentSlot.FEET;
            case "weapon.mainhand" -> EquipmentSlot.MAINHAND;
            case "weapon.offhand" -> EquipmentSlot.OFFHAND;
            default -> throw new Usage("Unknown slot " + w[4] + "; usage: " + usage);
        };
        Item item = Items.byId(w[6]);
        if (item == null) {
            throw new Usage("Unknown item " + w[6]);
        }
        living.m_8061_(slot, new ItemStack(item));
        out.println("Put " + Items.getId(item) + " in " + w[4] + " of " + server.name(living));
    }

    // ride: mounting is startRiding with force, so only the mount event can refuse it.
    private void ride(String[] w) {
        String usage = "ride <target> mount <vehicle> | ride <target> dismount";
        need(w.length == 4 && w[2].equals("mount") || w.length == 3 && w[2].equals("dismount"), usage);
        Entity rider = target(w[1]);
        Entity vehicle = rider.m_20202_();
        if (w.length == 3) {
            if (vehicle == null) {
                throw new Usage(server.name(rider) + " is not riding anything");
            }
            rider.m_8127_();
            out.println(rider.m_20202_() == null ? server.name(rider) + " dismounted " + server.name(vehicle)
                    : server.name(rider) + " still rides " + server.name(vehicle));
        } else if (vehicle != null) {
            throw new Usage(server.name(rider) + " is already riding " + server.name(vehicle));
        } else {
            Entity mount = target(w[3]);
            out.println(rider.m_7998_(mount, true) ? server.name(rider) + " started riding " + server.name(mount)
                    : server.name(rider) + " may not ride " + server.name(mount) + ": the mount was refused");
        }
        changes();
    }

    private void kill(String[] w) {
        need(w.length == 2, "kill <target>");
        Entity entity = target(w[1]);
        String name = server.name(entity);
        entity.kill();
        out.println("Killed " + name);
        changes();
    }

    private void tick(String[] w) {
        need(w.length == 2 && w[1].matches("\\d+"), "tick <n>");
        int n = Integer.parseInt(w[1]);
        for (int i = 0; i < n; i++) {
            List<String> lines = server.tick();
            if (!lines.isEmpty()) {
                out.println("tick " + server.level().m_46467_() + ":");
                lines.forEach(l -> out.println("  " + l));
            }
        }
        out.println("Ticked " + n + "; game time " + server.level().m_46467_()
                + (server.level().isDay() ? ", day" : ", night"));
    }

    private void biome(String[] w) {
        need(w.length == 2, "biome <id>");
        Holder.Reference<Biome> biome = BiomeRegistry.get().get(new ResourceLocation(w[1]))
                .orElseThrow(() -> new Usage("Unknown biome " + w[1]));
        List<MobSpawnSettings.SpawnerData> spawns = biome.value().getMobSettings().getMobs(MobCategory.MONSTER);
        out.println(biome.key().location() + " monster spawns (" + spawns.size() + "):");
        for (MobSpawnSettings.SpawnerData s : spawns) {
            out.println("  " + Server.typeId(s.type) + " weight " + s.weight + ", group " + s.minCount + "-" + s.maxCount);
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
