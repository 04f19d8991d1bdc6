/*
 * Forge event handlers that report damage to and from players in chat, log damage taken to a text
 * file, and report armor durability loss. For damage taken, onLivingAttack and onPlayerHurt store
 * an earlier amount in the static baseDmg. Then onLivingDamage handles attacks by a living entity
 * and onPlayerHurtWithoutAttacker handles sources with no attacker. Both read baseDmg to derive
 * the base damage, the viral boost and the damage-reduction percentage. baseDmg is a single static
 * field, so it holds whatever the latest handled player event wrote. Per-player armor snapshots
 * live in LAST_ARMOR_STATES between ticks and are dropped on logout.
 */
package welmeza;

import com.dhanantry.scapeandrunparasites.init.SRPPotions;
import com.dhanantry.scapeandrunparasites.util.config.SRPConfigSystems;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.EnumDifficulty;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import welmeza.handlers.ViralConfig;

public class Tracker {

    private static final Logger log = LogManager.getLogger(Tracker.class);
    /**
     * Written by onLivingAttack, then overwritten by onPlayerHurt if a hurt event follows, and
     * read later by the damage-taken handlers.
     */
    private static float baseDmg = 0.0f;

    /**
     * HIGHEST priority records the hurt amount before lower-priority hurt listeners get to change
     * it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPlayerHurt(LivingHurtEvent event) {
        if (event.getEntityLiving() instanceof EntityPlayer) {
            if (!event.getEntityLiving().field_70170_p.field_72995_K) {
                baseDmg = event.getAmount();
            }
        }
    }

    /**
     * Handles only sources whose func_76346_g() is null. Attacks with a living source are reported
     * by onLivingDamage instead.
     */
    @SubscribeEvent
    public static void onPlayerHurtWithoutAttacker(LivingHurtEvent event) {

        if (!ViralConfig.playerDmgedByMob.enableDamageTracking) {
            return;
        }

        EntityLivingBase victim = event.getEntityLiving();

        if (!(victim instanceof EntityPlayer)) {
            return;
        }

        if (victim.field_70170_p.field_72995_K) {
            return;
        }

        if (event.getSource().func_76346_g() != null) {
            return;
        }

        EntityPlayer human = (EntityPlayer) victim;

        DamageSource damageSource = event.getSource();
        if (damageSource == null) return;
        float finalDamage = event.getAmount();
        PotionEffect potionViral = human.func_70660_b(SRPPotions.VIRA_E);

        // -1 marks "no viral effect", which makes the viral multiplier exactly 1 and suppresses
        // the viral text.
        int ampViral = potionViral != null ? potionViral.func_76458_c() : -1;

        sendMessageAndCalcWithoutAttacker(damageSource, human, ampViral, baseDmg, finalDamage);
    }

    /**
     * The threshold is tested on finalDamage, the event amount, but the message shows damage, the
     * stored baseDmg.
     */
    private static void sendMessageAndCalcWithoutAttacker(DamageSource dmgSource, EntityPlayer player, int ampViral, float damage, float finalDamage) {

        // With ampViral -1 this is exactly 1. With viralAmount 0.25 and amplifier 1 it is 1 + 0.25
        // * 2 = 1.5.
        float viralAmp = 1 + SRPConfigSystems.viralAmount * (ampViral + 1);
        // With damage 4 and viralAmp 1.5 this is 6.00.
        float viralDamage = damage * viralAmp;

        String viralMsg = "";

        if (ampViral != -1 && ViralConfig.playerDmgedByMob.enableViralTracking) {
            viralMsg = String.format(" and %sViral %s %s(%s%.2f%s)", TextFormatting.GREEN, translateEffectLvl(ampViral), TextFormatting.RESET, TextFormatting.GREEN, viralDamage, TextFormatting.RESET);
        }

        // The comparison is strict, so damage exactly equal to damageThres is not reported. A
        // reported line is appended to the log prefixed with the player's name and also sent to
        // the player.
        if (finalDamage > ViralConfig.playerDmgedByMob.damageThres) {
            String msg = String.format("%s%s %s(%s%.2f%s)%s", TextFormatting.GOLD, capitalizeFirst(dmgSource.func_76355_l()), TextFormatting.RESET, TextFormatting.RED, damage, TextFormatting.RESET, viralMsg);
            writeFile(String.format("(%s) %s", TextFormatting.YELLOW + player.func_70005_c_() + TextFormatting.RESET, msg));
            player.func_145747_a(new TextComponentString(msg));
        }

    }

    /**
     * "fall" becomes "Fall". Null or empty text becomes "Unknown".
     */
    private static String capitalizeFirst(String text) {
        if (text == null || text.isEmpty()) return "Unknown";
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /**
     * Runs for every attack on a player, whatever the source, and stores the amount in baseDmg.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingAttack(LivingAttackEvent event) {

        EntityLivingBase victim = event.getEntityLiving();
        if (victim.field_70170_p.field_72995_K) {
            return;
        }

        if (!(victim instanceof EntityPlayer)) {
            return;
        }

        DamageSource ds = event.getSource();
        float amount = event.getAmount();

        // Apply the world difficulty to difficulty-scaled damage
        if (ds.func_76350_n()) {
            if (victim.field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL) {
                amount = 0.0F;
            }

            if (victim.field_70170_p.func_175659_aa() == EnumDifficulty.EASY) {
                amount = Math.min(amount / 2.0F + 1.0F, amount);
            }

            if (victim.field_70170_p.func_175659_aa() == EnumDifficulty.HARD) {
                amount = amount * 3.0F / 2.0F;
            }

        }

        baseDmg = amount;

    }

    /**
     * LOWEST priority means event.getAmount() reflects every other damage listener's changes.
     * Viral is read from the victim and rage from the attacker.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingDamage(LivingDamageEvent event) {

        EntityLivingBase victim = event.getEntityLiving();

        if (!(victim instanceof EntityPlayer)) {
            return;
        }

        EntityPlayer player = (EntityPlayer) victim;

        if (victim.field_70170_p.field_72995_K) {
            return;
        }

        if (!(event.getSource().func_76346_g() instanceof EntityLivingBase)) {
            return;
        }

        EntityLivingBase attacker = (EntityLivingBase) event.getSource().func_76346_g();

        if (attacker == null) {
            return;
        }

        PotionEffect potionViral = player.func_70660_b(SRPPotions.VIRA_E);
        PotionEffect potionRage = attacker.func_70660_b(SRPPotions.RAGE_E);

        // -1 means the effect is absent. It yields multipliers of 1 and an empty level name.
        int ampViral = -1;
        int ampRage = -1;

        if (potionViral != null) {
            ampViral = potionViral.func_76458_c();
        }

        if (potionRage != null) {
            ampRage = potionRage.func_76458_c();
        }

        sendMessageAndCalc(attacker, player, ampViral, ampRage, baseDmg, event);

    }

    /**
     * Reports hits dealt by a player to any living entity. The message has two optional parts,
     * each behind its own config flag and strict threshold.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPlayerDealDamage(LivingDamageEvent event) {

        if (event.getEntity().field_70170_p.field_72995_K) {
            return;
        }

        if (!(event.getSource().func_76346_g() instanceof EntityPlayer)) {
            return;
        }

        EntityPlayer player = (EntityPlayer) event.getSource().func_76346_g();
        EntityLivingBase victim = event.getEntityLiving();

        boolean damageEnabled = ViralConfig.playedDealtDmg.enablePlayerDamageTracking;
        boolean potionEnabled = ViralConfig.potionEffect.enableMobPotionEffectCounter;

        float damage = event.getAmount();
        String victimName = victim.func_70005_c_();
        // Counts every active potion effect on the victim.
        int potionCount = victim.func_70651_bq().size();

        StringBuilder message = new StringBuilder();
        boolean showDamage = damageEnabled && damage > ViralConfig.playedDealtDmg.damageDealtThres;
        boolean showPotion = potionEnabled && potionCount > ViralConfig.potionEffect.potionEffectThreshold;

        if (showDamage) {
            message.append("Dealt (")
                    .append(TextFormatting.RED)
                    .append(String.format("%.2f", damage))
                    .append(TextFormatting.RESET)
                    .append(") damage to ")
                    .append(TextFormatting.GOLD)
                    .append(victimName)
                    .append(TextFormatting.RESET);
        }

        // With both parts, the text reads "Dealt (7.50) damage to Zombie with 3 potion effect/s".
        // With only the potion part, it reads "Zombie with 3 potion effect/s".
        if (showPotion) {
            if (showDamage) {
                message.append(" with ");
            } else {
                message.append(TextFormatting.GOLD)
                        .append(victimName)
                        .append(TextFormatting.RESET)
                        .append(" with ");
            }
            message.append(TextFormatting.YELLOW)
                    .append(potionCount)
                    .append(TextFormatting.RESET)
                    .append(" potion effect/s");
        }

        // Nothing is sent when neither part qualified.
        if (message.length() > 0) {
            player.func_145747_a(new TextComponentString(message.toString()));
        }
    }

    /**
     * The baseDmg parameter shadows the static field and receives its current value. Rage adds 0.1
     * per level, so amplifier 1 gives rageAmp 1.2.
     */
    private static void sendMessageAndCalc(EntityLivingBase attacker, EntityPlayer player, int ampViral, int ampRage, float baseDmg, LivingDamageEvent event) {

        float damage = event.getAmount();
        float viralAmp = 1 + SRPConfigSystems.viralAmount * (ampViral + 1);

        float rageAmp = (float) (1 + (ampRage + 1) * 0.1);
        // Removes the rage boost and rounds to two decimals: baseDmg 6 with rageAmp 1.2 gives
        // 5.00.
        float baseD = Math.abs(Math.round((baseDmg / rageAmp) * 100f) / 100f);

        // Percent of the viral-boosted base that did not arrive as damage. With baseDmg 6,
        // viralAmp 1.5 and damage 4.5, 4.5 / 9 = 0.5, which rounds to 50.00 and gives 100 - 50 =
        // 50.00% DR.
        float dr = Math.abs(100 - (Math.round(damage / (baseDmg * viralAmp) * 100f * 100f) / 100f));

        sendAttackerMessage(attacker, player, ampViral, ampRage, damage, viralAmp, rageAmp, baseD, dr);

    }

    /**
     * Amplifiers are zero-based, so 0 gives "I" and 9 gives "X". -1 gives an empty string, and any
     * other value is printed as a plain number, for example 10 gives "10".
     */
    public static String translateEffectLvl(int ampL) {

        switch (ampL) {
            case -1:
                return "";
            case 0:
                return "I";
            case 1:
                return "II";
            case 2:
                return "III";
            case 3:
                return "IV";
            case 4:
                return "V";
            case 5:
                return "VI";
            case 6:
                return "VII";
            case 7:
                return "VIII";
            case 8:
                return "IX";
            case 9:
                return "X";
            default:
                return Integer.toString(ampL);
        }

    }

    /**
     * The whole message is gated by enableDamageTracking. The rage figure is baseD * rageAmp and
     * the viral figure is baseD * rageAmp * viralAmp. With baseD 5, rageAmp 1.2 and viralAmp 1.5,
     * these are 6.00 and 9.00. Rage text is placed before viral text.
     */
    private static void sendAttackerMessage(EntityLivingBase attacker, EntityPlayer player, int ampViral, int ampRage, float damage, float viralAmp, float rageAmp, float baseD, float dr) {

        String viralMsg = "";
        String rageMsg = "";

        if (ViralConfig.playerDmgedByMob.enableDamageTracking) {
            if (ampViral != -1 && ViralConfig.playerDmgedByMob.enableViralTracking) {
                viralMsg = String.format(" and %sViral %s%s (%s%.2f%s)", TextFormatting.GREEN, translateEffectLvl(ampViral), TextFormatting.RESET, TextFormatting.GREEN, Math.abs(Math.round((baseD * rageAmp * viralAmp) * 100f) / 100f), TextFormatting.RESET);
            }

            if (ampRage != -1 && ViralConfig.playerDmgedByMob.enableRageingViral) {
                rageMsg = String.format(" with %sRage %s%s (%s%.2f%s)", TextFormatting.DARK_RED, translateEffectLvl(ampRage), TextFormatting.RESET, TextFormatting.DARK_RED, Math.abs(Math.round((baseD * rageAmp) * 100f) / 100f), TextFormatting.WHITE);
            }

            // Only the final damage is compared with the threshold. A passing line is logged
            // first, then sent to the player.
            if (damage > ViralConfig.playerDmgedByMob.damageThres) {
                String msg = String.format("%s%s%s%s (%s%.2f%s)%s dealt %s(%s%.2f%s) damage %s(%s%.2f%% DR%s)", TextFormatting.GOLD, attacker.func_70005_c_(), TextFormatting.RESET, TextFormatting.WHITE, TextFormatting.RED, baseD, TextFormatting.RESET, rageMsg + viralMsg, TextFormatting.WHITE, TextFormatting.RED, damage, TextFormatting.RESET, TextFormatting.WHITE, TextFormatting.AQUA, dr, TextFormatting.RESET);
                writeFile(String.format("(%s) %s", TextFormatting.YELLOW + player.func_70005_c_() + TextFormatting.RESET, msg));
                player.func_145747_a(new TextComponentString(msg));
            }
        }
    }

    /**
     * Snapshot of one armor slot from the previous tick. Comparison uses the item identity and its
     * damage value.
     */
    private static class ArmorState {
        Item item;
        int damage;
        ItemArmor.ArmorMaterial material;

        ArmorState(Item item, int damage, ItemArmor.ArmorMaterial material) {
            this.item = item;
            this.damage = damage;
            this.material = material;
        }
    }

    /**
     * Keyed by player UUID. Each array holds four slots, indexed like the armor inventory list
     * read below.
     */
    private static final Map<UUID, ArmorState[]> LAST_ARMOR_STATES = new HashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so each player tick is processed once.
        if (event.phase != TickEvent.Phase.END || event.player.field_70170_p.field_72995_K) return;

        if (!ViralConfig.duraDmg.enableDuraDamageTracking) {
            return;
        }

        EntityPlayer player = event.player;
        UUID uuid = player.func_110124_au();

        ArmorState[] currentStates = new ArmorState[4];
        ArmorState[] lastStates = LAST_ARMOR_STATES.get(uuid);

        List<String> damageReports = new ArrayList<>();

        // Names are paired with armor inventory indices 0 to 3 in this order.
        String[] slotNames = {"Boots", "Leggings", "Chestplate", "Helmet"};

        for (int i = 0; i < 4; i++) {
            ItemStack stack = player.field_71071_by.field_70460_b.get(i);
            String slotName = slotNames[i];

            // Empty or non-damageable stacks store null. Any change from a tracked item to null is
            // reported as "Broke", so taking a piece off is reported the same way.
            if (stack.func_190926_b() || !stack.func_77984_f()) {
                currentStates[i] = null;
                if (lastStates != null && lastStates[i] != null) {
                    damageReports.add(TextFormatting.YELLOW + slotName + TextFormatting.RED + " Broke");
                }
                continue;
            }

            currentStates[i] = new ArmorState(stack.func_77973_b(), stack.func_77952_i(), stack.func_77973_b() instanceof ItemArmor ? ((ItemArmor) stack.func_77973_b()).func_82812_d() : null);

            // A different item in the slot only resets the baseline, with no report. Damage values
            // rise as durability is used, so going from 10 to 13 with damageThres 2 reports "-3".
            // Repairs give a negative diff and are skipped.
            if (lastStates != null && lastStates[i] != null && lastStates[i].item == stack.func_77973_b()) {
                int damageDiff = currentStates[i].damage - lastStates[i].damage;

                if (damageDiff > 0 && ViralConfig.duraDmg.damageThres < damageDiff) {
                    damageReports.add(TextFormatting.YELLOW + slotName + TextFormatting.RESET + " (" + TextFormatting.GREEN + "-" + damageDiff + TextFormatting.RESET + ")");
                }
            }
        }

        if (!damageReports.isEmpty()) {
            String combinedReport = String.join(", ", damageReports);
            player.func_145747_a(new TextComponentString(combinedReport));
        }

        // Stored even when nothing was reported, so the next tick compares against this one.
        LAST_ARMOR_STATES.put(uuid, currentStates);
    }

    @SubscribeEvent
    public static void onPlayerLogOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // A rejoining player starts with no baseline, so their first tick reports nothing.
        LAST_ARMOR_STATES.remove(event.player.func_110124_au());
    }

    /**
     * Plays two sound events at the player with volume 100 and pitch 0.
     */
    static void playSoundMe(EntityPlayer player) {
        player.func_184185_a(SoundEvents.field_187734_u, 100.0F, 0);
        player.func_184185_a(SoundEvents.field_187689_f, 100.0F, 0);
    }

    /**
     * Opens the file in append mode on each call. Any exception, such as a missing config
     * directory, is printed and swallowed so event handling continues. The line keeps its
     * formatting codes, which /dmg later sends back.
     */
    private static void writeFile(String line) {
        try {
            File dumpFile = new File("config/WelmeZa_damage_taken.txt");

            try (PrintWriter writer = new PrintWriter(new FileWriter(dumpFile, true))) {
                writer.println(line);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
