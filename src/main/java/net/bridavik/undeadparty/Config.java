/*
 * Declares every tunable of the mod as one Forge config spec: a static initializer walks a shared
 * builder through six sections (boomer, spitter, charger, acid, bile, emerging), defining each key
 * with its comment, default and allowed range, and keeps the returned handle in a public static
 * final field. The fields are handles rather than numbers, so gameplay code reads the current
 * value with get() when it needs it. Java runs static initializers in textual order, so the
 * builder exists before the block that uses it, and SPEC is built only after every section has
 * been defined and closed.
 */
package net.bridavik.undeadparty;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Pure static holder: it is final and its constructor is private, so it is never instantiated and
 * all state lives in the static fields set once during class initialization.
 */
public final class Config {

    /**
     * Shared, mutable builder whose current section path decides where each define lands. It is
     * declared above the static block so it is already set when that block runs; defineSpawnWeight
     * also writes through it and so depends on the section open at the moment of the call.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    // Boomer --------------------------------------------------------------
    public static final ForgeConfigSpec.DoubleValue BOOMER_MAX_HEALTH;
    public static final ForgeConfigSpec.DoubleValue BOOMER_ARMOR;
    public static final ForgeConfigSpec.DoubleValue BOOMER_MOVEMENT_SPEED;
    public static final ForgeConfigSpec.DoubleValue BOOMER_ATTACK_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue BOOMER_VOMIT_RANGE;
    public static final ForgeConfigSpec.DoubleValue BOOMER_VOMIT_SPREAD;
    /**
     * An IntValue counted in game ticks, unlike the double-valued distances and speeds around it;
     * at 20 ticks per second the default of 600 is 30 seconds.
     */
    public static final ForgeConfigSpec.IntValue BOOMER_VOMIT_COOLDOWN;
    /**
     * Degrees per tick, so the default 4 lets the Boomer swing 80 degrees in a second of vomiting.
     */
    public static final ForgeConfigSpec.DoubleValue BOOMER_VOMIT_TURN_RATE;
    public static final ForgeConfigSpec.DoubleValue BOOMER_BURST_RADIUS;
    public static final ForgeConfigSpec.DoubleValue BOOMER_BURST_KNOCKBACK;
    public static final ForgeConfigSpec.DoubleValue BOOMER_BURST_DAMAGE;
    public static final ForgeConfigSpec.BooleanValue BOOMER_BURNS_IN_DAYLIGHT;
    /**
     * Each mob section has its own spawn weight field, all three produced by the same helper and
     * the same comment text.
     */
    public static final ForgeConfigSpec.IntValue BOOMER_SPAWN_WEIGHT;

    // Spitter -------------------------------------------------------------
    public static final ForgeConfigSpec.DoubleValue SPITTER_MAX_HEALTH;
    public static final ForgeConfigSpec.DoubleValue SPITTER_ARMOR;
    public static final ForgeConfigSpec.DoubleValue SPITTER_MOVEMENT_SPEED;
    public static final ForgeConfigSpec.DoubleValue SPITTER_SPIT_RANGE_MIN;
    public static final ForgeConfigSpec.DoubleValue SPITTER_SPIT_RANGE_MAX;
    public static final ForgeConfigSpec.IntValue SPITTER_SPIT_COOLDOWN;
    public static final ForgeConfigSpec.DoubleValue SPITTER_SPIT_TURN_RATE;
    public static final ForgeConfigSpec.DoubleValue SPITTER_KEEP_DISTANCE_MIN;
    public static final ForgeConfigSpec.DoubleValue SPITTER_KEEP_DISTANCE_MAX;
    public static final ForgeConfigSpec.DoubleValue SPITTER_RETREAT_SPEED;
    public static final ForgeConfigSpec.DoubleValue SPITTER_RUSHED_DISTANCE;
    public static final ForgeConfigSpec.DoubleValue SPITTER_RUSHED_RETREAT_SPEED;
    public static final ForgeConfigSpec.BooleanValue SPITTER_BURNS_IN_DAYLIGHT;
    public static final ForgeConfigSpec.BooleanValue SPITTER_DEATH_PUDDLE;
    public static final ForgeConfigSpec.DoubleValue SPITTER_DEATH_PUDDLE_RADIUS;
    public static final ForgeConfigSpec.IntValue SPITTER_DEATH_PUDDLE_DURATION;
    public static final ForgeConfigSpec.IntValue SPITTER_SPAWN_WEIGHT;

    // Charger -------------------------------------------------------------
    public static final ForgeConfigSpec.DoubleValue CHARGER_MAX_HEALTH;
    public static final ForgeConfigSpec.DoubleValue CHARGER_ARMOR;
    public static final ForgeConfigSpec.DoubleValue CHARGER_KNOCKBACK_RESISTANCE;
    public static final ForgeConfigSpec.DoubleValue CHARGER_MOVEMENT_SPEED;
    public static final ForgeConfigSpec.BooleanValue CHARGER_BURNS_IN_DAYLIGHT;
    public static final ForgeConfigSpec.DoubleValue CHARGER_CHARGE_RANGE_MIN;
    public static final ForgeConfigSpec.DoubleValue CHARGER_CHARGE_RANGE_MAX;
    public static final ForgeConfigSpec.DoubleValue CHARGER_CHARGE_MAX_HEIGHT;
    public static final ForgeConfigSpec.IntValue CHARGER_CHARGE_COOLDOWN;
    public static final ForgeConfigSpec.DoubleValue CHARGER_WINDUP_TURN_RATE;
    public static final ForgeConfigSpec.DoubleValue CHARGER_CHARGE_SPEED;
    public static final ForgeConfigSpec.DoubleValue CHARGER_CHARGE_TURN_RATE;
    public static final ForgeConfigSpec.IntValue CHARGER_CHARGE_MAX_TICKS;
    public static final ForgeConfigSpec.DoubleValue CHARGER_CHARGE_MAX_DISTANCE;
    public static final ForgeConfigSpec.DoubleValue CHARGER_GRAB_MAX_WIDTH;
    public static final ForgeConfigSpec.DoubleValue CHARGER_GRAB_MAX_HEIGHT;
    public static final ForgeConfigSpec.IntValue CHARGER_SLOWNESS_AMPLIFIER;
    public static final ForgeConfigSpec.IntValue CHARGER_EFFECT_LINGER;
    public static final ForgeConfigSpec.DoubleValue CHARGER_IMPACT_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue CHARGER_BOWL_KNOCKBACK;
    public static final ForgeConfigSpec.DoubleValue CHARGER_BOWL_LIFT;
    public static final ForgeConfigSpec.DoubleValue CHARGER_SHOVE_KNOCKBACK;
    public static final ForgeConfigSpec.DoubleValue CHARGER_SLAM_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue CHARGER_THROW_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue CHARGER_PUNCH_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue CHARGER_PUNCH_KNOCKBACK;
    public static final ForgeConfigSpec.IntValue CHARGER_PUNCH_COOLDOWN;
    public static final ForgeConfigSpec.IntValue CHARGER_SPAWN_WEIGHT;

    // Spitter acid --------------------------------------------------------
    public static final ForgeConfigSpec.DoubleValue ACID_PUDDLE_RADIUS;
    public static final ForgeConfigSpec.IntValue ACID_PUDDLE_DURATION;
    public static final ForgeConfigSpec.DoubleValue ACID_DAMAGE;

    // Boomer Bile ---------------------------------------------------------
    public static final ForgeConfigSpec.IntValue BILE_DURATION;
    public static final ForgeConfigSpec.IntValue BILE_HORDE_MIN;
    public static final ForgeConfigSpec.IntValue BILE_HORDE_MAX;
    public static final ForgeConfigSpec.DoubleValue BILE_HORDE_RADIUS_MIN;
    public static final ForgeConfigSpec.DoubleValue BILE_HORDE_RADIUS_MAX;
    public static final ForgeConfigSpec.IntValue BILE_LOCAL_ZOMBIE_CAP;
    public static final ForgeConfigSpec.IntValue BILE_REFRESH_HORDE_COOLDOWN;
    public static final ForgeConfigSpec.DoubleValue BILE_ATTRACT_RADIUS;
    public static final ForgeConfigSpec.IntValue BILE_ATTRACT_INTERVAL;

    // Emerging zombies ----------------------------------------------------
    public static final ForgeConfigSpec.IntValue EMERGING_TREMOR_TICKS;
    public static final ForgeConfigSpec.IntValue EMERGING_RISE_TICKS;
    public static final ForgeConfigSpec.DoubleValue EMERGING_BURY_DEPTH;

    /**
     * The finished specification, assigned last in the static block; a key defined after the build
     * call would not be part of it.
     */
    public static final ForgeConfigSpec SPEC;

    static {
        // push opens a named section, so the key below is stored as boomer.maxHealth; the same
        // short names such as maxHealth and armor recur in later sections and stay distinct only
        // because each section is pushed under its own name. Every push here is matched by a pop
        // before the next section, otherwise the next section would nest inside this one.
        BUILDER.comment("Boomer").push("boomer");
        // defineInRange takes key, default, minimum and maximum in that order; here the default is
        // 12 and any value from 1 to 1024 is accepted. A value in the file outside the range fails
        // validation and is put back to the default when Forge corrects the file.
        BOOMER_MAX_HEALTH = BUILDER.comment("Maximum health")
                .defineInRange("maxHealth", 12.0D, 1.0D, 1024.0D);
        BOOMER_ARMOR = BUILDER.comment("Armor.")
                .defineInRange("armor", 0.0D, 0.0D, 30.0D);
        BOOMER_MOVEMENT_SPEED = BUILDER.comment("Movement speed.")
                .defineInRange("movementSpeed", 0.22D, 0.01D, 1.0D);
        BOOMER_ATTACK_DAMAGE = BUILDER.comment("Damage of its melee attack.")
                .defineInRange("attackDamage", 2.0D, 1.0D, 100.0D);
        BOOMER_VOMIT_RANGE = BUILDER.comment("How far (blocks) the Boomer vomits.")
                .defineInRange("vomitRange", 5.5D, 1.0D, 12.0D);
        // Several comment strings become several comment lines in the written file, one per
        // argument.
        BOOMER_VOMIT_SPREAD = BUILDER.comment(
                        "Half-angle of the drawn vomit: how widely its bile fans out around the blobs. Looks only:",
                        "what gets biled is whatever a blob hits.")
                .defineInRange("vomitSpreadDegrees", 6.0D, 1.0D, 30.0D);
        BOOMER_VOMIT_COOLDOWN = BUILDER.comment("Ticks between vomits (counted from the start of a vomit).")
                .defineInRange("vomitCooldownTicks", 600, 0, 72000);
        // At the default 4 degrees per tick, a target that moves 90 degrees around the Boomer
        // takes it about 23 ticks to follow.
        BOOMER_VOMIT_TURN_RATE = BUILDER.comment(
                        "How fast the Boomer can turn toward its target while it vomits; low enough that a",
                        "player can sidestep the stream.")
                .defineInRange("vomitTurnRateDegreesPerTick", 4.0D, 0.0D, 180.0D);
        BOOMER_BURST_RADIUS = BUILDER.comment("When it dies it bursts: everything this close (blocks) to it is biled.")
                .defineInRange("burstRadius", 3.5D, 0.0D, 16.0D);
        BOOMER_BURST_KNOCKBACK = BUILDER.comment(
                        "How hard the burst pushes victims away (like a weapon's knockback strength; a plain hit is 0.4).")
                .defineInRange("burstKnockback", 0.6D, 0.0D, 5.0D);
        BOOMER_BURST_DAMAGE = BUILDER.comment("Damage the burst deals to each victim. It never breaks blocks or starts fires.")
                .defineInRange("burstDamage", 0.0D, 0.0D, 100.0D);
        BOOMER_BURNS_IN_DAYLIGHT = BUILDER.comment("Whether the Boomer catches fire in sunlight like a zombie (a helmet protects it).")
                .define("burnsInDaylight", true);
        // Called while the boomer section is open, so this defines boomer.spawnWeight; the same
        // call in the other sections yields spitter.spawnWeight and charger.spawnWeight.
        BOOMER_SPAWN_WEIGHT = defineSpawnWeight();
        BUILDER.pop();

        BUILDER.comment("Spitter").push("spitter");
        SPITTER_MAX_HEALTH = BUILDER.comment("Maximum health.")
                .defineInRange("maxHealth", 24.0D, 1.0D, 1024.0D);
        SPITTER_ARMOR = BUILDER.comment("Armor.")
                .defineInRange("armor", 0.0D, 0.0D, 30.0D);
        SPITTER_MOVEMENT_SPEED = BUILDER.comment("Movement speed.")
                .defineInRange("movementSpeed", 0.26D, 0.01D, 1.0D);
        // Minimum and maximum spit range are separate keys, each checked only against its own
        // bounds; the spec does not compare the pair, so a file can hold a minimum above the
        // maximum and still load.
        SPITTER_SPIT_RANGE_MIN = BUILDER.comment(
                        "Closest a target may be (blocks) for a spit: closer than this a lob makes no sense, so it",
                        "backs off first. When it is cornered it spits at any range.")
                .defineInRange("spitRangeMin", 3.0D, 0.0D, 24.0D);
        SPITTER_SPIT_RANGE_MAX = BUILDER.comment("Furthest a target may be (blocks) for a spit.")
                .defineInRange("spitRangeMax", 16.0D, 1.0D, 24.0D);
        // With the default 400 ticks, the Spitter spits at most once every 20 seconds.
        SPITTER_SPIT_COOLDOWN = BUILDER.comment("Ticks between spits.")
                .defineInRange("spitCooldownTicks", 400, 0, 72000);
        SPITTER_SPIT_TURN_RATE = BUILDER.comment(
                        "How fast the Spitter can turn toward its target while it winds up a spit: the glob",
                        "leaves the way it faces, so a target that dashes sideways during the wind-up can dodge it.")
                .defineInRange("spitTurnRateDegreesPerTick", 10.0D, 0.0D, 180.0D);
        SPITTER_KEEP_DISTANCE_MIN = BUILDER.comment(
                        "While its spit recharges, the Spitter backs off from a target closer than this (blocks).")
                .defineInRange("keepDistanceMin", 8.0D, 0.0D, 32.0D);
        // Like keepDistanceMin it may be 0 to 32 on its own; the spec keeps no order between the
        // two, and the comment text states how a lower maximum is read.
        SPITTER_KEEP_DISTANCE_MAX = BUILDER.comment(
                        "While its spit recharges, the Spitter walks back toward a target further than this (blocks), or out of",
                        "sight. Treated as keepDistanceMin if it is lower.")
                .defineInRange("keepDistanceMax", 16.0D, 0.0D, 32.0D);
        SPITTER_RETREAT_SPEED = BUILDER.comment("Speed multiplier while it backs off.")
                .defineInRange("retreatSpeed", 1.0D, 0.1D, 3.0D);
        // With the defaults, a target 3 blocks away is inside rushedDistance 3.5 and makes the
        // Spitter flee at 1.35, while one at 6 blocks is only under keepDistanceMin 8 and makes it
        // back off at retreatSpeed 1.0.
        SPITTER_RUSHED_DISTANCE = BUILDER.comment(
                        "A target closer than this (blocks) rushes the Spitter: it retreats at rushedRetreatSpeed.")
                .defineInRange("rushedDistance", 3.5D, 0.0D, 32.0D);
        SPITTER_RUSHED_RETREAT_SPEED = BUILDER.comment("Speed multiplier while it flees a target that rushes it.")
                .defineInRange("rushedRetreatSpeed", 1.35D, 0.1D, 3.0D);
        SPITTER_BURNS_IN_DAYLIGHT = BUILDER.comment("Whether the Spitter catches fire in sunlight.")
                .define("burnsInDaylight", true);
        SPITTER_DEATH_PUDDLE = BUILDER.comment("Whether the Spitter leaves a small acid puddle where it dies.")
                .define("deathPuddle", true);
        SPITTER_DEATH_PUDDLE_RADIUS = BUILDER.comment("Radius (blocks) of the puddle it leaves when it dies.")
                .defineInRange("deathPuddleRadius", 1.5D, 0.5D, 4.0D);
        // Default 80 ticks is 4 seconds; the lower bound of 40 keeps every death puddle on the
        // ground for at least 2 seconds.
        SPITTER_DEATH_PUDDLE_DURATION = BUILDER.comment(
                        "Ticks the puddle it leaves on death lasts, from the moment it forms until it has faded away.")
                .defineInRange("deathPuddleDurationTicks", 80, 40, 1200);
        SPITTER_SPAWN_WEIGHT = defineSpawnWeight();
        BUILDER.pop();

        BUILDER.comment("Charger").push("charger");
        CHARGER_MAX_HEALTH = BUILDER.comment("Maximum health.")
                .defineInRange("maxHealth", 60.0D, 1.0D, 1024.0D);
        CHARGER_ARMOR = BUILDER.comment("Armor.")
                .defineInRange("armor", 6.0D, 0.0D, 30.0D);
        // The range stops at 1.0, which is full knockback resistance, and the Charger's default
        // sits at that top value.
        CHARGER_KNOCKBACK_RESISTANCE = BUILDER.comment("Knockback resistance.")
                .defineInRange("knockbackResistance", 1.0D, 0.0D, 1.0D);
        CHARGER_MOVEMENT_SPEED = BUILDER.comment("Movement speed.")
                .defineInRange("movementSpeed", 0.235D, 0.01D, 1.0D);
        CHARGER_BURNS_IN_DAYLIGHT = BUILDER.comment("Whether the Charger catches fire in sunlight.")
                .define("burnsInDaylight", true);
        // With the defaults a target under 4 blocks away is punched and one from 4 to 16 blocks
        // away can be charged, provided it stands no more than 1.5 blocks higher than the Charger.
        CHARGER_CHARGE_RANGE_MIN = BUILDER.comment("A target closer than this (blocks) gets punched instead of charged.")
                .defineInRange("chargeRangeMin", 4.0D, 0.0D, 32.0D);
        CHARGER_CHARGE_RANGE_MAX = BUILDER.comment("It charges at a target up to this far away (blocks).")
                .defineInRange("chargeRangeMax", 16.0D, 1.0D, 48.0D);
        CHARGER_CHARGE_MAX_HEIGHT = BUILDER.comment("It doesn't charge at a target standing more than this many blocks above it.")
                .defineInRange("chargeMaxHeightAbove", 1.5D, 0.0D, 16.0D);
        // Counted from the end of a charge rather than its start, unlike the Boomer's vomit
        // cooldown; 240 ticks is 12 seconds.
        CHARGER_CHARGE_COOLDOWN = BUILDER.comment("Ticks before it can charge again, counted from the end of a charge.")
                .defineInRange("chargeCooldownTicks", 240, 0, 72000);
        CHARGER_WINDUP_TURN_RATE = BUILDER.comment("How fast it turns toward its target while it winds up for a charge.")
                .defineInRange("windupTurnRateDegreesPerTick", 15.0D, 0.0D, 180.0D);
        // In blocks per tick, so the default 0.6 covers 12 blocks a second. At that speed the
        // 40-block distance limit takes about 67 ticks, within the default 80-tick time limit.
        CHARGER_CHARGE_SPEED = BUILDER.comment("How fast it charges (blocks per tick).")
                .defineInRange("chargeSpeed", 0.6D, 0.1D, 1.5D);
        // The default of 0 gives no steering once the charge starts, so aim is fixed during the
        // wind-up, which turns at windupTurnRate.
        CHARGER_CHARGE_TURN_RATE = BUILDER.comment(
                        "How fast it steers toward its target while it charges, until it grabs someone. 0 = Itcharges dead-straight.")
                .defineInRange("chargeTurnRateDegreesPerTick", 0.0D, 0.0D, 30.0D);
        CHARGER_CHARGE_MAX_TICKS = BUILDER.comment("Longest a charge lasts (ticks).")
                .defineInRange("chargeMaxTicks", 80, 1, 400);
        CHARGER_CHARGE_MAX_DISTANCE = BUILDER.comment("Furthest a charge goes (blocks).")
                .defineInRange("chargeMaxDistance", 40.0D, 1.0D, 128.0D);
        // Width and height limits are separate keys; with the defaults a player (0.6 wide, 1.8
        // tall) fits under 0.7 and 2.0, while anything wider than 0.7 is too big to grab.
        CHARGER_GRAB_MAX_WIDTH = BUILDER.comment(
                        "The widest victim it can grab and carry (blocks; a player and a villager are 0.6). A wider mob it runs into",
                        "(an iron golem, a cow) makes the Charger crash.")
                .defineInRange("grabMaxWidth", 0.7D, 0.1D, 4.0D);
        CHARGER_GRAB_MAX_HEIGHT = BUILDER.comment("The tallest victim it can grab and carry (blocks; a player is 1.8, a villager 1.95).")
                .defineInRange("grabMaxHeight", 2.0D, 0.1D, 4.0D);
        // The amplifier counts from zero, so the default 3 applies Slowness IV and the maximum 9
        // applies Slowness X.
        CHARGER_SLOWNESS_AMPLIFIER = BUILDER.comment("Amplifier of the Slowness (0 = Slowness I, 2 = Slowness III).")
                .defineInRange("attackSlownessAmplifier", 3, 0, 9);
        // The default 160 ticks gives 8 seconds of Slowness; the lower bound of 20 keeps the
        // effect on for at least one second.
        CHARGER_EFFECT_LINGER = BUILDER.comment("Ticks the Slowness of an attack lasts.")
                .defineInRange("attackEffectTicks", 160, 20, 1200);
        // Impact, slam, throw and punch damage are four independent keys, each accepting 0 to 100;
        // 0 leaves that hit dealing no damage.
        CHARGER_IMPACT_DAMAGE = BUILDER.comment(
                        "Damage to everyone it bowls aside while charging (and to a mob too big to grab, which it crashes into).")
                .defineInRange("impactDamage", 8.0D, 0.0D, 100.0D);
        CHARGER_BOWL_KNOCKBACK = BUILDER.comment(
                        "How hard (blocks per tick) it throws someone it bowls aside, sideways away from its path.")
                .defineInRange("bowlKnockback", 1.0D, 0.0D, 4.0D);
        CHARGER_BOWL_LIFT = BUILDER.comment(
                        "How high (blocks per tick, upward) it throws someone it bowls aside.")
                .defineInRange("bowlLift", 0.45D, 0.0D, 2.0D);
        CHARGER_SHOVE_KNOCKBACK = BUILDER.comment(
                        "How hard (blocks per tick) it shoves fellow infected (undead mobs) out of its way while charging. They take no damage.")
                .defineInRange("shoveKnockback", 0.6D, 0.0D, 4.0D);
        CHARGER_SLAM_DAMAGE = BUILDER.comment(
                        "Damage to its victim when it crashes into a wall with it.")
                .defineInRange("slamDamage", 15.0D, 0.0D, 100.0D);
        CHARGER_THROW_DAMAGE = BUILDER.comment(
                        "Damage to its victim when the charge runs out of steam and it throws the victim down in front of it.")
                .defineInRange("throwDamage", 4.0D, 0.0D, 100.0D);
        CHARGER_PUNCH_DAMAGE = BUILDER.comment("Damage of its punch.")
                .defineInRange("punchDamage", 8.0D, 0.0D, 100.0D);
        CHARGER_PUNCH_KNOCKBACK = BUILDER.comment(
                        "Punch attack knockback; a plain attack's is 0.4.")
                .defineInRange("punchKnockback", 1.0D, 0.0D, 5.0D);
        // Minimum 1 tick, so punches can never be set to have no gap at all; the default 40 ticks
        // is two seconds.
        CHARGER_PUNCH_COOLDOWN = BUILDER.comment("Ticks between two punches.")
                .defineInRange("punchCooldownTicks", 40, 1, 1200);
        CHARGER_SPAWN_WEIGHT = defineSpawnWeight();
        BUILDER.pop();

        // Acid settings sit in their own section apart from the spitter section, so the spit
        // puddle's size and life are set here while the death puddle uses the spitter keys.
        BUILDER.comment("Spitter Acid.").push("acid");
        ACID_PUDDLE_RADIUS = BUILDER.comment("Radius (blocks) a spit's puddle spreads to.")
                .defineInRange("puddleRadius", 2.5D, 0.5D, 4.0D);
        // Default 140 ticks is 7 seconds from landing to fully gone, longer than the death
        // puddle's default 80.
        ACID_PUDDLE_DURATION = BUILDER.comment(
                        "Ticks a spit's puddle lasts, from the moment it lands until it has faded away.")
                .defineInRange("puddleDurationTicks", 140, 40, 1200);
        ACID_DAMAGE = BUILDER.comment(
                        "Damage of every acid hit. Puddles that overlap hit like one. Acid goes through armor.")
                .defineInRange("damage", 3.0D, 0.0D, 100.0D);
        BUILDER.pop();

        BUILDER.comment("Boomer Bile").push("bile");
        // Default 300 ticks is 15 seconds; the lower bound is 1, so bile always lasts at least one
        // tick.
        BILE_DURATION = BUILDER.comment("Ticks bile lasts (refreshed by every hit of the stream).")
                .defineInRange("durationTicks", 300, 1, 72000);
        // hordeMin and hordeMax are each held to 0..16 alone, without any check that the minimum
        // does not exceed the maximum.
        BILE_HORDE_MIN = BUILDER.comment(
                        "Minimum zombies that dig up around a victim who gets biled (before the density cap is applied).")
                .defineInRange("hordeMin", 4, 0, 16);
        BILE_HORDE_MAX = BUILDER.comment(
                        "Maximum zombies that dig up around a victim who gets biled (before the density cap is applied).")
                .defineInRange("hordeMax", 8, 0, 16);
        BILE_HORDE_RADIUS_MIN = BUILDER.comment(
                        "Minimum distance (blocks) from the victim at which a zombie digs out.")
                .defineInRange("hordeRadiusMin", 3.0D, 1.0D, 16.0D);
        BILE_HORDE_RADIUS_MAX = BUILDER.comment(
                        "Maximum distance (blocks) from the victim at which a zombie digs out.")
                .defineInRange("hordeRadiusMax", 7.0D, 1.0D, 16.0D);
        // Defaults give a horde of 4 to 8 while up to 18 zombies may be counted nearby; a cap of 0
        // is allowed by the range.
        BILE_LOCAL_ZOMBIE_CAP = BUILDER.comment(
                        "Local density cap: if this many zombies already exist (or are digging out) within 16 blocks of the",
                        "victim, fewer (or no) zombies are called.")
                .defineInRange("localZombieDensityCap", 18, 0, 256);
        // The default 300 equals the default bile duration, so with both defaults the horde
        // cooldown runs out at the same moment a single dose of bile would wear off.
        BILE_REFRESH_HORDE_COOLDOWN = BUILDER.comment(
                        "Getting biled calls a horde once. Biling someone who is still biled only refreshes the bile, unless",
                        "this many ticks have passed since that victim's last horde. 0 = a refresh never calls another horde.")
                .defineInRange("refreshHordeCooldownTicks", 300, 0, 72000);
        BILE_ATTRACT_RADIUS = BUILDER.comment(
                        "While the bile lasts, existing zombies this close (blocks) keep going for the victim.")
                .defineInRange("attractRadius", 24.0D, 0.0D, 128.0D);
        // At least 1 tick, so the check always has a positive interval; the default 15 ticks runs
        // it a little more than once a second.
        BILE_ATTRACT_INTERVAL = BUILDER.comment("Ticks between two checks for zombies to send after the victim.")
                .defineInRange("attractIntervalTicks", 15, 1, 200);
        BUILDER.pop();

        BUILDER.comment("Zombies that dig their way up out of the ground when someone gets biled.").push("emerging");
        // Tremor and rise are separate phases with their own bounds; at the defaults of 40 each
        // they span 80 ticks, four seconds in all.
        EMERGING_TREMOR_TICKS = BUILDER.comment("Ticks the ground trembles before the zombie appears.")
                .defineInRange("tremorTicks", 40, 20, 100);
        EMERGING_RISE_TICKS = BUILDER.comment("Ticks the zombie takes to rise from below the surface.")
                .defineInRange("riseTicks", 40, 20, 200);
        // Range 0.5 to 2.0 blocks of burial; the default 1.95 starts the zombie's feet just under
        // two blocks down.
        EMERGING_BURY_DEPTH = BUILDER.comment("How far below the surface (blocks) the zombie's feet are when it appears.")
                .defineInRange("buryDepth", 1.95D, 0.5D, 2.0D);
        BUILDER.pop();

        // Called after the last pop, so every section is closed and all keys are already in place
        // when the spec is frozen.
        SPEC = BUILDER.build();
    }

    /**
     * Defines spawnWeight under whatever section is currently pushed and returns its handle; it
     * must run between a push and its pop, and each call creates a fresh key with the same default
     * of 55 and range 0 to 1000. Vanilla's weights quoted below are only for scale; 55 against the
     * zombie's 95 makes this mob a little over half as likely as a zombie in any one pick.
     */
    private static ForgeConfigSpec.IntValue defineSpawnWeight() {
        return BUILDER.comment(
                        "How often it spawns naturally, compared with the other monsters. Each monster that spawns in the dark is",
                        "picked at random, weighted by numbers like this one: vanilla's zombie has 95; the skeleton, creeper and",
                        "spider 100. 0 = it never spawns naturally (spawn eggs and bile hordes still work).",
                        "Takes effect the next time a world is loaded (a dedicated server: its next start), not in an open world.")
                .defineInRange("spawnWeight", 55, 0, 1000);
    }

    /**
     * Private so the class cannot be instantiated from outside.
     */
    private Config() {
    }
}
