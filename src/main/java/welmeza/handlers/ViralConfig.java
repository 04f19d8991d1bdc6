/*
 * Groups the mod's switches and thresholds into nested objects behind public static fields, which
 * the tests read and overwrite directly. Assigning a fresh group object brings back the values
 * declared below, and the tests do this after every case so that one test's changes cannot leak
 * into the next.
 */
package welmeza.handlers;

import net.minecraftforge.common.config.Config;

import welmeza.WelmeZa;

/**
 * The mod's settings, which Forge fills from config/welmeza.cfg. Every report is on and every
 * threshold 0 by default, so that each report shows out of the box.
 */
@Config(modid = WelmeZa.MODID)
public class ViralConfig {

    public static PlayerDmgedByMob playerDmgedByMob = new PlayerDmgedByMob();
    public static PlayedDealtDmg playedDealtDmg = new PlayedDealtDmg();
    public static PotionEffect potionEffect = new PotionEffect();
    public static DuraDmg duraDmg = new DuraDmg();

    public static class PlayerDmgedByMob {
        public boolean enableDamageTracking = true;
        public boolean enableViralTracking = true;
        public boolean enableRageingViral = true;
        /**
         * A hit equal to this value is not reported: with this set to 4.5, a 4.5 hit stays silent.
         */
        public double damageThres = 0;
    }

    public static class PlayedDealtDmg {
        public boolean enablePlayerDamageTracking = true;
        public double damageDealtThres = 0;
    }

    public static class PotionEffect {
        public boolean enableMobPotionEffectCounter = true;
        public int potionEffectThreshold = 0;
    }

    public static class DuraDmg {
        public boolean enableDuraDamageTracking = true;
        public int damageThres = 0;
    }
}
