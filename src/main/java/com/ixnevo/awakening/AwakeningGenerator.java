/*
 * Maps an element power id and a player's playstyle to a fixed, prebuilt awakening blueprint. The
 * public entry point picks the playstyle, lowercases the power id and dispatches to one builder
 * per element. Each builder switches on the playstyle and passes a row of constants to a single
 * positional factory. Nothing is random and no state is kept, so the same power and primary
 * playstyle always yield a blueprint with the same values. Any power the dispatcher does not
 * recognise falls through to one generic blueprint.
 */
package com.ixnevo.awakening;

import com.ixnevo.awakening.AwakeningBlueprint.EffectType;
import com.ixnevo.playstyle.PlaystyleProfile;
import com.ixnevo.playstyle.PlaystyleType;

import java.util.Collections;
import java.util.List;

import org.bukkit.Particle;
import org.bukkit.potion.PotionEffectType;

/**
 * Generates a unique {@link AwakeningBlueprint} for a player based on their element power
 * and playstyle.
 */
public class AwakeningGenerator {

    /**
     * The private constructor stops instances from being made, since every method is static and
     * the class holds no fields.
     */
    private AwakeningGenerator() {}

    /**
     * Generates a blueprint keyed on element power + playstyle.
     *
     * @param powerId Element power ID (e.g. "fire", "frost")
     * @param profile The player's playstyle profile
     * @return A unique awakening blueprint
     */
    public static AwakeningBlueprint generate(String powerId, PlaystyleProfile profile) {
        // A null profile, or a profile whose primary playstyle is null, falls back to HYBRID.
        // Because of this the per-element enum switches never receive null; a null style there
        // would throw a NullPointerException before any case is tried.
        PlaystyleType style = profile != null && profile.getPrimary() != null
                ? profile.getPrimary()
                : PlaystyleType.HYBRID;

        // Lowercasing makes the element match case-insensitive, so "Fire" and "FIRE" both reach
        // the fire builder. The id is not trimmed, so " fire" still falls to the default builder.
        // A null powerId throws a NullPointerException here because toLowerCase is called on it
        // directly.
        return buildBlueprint(powerId.toLowerCase(), style);
    }

    /**
     * Chooses the element builder by comparing the lowercased id with each label using String
     * equality. Ten ids are recognised, and any other string, including the empty string, reaches
     * buildDefault.
     */
    private static AwakeningBlueprint buildBlueprint(String power, PlaystyleType style) {
        return switch (power) {
            case "fire"    -> buildFire(style);
            case "frost"   -> buildFrost(style);
            case "thunder" -> buildThunder(style);
            case "wind"    -> buildWind(style);
            case "earth"   -> buildEarth(style);
            case "shadow"  -> buildShadow(style);
            case "water"   -> buildWater(style);
            case "nature"  -> buildNature(style);
            case "light"   -> buildLight(style);
            case "void"    -> buildVoid(style);
            // An unrecognised power does not raise an error. It still gets a usable blueprint,
            // tagged with the element "unknown" and the caller's playstyle.
            default        -> buildDefault(style);
        };
    }

    /**
     * Fire is the only element whose switch gives every one of BERSERKER, ASSASSIN, RANGER,
     * GUARDIAN, TANK, MAGE, ELEMENTALIST, EXPLORER, SUPPORT and STRATEGIST a case. That leaves the
     * default arm for HYBRID and for any other style the enum may hold.
     */
    private static AwakeningBlueprint buildFire(PlaystyleType style) {
        // This switch is an expression with a default arm, so it always returns a blueprint. When
        // a new PlaystyleType constant is added, it reaches the hybrid row here without a compile
        // error.
        return switch (style) {
            // Arguments follow bp's parameter order. For fire_berserker that is dmgMult 1.6,
            // radius 6, duration 30, cooldown 90, particle FLAME, speed 2, strength 1, and a
            // one-element debuff list holding FIRE_RESISTANCE.
            case BERSERKER    -> bp("fire_berserker",   "Inferno Berserker",   "Consumed by flame, you charge through enemies leaving a trail of fire.", "fire", style, EffectType.INFERNO_RUSH, 1.6, 6,   30, 90, Particle.FLAME, 2, 1, List.of(PotionEffectType.FIRE_RESISTANCE));
            case ASSASSIN     -> bp("fire_assassin",    "Solar Execution",    "A focused beam of solar fire that detonates on your marked target.",      "fire", style, EffectType.SINGLE_TARGET, 1.8, 3,   25, 85, Particle.FLAME, 1, 2, List.of(PotionEffectType.WEAKNESS));
            case RANGER       -> bp("fire_ranger",      "Solar Artillery",    "Rain superheated fire projectiles down on a wide area from range.",       "fire", style, EffectType.AREA_DAMAGE,   1.5, 10,  28, 90, Particle.FLAME, 1, 1, List.of(PotionEffectType.SLOWNESS));
            // GUARDIAN and TANK share one row and so share the id "fire_guardian". The style
            // argument is still the caller's own value, so a TANK player's blueprint records TANK
            // while carrying the guardian id.
            case GUARDIAN, TANK -> bp("fire_guardian",  "Phoenix Aegis",      "Erupt in phoenix flame — you become temporarily immune to damage while scorching attackers.", "fire", style, EffectType.SELF_BUFF, 1.2, 5, 35, 100, Particle.FLAME, 0, 2, List.of(PotionEffectType.FIRE_RESISTANCE));
            case MAGE, ELEMENTALIST -> bp("fire_mage",   "Arcane Inferno",     "Channel pure fire mana into a catastrophic explosion of elemental force.", "fire", style, EffectType.AREA_DAMAGE,   1.7, 9,   30, 90, Particle.FLAME, 0, 1, List.of(PotionEffectType.WEAKNESS, PotionEffectType.BLINDNESS));
            case EXPLORER     -> bp("fire_explorer",    "Ember Wanderer",     "Superheated trail boots let you dash through enemies, leaving scorched earth behind.", "fire", style, EffectType.SPEED_ASSAULT, 1.3, 7, 30, 90, Particle.FLAME, 2, 0, List.of(PotionEffectType.SLOWNESS));
            case SUPPORT      -> bp("fire_support",     "Hearthfire Beacon",  "A warm aura of hearthfire surrounds you, granting fire resistance to all nearby allies.", "fire", style, EffectType.SELF_BUFF, 1.1, 8, 40, 100, Particle.FLAME, 0, 0, List.of(PotionEffectType.FIRE_RESISTANCE));
            case STRATEGIST   -> bp("fire_strategist",  "Controlled Burn",    "Precision fire manipulation — scorch all nearby enemies while protecting yourself perfectly.", "fire", style, EffectType.CONTROL_FIELD, 1.5, 8, 30, 90, Particle.FLAME, 1, 1, List.of(PotionEffectType.SLOWNESS, PotionEffectType.WEAKNESS));
            // The hybrid row passes Collections.emptyList(), an immutable empty list, so the
            // blueprint gets an empty list rather than null when it has no debuffs.
            default           -> bp("fire_hybrid",  "Phoenix Ignition",  "Unleash your raw fire potential in a devastating burst of phoenix flame.", "fire", style, EffectType.AREA_DAMAGE, 1.5, 7, 30, 90, Particle.FLAME, 1, 1, Collections.emptyList());
        };
    }

    /**
     * Frost has no SUPPORT or STRATEGIST case. Those styles, along with HYBRID, receive
     * frost_hybrid, whose effect type is FROST_PRISON rather than the AREA_DAMAGE used by most
     * other hybrids.
     */
    private static AwakeningBlueprint buildFrost(PlaystyleType style) {
        return switch (style) {
            case BERSERKER    -> bp("frost_berserker",   "Glacial Charger",     "You become a living battering ram of ice, shattering through all resistance.", "frost", style, EffectType.INFERNO_RUSH,   1.5, 6,   28, 85, Particle.SNOWFLAKE, 2, 1, List.of(PotionEffectType.SLOWNESS));
            // ASSASSIN and the MAGE/ELEMENTALIST pair share the FROST_PRISON effect. They differ
            // by radius, 2 versus 12, and by their debuff lists.
            case ASSASSIN     -> bp("frost_assassin",    "Absolute Zero Strike", "A single-target freeze that locks your victim in place for a lethal follow-up.", "frost", style, EffectType.FROST_PRISON,    1.7, 2,   25, 80, Particle.SNOWFLAKE, 1, 2, List.of(PotionEffectType.SLOWNESS, PotionEffectType.WEAKNESS));
            case RANGER       -> bp("frost_ranger",      "Ice Volley",           "Launch a volley of ice shards that slow and damage enemies in a wide cone.", "frost", style, EffectType.CONTROL_FIELD,   1.4, 9,   28, 85, Particle.SNOWFLAKE, 1, 0, List.of(PotionEffectType.SLOWNESS));
            case GUARDIAN, TANK -> bp("frost_guardian",  "Eternal Ice Fortress", "Encase yourself in impenetrable ice armor, deflecting damage back as frost.", "frost", style, EffectType.SELF_BUFF,        1.2, 5,   40, 100, Particle.SNOWFLAKE, 0, 2, List.of(PotionEffectType.SLOWNESS));
            case MAGE, ELEMENTALIST -> bp("frost_mage",  "Absolute Zero Domain", "Expand a field of absolute zero, freezing all entities in a massive radius.", "frost", style, EffectType.FROST_PRISON,   1.6, 12,  30, 95, Particle.SNOWFLAKE, 0, 1, List.of(PotionEffectType.SLOWNESS, PotionEffectType.BLINDNESS));
            case EXPLORER     -> bp("frost_explorer",   "Frostwalker",          "Skate across any terrain with supernatural ice speed, leaving a frozen trail.", "frost", style, EffectType.SPEED_ASSAULT,  1.2, 6,   35, 90, Particle.SNOWFLAKE, 3, 0, Collections.emptyList());
            default           -> bp("frost_hybrid",      "Frozen Awakening",    "The chill of absolute zero radiates from you, freezing all who dare approach.", "frost", style, EffectType.FROST_PRISON,   1.5, 8,   30, 90, Particle.SNOWFLAKE, 1, 1, List.of(PotionEffectType.SLOWNESS));
        };
    }

    /**
     * BERSERKER and ASSASSIN share the "thunder_berserker" row. SUPPORT, STRATEGIST and HYBRID all
     * fall to thunder_hybrid.
     */
    private static AwakeningBlueprint buildThunder(PlaystyleType style) {
        return switch (style) {
            case BERSERKER, ASSASSIN -> bp("thunder_berserker", "Raijin Burst",        "Become a living bolt of lightning — devastating single-strike power.", "thunder", style, EffectType.SUMMON_STORM,   1.7, 5, 28, 85, Particle.ELECTRIC_SPARK, 2, 2, List.of(PotionEffectType.WEAKNESS));
            case RANGER                -> bp("thunder_ranger",    "Thunderbolt Sniper",    "Call a precise lightning bolt from the sky to strike your targeted foe.", "thunder", style, EffectType.SINGLE_TARGET,  1.9, 3, 25, 80, Particle.ELECTRIC_SPARK, 1, 1, List.of(PotionEffectType.SLOWNESS));
            case GUARDIAN, TANK        -> bp("thunder_guardian",  "Static Bulwark",         "Surround yourself with an electrostatic field that shocks all who strike you.", "thunder", style, EffectType.SELF_BUFF,       1.3, 6, 35, 95, Particle.ELECTRIC_SPARK, 0, 2, List.of(PotionEffectType.WEAKNESS));
            case MAGE, ELEMENTALIST    -> bp("thunder_mage",      "Stormcaller Apex",       "Summon a tempest of lightning strikes that chain through nearby enemies.", "thunder", style, EffectType.SUMMON_STORM,    1.6, 12, 30, 90, Particle.ELECTRIC_SPARK, 0, 1, List.of(PotionEffectType.SLOWNESS, PotionEffectType.WEAKNESS));
            // Thunder's EXPLORER row reuses the SPEED_ASSAULT effect with speed 3 and strength 0.
            // It passes an empty debuff list, so this blueprint carries no debuffs.
            case EXPLORER              -> bp("thunder_explorer",  "Stormstep",              "Ride the storm — teleport in a flash of lightning across vast distances.", "thunder", style, EffectType.SPEED_ASSAULT,  1.3, 8, 30, 90, Particle.ELECTRIC_SPARK, 3, 0, Collections.emptyList());
            default                    -> bp("thunder_hybrid",    "Storm Awakening",        "Channel the raw power of the storm in a thunderous shockwave.", "thunder", style, EffectType.SUMMON_STORM,   1.5, 8, 30, 90, Particle.ELECTRIC_SPARK, 1, 1, Collections.emptyList());
        };
    }

    /**
     * Wind groups BERSERKER with RANGER, not with ASSASSIN as thunder, nature and light do. A
     * RANGER wind player therefore gets the id "wind_berserker". SUPPORT, STRATEGIST and HYBRID
     * fall to wind_hybrid.
     */
    private static AwakeningBlueprint buildWind(PlaystyleType style) {
        return switch (style) {
            case BERSERKER, RANGER -> bp("wind_berserker",  "Galeforce Striker",   "Become a living hurricane — move at impossible speed while smashing through enemies.", "wind", style, EffectType.SPEED_ASSAULT,   1.5, 8,  28, 80, Particle.CLOUD, 3, 1, List.of(PotionEffectType.SLOWNESS));
            case ASSASSIN          -> bp("wind_assassin",   "Phantom Gust",        "Disappear into the wind and reappear instantly behind your target.", "wind", style, EffectType.PHANTOM_DASH,    1.7, 4,  25, 85, Particle.CLOUD, 2, 2, List.of(PotionEffectType.BLINDNESS));
            case GUARDIAN, TANK    -> bp("wind_guardian",   "Windwall",            "Create a wall of rotating wind that deflects projectiles and repels enemies.", "wind", style, EffectType.CONTROL_FIELD,   1.2, 7,  35, 95, Particle.CLOUD, 1, 1, List.of(PotionEffectType.SLOWNESS));
            case MAGE, ELEMENTALIST -> bp("wind_mage",      "Tempest Crown",       "Manifest a crown of wind mastery, unleashing devastating cyclones in all directions.", "wind", style, EffectType.AREA_DAMAGE,    1.5, 11, 30, 90, Particle.CLOUD, 1, 1, List.of(PotionEffectType.SLOWNESS));
            // The explorer row has the largest duration and cooldown pair for wind, 40 and 100,
            // and no debuffs.
            case EXPLORER          -> bp("wind_explorer",   "Skywalker",           "Harness wind currents for extreme mobility — fly and glide at will.", "wind", style, EffectType.SPEED_ASSAULT,   1.2, 6,  40, 100, Particle.CLOUD, 3, 0, Collections.emptyList());
            default                -> bp("wind_hybrid",     "Tempest Awakening",   "Unleash the full power of wind, launching enemies away in a massive cyclone.", "wind", style, EffectType.AREA_DAMAGE,    1.4, 9, 30, 90, Particle.CLOUD, 2, 0, Collections.emptyList());
        };
    }

    /**
     * Earth gives cases only to BERSERKER, GUARDIAN, TANK, MAGE, ELEMENTALIST and STRATEGIST.
     * ASSASSIN, RANGER, EXPLORER, SUPPORT and HYBRID all receive earth_hybrid. For example, an
     * earth ASSASSIN gets AREA_DAMAGE, 1.5, radius 8, with a SLOWNESS debuff.
     */
    private static AwakeningBlueprint buildEarth(PlaystyleType style) {
        return switch (style) {
            case BERSERKER         -> bp("earth_berserker", "Colossus Charge",    "Become a titan of stone — charge through enemies with unstoppable force.", "earth", style, EffectType.INFERNO_RUSH,   1.6, 7,  30, 90, Particle.BLOCK, 1, 2, List.of(PotionEffectType.SLOWNESS));
            // Unlike the other elements' shared guardian rows, this row's id uses "tank"
            // ("earth_tank"). A GUARDIAN player therefore receives an id containing "tank".
            case GUARDIAN, TANK    -> bp("earth_tank",      "Mountain's Endurance", "Your body becomes stone. Damage resistance, knockback immunity, and crushing strength.", "earth", style, EffectType.SELF_BUFF,        1.3, 5,  40, 100, Particle.BLOCK, 0, 2, Collections.emptyList());
            case MAGE, ELEMENTALIST -> bp("earth_mage",     "Tectonic Mastery",    "Rip tectonic plates apart — massive shockwaves radiate from your position.", "earth", style, EffectType.AREA_DAMAGE,    1.6, 12, 30, 90, Particle.BLOCK, 0, 1, List.of(PotionEffectType.SLOWNESS, PotionEffectType.WEAKNESS));
            case STRATEGIST        -> bp("earth_strategist", "Stone Sentinel",   "Control the battlefield — spiked terrain and walls isolate and crush your enemies.", "earth", style, EffectType.CONTROL_FIELD,  1.4, 9,  30, 90, Particle.BLOCK, 0, 1, List.of(PotionEffectType.SLOWNESS));
            default                -> bp("earth_hybrid",    "Titan Awakening",     "The earth itself rises to your will — a legendary display of tectonic power.", "earth", style, EffectType.AREA_DAMAGE,    1.5, 8,  30, 90, Particle.BLOCK, 0, 1, List.of(PotionEffectType.SLOWNESS));
        };
    }

    /**
     * Shadow has no GUARDIAN, TANK, RANGER or STRATEGIST case. Those styles and HYBRID get
     * shadow_hybrid with AREA_DAMAGE and a BLINDNESS debuff.
     */
    private static AwakeningBlueprint buildShadow(PlaystyleType style) {
        return switch (style) {
            case BERSERKER          -> bp("shadow_berserker", "Dark Rampage",      "Consume yourself in shadow — dealing burst damage in all directions.", "shadow", style, EffectType.AREA_DAMAGE,   1.7, 7,  28, 85, Particle.SMOKE, 2, 2, List.of(PotionEffectType.BLINDNESS));
            // This row's damage multiplier of 2.0 and strength of 3 are the highest values passed
            // anywhere in the class, matched only by void_assassin.
            case ASSASSIN           -> bp("shadow_assassin",  "Abyssal Execution", "Step into the abyss and reappear with a kill shot that ignores armor.", "shadow", style, EffectType.PHANTOM_DASH,   2.0, 3,  25, 80, Particle.SMOKE, 1, 3, List.of(PotionEffectType.WEAKNESS, PotionEffectType.BLINDNESS));
            // Here the shadow mage uses the VOID_COLLAPSE effect, which is also used by the void
            // element and by water_mage. The effect type is therefore not tied to the element
            // string.
            case MAGE, ELEMENTALIST -> bp("shadow_mage",   "Void Resonance",     "Amplify shadow energy to its maximum — darkness consumes everything around you.", "shadow", style, EffectType.VOID_COLLAPSE, 1.7, 10, 30, 90, Particle.SMOKE, 0, 2, List.of(PotionEffectType.WEAKNESS, PotionEffectType.DARKNESS));
            case EXPLORER           -> bp("shadow_explorer",  "Riftwalker",         "Step between shadows to teleport across vast distances in an instant.", "shadow", style, EffectType.PHANTOM_DASH,   1.3, 5,  35, 100, Particle.SMOKE, 2, 0, Collections.emptyList());
            case SUPPORT            -> bp("shadow_support",   "Shadow Sanctuary",   "Cloak yourself and nearby allies in shadow, granting protection and resistance.", "shadow", style, EffectType.SELF_BUFF,      1.1, 7,  35, 100, Particle.SMOKE, 1, 0, Collections.emptyList());
            default                 -> bp("shadow_hybrid",    "Eclipse Veil",       "Plunge the battlefield into darkness with your shadow awakening.", "shadow", style, EffectType.AREA_DAMAGE,   1.5, 8,  30, 90, Particle.SMOKE, 1, 1, List.of(PotionEffectType.BLINDNESS));
        };
    }

    /**
     * Water pairs GUARDIAN with SUPPORT rather than with TANK. TANK, ASSASSIN, RANGER and HYBRID
     * therefore all reach water_hybrid.
     */
    private static AwakeningBlueprint buildWater(PlaystyleType style) {
        return switch (style) {
            case BERSERKER          -> bp("water_berserker",  "Tidal Devastator",   "Become a living tidal wave — crash through enemies with crushing water force.", "water", style, EffectType.AREA_DAMAGE,    1.6, 10, 28, 85, Particle.FALLING_WATER, 2, 1, List.of(PotionEffectType.SLOWNESS));
            // This row and the hybrid row both use the display name "Tidal Sovereign". Only the
            // id, "water_guardian" versus "water_hybrid", tells the two blueprints apart.
            case GUARDIAN, SUPPORT  -> bp("water_guardian",   "Tidal Sovereign",    "Command the tides — heal all nearby allies while washing enemies away.", "water", style, EffectType.NATURE_SURGE,   1.2, 9,  35, 100, Particle.FALLING_WATER, 1, 0, List.of(PotionEffectType.SLOWNESS));
            case MAGE, ELEMENTALIST -> bp("water_mage",   "Hydro Singularity",  "Create a point of infinite water pressure — all enemies are crushed into it.", "water", style, EffectType.VOID_COLLAPSE,   1.6, 11, 30, 90, Particle.FALLING_WATER, 0, 1, List.of(PotionEffectType.SLOWNESS, PotionEffectType.WEAKNESS));
            case EXPLORER           -> bp("water_explorer",   "Aqua Navigator",     "Master water movement — flow and swim at superhuman speed, striking enemies in your path.", "water", style, EffectType.SPEED_ASSAULT,   1.3, 7,  35, 95, Particle.FALLING_WATER, 2, 0, Collections.emptyList());
            case STRATEGIST         -> bp("water_strategist", "Current Control",  "Manipulate water currents to perfectly position enemies before delivering a crushing blow.", "water", style, EffectType.CONTROL_FIELD,   1.4, 10, 30, 90, Particle.FALLING_WATER, 1, 1, List.of(PotionEffectType.SLOWNESS));
            default                 -> bp("water_hybrid",     "Tidal Sovereign",   "Unleash the full force of the ocean — all enemies within range are swept away.", "water", style, EffectType.AREA_DAMAGE,    1.5, 8,  30, 90, Particle.FALLING_WATER, 1, 1, List.of(PotionEffectType.SLOWNESS));
        };
    }

    /**
     * Nature maps every style except RANGER, STRATEGIST and HYBRID to a dedicated row. Five of its
     * six rows use NATURE_SURGE, with BERSERKER and ASSASSIN getting AREA_DAMAGE instead.
     */
    private static AwakeningBlueprint buildNature(PlaystyleType style) {
        return switch (style) {
            // This is the only row outside nature_mage, nature_explorer and nature_hybrid that
            // lists POISON. It pairs POISON with SLOWNESS as a two-element debuff list.
            case BERSERKER, ASSASSIN -> bp("nature_berserker", "Thornstorm",       "Become one with nature's wrath — thorn explosions erupt from every direction.", "nature", style, EffectType.AREA_DAMAGE,    1.5, 8,  28, 85, Particle.HAPPY_VILLAGER, 1, 2, List.of(PotionEffectType.POISON, PotionEffectType.SLOWNESS));
            case GUARDIAN, TANK      -> bp("nature_tank",      "Ancient Guardian","Become an ancient guardian — bark-hard armor, massive regeneration, crushing strength.", "nature", style, EffectType.SELF_BUFF,       1.3, 6,  40, 100, Particle.HAPPY_VILLAGER, 0, 2, Collections.emptyList());
            case MAGE, ELEMENTALIST  -> bp("nature_mage",      "Worldroot Awakening","Channel the power of the world tree — catastrophic nature surge in all directions.", "nature", style, EffectType.NATURE_SURGE,   1.5, 12, 35, 95, Particle.HAPPY_VILLAGER, 0, 1, List.of(PotionEffectType.POISON));
            case EXPLORER            -> bp("nature_explorer",  "Wild Surge",       "Tap into ley lines beneath your feet — nature energy explodes around you wherever you roam.", "nature", style, EffectType.NATURE_SURGE,   1.3, 9,  35, 100, Particle.HAPPY_VILLAGER, 2, 0, List.of(PotionEffectType.POISON));
            case SUPPORT             -> bp("nature_support",   "Worldroot Protector","Channel the life force of ancient trees — massive healing aura for you and allies.", "nature", style, EffectType.NATURE_SURGE,  1.1, 10, 40, 100, Particle.HAPPY_VILLAGER, 0, 0, Collections.emptyList());
            default                  -> bp("nature_hybrid",    "Worldroot Surge",  "The world tree empowers you — heal, strengthen, and devastate in one surge of nature.", "nature", style, EffectType.NATURE_SURGE,   1.4, 8,  30, 90, Particle.HAPPY_VILLAGER, 0, 1, List.of(PotionEffectType.POISON));
        };
    }

    /**
     * Light has no EXPLORER or STRATEGIST case, so those styles and HYBRID get light_hybrid.
     * RADIANT_NOVA is used by four of the six light rows.
     */
    private static AwakeningBlueprint buildLight(PlaystyleType style) {
        return switch (style) {
            case BERSERKER, ASSASSIN -> bp("light_berserker", "Solar Judgment",   "Channel divine wrath — a beam of pure solar fire judges all who stand before you.", "light", style, EffectType.RADIANT_NOVA,    1.7, 7,  28, 85, Particle.END_ROD, 1, 2, List.of(PotionEffectType.BLINDNESS));
            case RANGER              -> bp("light_ranger",    "Radiant Arrow",   "Your attacks are imbued with light — ranged strikes blind and deal extra damage.", "light", style, EffectType.SINGLE_TARGET,    1.8, 4,  25, 85, Particle.END_ROD, 1, 1, List.of(PotionEffectType.BLINDNESS));
            case GUARDIAN, TANK      -> bp("light_guardian",  "Bastion of Light","Your body radiates divine armor — nigh indestructible with retributive light damage.", "light", style, EffectType.SELF_BUFF,       1.3, 7,  35, 100, Particle.END_ROD, 0, 1, List.of(PotionEffectType.BLINDNESS));
            // The mage row and the hybrid row share the display name "Celestial Radiance" but
            // differ in id, radius (12 versus 8), damage multiplier and debuffs.
            case MAGE, ELEMENTALIST  -> bp("light_mage",      "Celestial Radiance","Radiate celestial light in all directions — a blinding nova of divine energy.", "light", style, EffectType.RADIANT_NOVA,   1.6, 12, 30, 90, Particle.END_ROD, 0, 1, List.of(PotionEffectType.BLINDNESS, PotionEffectType.WEAKNESS));
            case SUPPORT             -> bp("light_support",   "Divine Sanctuary","A sacred radiance surrounds you — massive healing and protection for all nearby.", "light", style, EffectType.RADIANT_NOVA,   1.1, 10, 40, 100, Particle.END_ROD, 0, 0, Collections.emptyList());
            default                  -> bp("light_hybrid",    "Celestial Radiance","Divine light erupts from your core — blinding and devastating all who oppose you.", "light", style, EffectType.RADIANT_NOVA,   1.5, 8,  30, 90, Particle.END_ROD, 1, 1, List.of(PotionEffectType.BLINDNESS));
        };
    }

    /**
     * Void covers BERSERKER, ASSASSIN, GUARDIAN, TANK, MAGE, ELEMENTALIST, EXPLORER and
     * STRATEGIST. RANGER, SUPPORT and HYBRID get void_hybrid.
     */
    private static AwakeningBlueprint buildVoid(PlaystyleType style) {
        return switch (style) {
            case BERSERKER         -> bp("void_berserker", "Void Rampage",       "Consume yourself in void energy — devastating area damage with void pull.", "void", style, EffectType.VOID_COLLAPSE,   1.7, 8,  28, 85, Particle.REVERSE_PORTAL, 2, 2, List.of(PotionEffectType.WEAKNESS, PotionEffectType.DARKNESS));
            // The display name "Abyssal Execution" also appears on shadow_assassin, and
            // "Riftwalker" below also appears on shadow_explorer. Display names repeat across
            // elements, while each id carries its element prefix.
            case ASSASSIN          -> bp("void_assassin",  "Abyssal Execution",  "Phase through reality and execute a target with a void-empowered strike.", "void", style, EffectType.SINGLE_TARGET,    2.0, 3,  25, 80, Particle.REVERSE_PORTAL, 1, 3, List.of(PotionEffectType.WEAKNESS, PotionEffectType.DARKNESS));
            case GUARDIAN, TANK    -> bp("void_guardian",  "Void Aegis",         "Surround yourself with void energy — damage drains into the void and empowers you.", "void", style, EffectType.SELF_BUFF,        1.3, 6,  35, 95, Particle.REVERSE_PORTAL, 0, 2, List.of(PotionEffectType.DARKNESS));
            case MAGE, ELEMENTALIST -> bp("void_mage",     "Event Horizon",      "Create a gravitational singularity — everything within range is crushed.", "void", style, EffectType.VOID_COLLAPSE,   1.8, 12, 30, 90, Particle.REVERSE_PORTAL, 0, 2, List.of(PotionEffectType.WEAKNESS, PotionEffectType.DARKNESS));
            case EXPLORER          -> bp("void_explorer",  "Riftwalker",         "Walk between dimensions — teleport through the void across great distances.", "void", style, EffectType.PHANTOM_DASH,    1.3, 5,  35, 100, Particle.REVERSE_PORTAL, 2, 0, List.of(PotionEffectType.DARKNESS));
            // The strategist row passes a three-element debuff list: WEAKNESS, DARKNESS and
            // SLOWNESS. No other row in the class passes more.
            case STRATEGIST        -> bp("void_strategist","Reality Unraveler",  "Precisely control void energies to weaken and isolate specific targets.", "void", style, EffectType.CONTROL_FIELD,  1.5, 10, 30, 90, Particle.REVERSE_PORTAL, 1, 1, List.of(PotionEffectType.WEAKNESS, PotionEffectType.DARKNESS, PotionEffectType.SLOWNESS));
            default                -> bp("void_hybrid",    "Abyssal Awakening",  "The void answers your call — absolute darkness and devastating force.", "void", style, EffectType.VOID_COLLAPSE,   1.5, 9,  30, 90, Particle.REVERSE_PORTAL, 1, 1, List.of(PotionEffectType.WEAKNESS));
        };
    }

    /**
     * The style argument is forwarded unchanged, yet every style gets the same id "default_hybrid"
     * and the same values. Only the recorded style differs between calls.
     */
    private static AwakeningBlueprint buildDefault(PlaystyleType style) {
        return bp("default_hybrid", "Primal Awakening",
                "Your raw elemental potential erupts in a spectacular display of power.", "unknown", style,
                EffectType.AREA_DAMAGE, 1.4, 8, 30, 90, Particle.HAPPY_VILLAGER, 1, 1, Collections.emptyList());
    }

    /**
     * The positional factory shared by every row above. Its parameter order has to match each call
     * site exactly, because doubles and ints sit next to each other. Swapping radius with dmgMult,
     * or duration with cooldown, would still compile and would silently change the blueprint.
     */
    private static AwakeningBlueprint bp(String id, String name, String desc,
                                         String element, PlaystyleType style,
                                         EffectType effect, double dmgMult, double radius,
                                         int duration, int cooldown, Particle particle,
                                         int speed, int strength, List<PotionEffectType> debuffs) {
        // Forwards all fourteen arguments to the AwakeningBlueprint constructor in the same order.
        // The debuff list is passed as given, and every call site supplies one from List.of or
        // Collections.emptyList, both of which are immutable.
        return new AwakeningBlueprint(id, name, desc, element, style, effect,
                dmgMult, radius, duration, cooldown, particle, speed, strength, debuffs);
    }
}
