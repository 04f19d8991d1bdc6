/*
 * Drives the mod's damage, potion and armour-wear reports by posting Forge events for a player
 * named Steve and a living entity named Zombie in a server-side world. It then compares the chat
 * with colour codes stripped and, for hits on the player, the log file. Hits go through
 * attackEntityFrom, which posts attack, hurt and damage in that order. Wear is seen only on
 * end-phase player ticks, so a wear report needs one tick before the damage change and one after
 * it. ViralConfig's groups are static, so every test that changes them relies on the @After step
 * to put the defaults back, and every test starts without a log.
 */
package welmeza;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dhanantry.scapeandrunparasites.init.SRPPotions;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import welmeza.handlers.ViralConfig;

public class TrackerTest {

    private static final File LOG = new File("config/WelmeZa_damage_taken.txt");
    /**
     * Has no true source, so its hits give the plain "Fall (x)" form with no mob name.
     */
    private static final DamageSource FALL = new DamageSource("fall", null);

    /**
     * isRemote is false, which makes this the server side; clientWorldsGiveNoReport shows that a
     * remote world gives nothing.
     */
    private final World world = new World(false, EnumDifficulty.NORMAL);
    private final EntityPlayer player = new EntityPlayer(world, "Steve");
    private final EntityLivingBase zombie = new EntityLivingBase(world, "Zombie");

    @BeforeClass
    public static void loadMod() throws ReflectiveOperationException {
        Loader.loadMod("welmeza.WelmeZa", new MinecraftServer());
    }

    @Before
    public void removeLog() {
        LOG.delete();
    }

    @After
    public void restoreDefaults() {
        // New instances undo whatever a test changed, since the next test reads these same static
        // fields.
        ViralConfig.playerDmgedByMob = new ViralConfig.PlayerDmgedByMob();
        ViralConfig.playedDealtDmg = new ViralConfig.PlayedDealtDmg();
        ViralConfig.potionEffect = new ViralConfig.PotionEffect();
        ViralConfig.duraDmg = new ViralConfig.DuraDmg();
    }

    private static List<String> plain(List<String> chat) {
        // Removes each section sign together with the one code character after it, so GRAY + text
        // compares equal to the text alone.
        return chat.stream().map(line -> line.replaceAll("\u00a7.", "")).collect(Collectors.toList());
    }

    private static void tick(EntityPlayer player) {
        // Only END-phase ticks count for wear; the last test shows that a START tick gives
        // nothing.
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
    }

    private static ItemStack boots(int damage) {
        // The stack counts as damageable only when its max damage is above 0, so this call is
        // needed for any wear report.
        ItemStack boots = new ItemStack(new ItemArmor(ItemArmor.ArmorMaterial.IRON).setMaxDamage(195));
        boots.setItemDamage(damage);
        return boots;
    }

    // Boots at damage 10, then 13, each seen by a tick.
    private static ItemStack wearBoots(EntityPlayer player) {
        ItemStack boots = boots(10);
        player.field_71071_by.field_70460_b.set(0, boots);
        tick(player);
        boots.setItemDamage(13);
        // 13 minus 10 gives the -3 in "Boots (-3)".
        tick(player);
        return boots;
    }

    private void fight(EntityPlayer player, EntityLivingBase zombie) {
        // The mob hit is 6.0 at attack and hurt, with 4.5 left after armour.
        player.attackEntityFrom(new DamageSource("mob", zombie), 6.0F, 4.5F);
        player.attackEntityFrom(FALL, 3.0F, 3.0F);
        zombie.attackEntityFrom(new DamageSource("player", player), 4.0F, 4.0F);
    }

    private void assertReportedAndLogged(String report) throws Exception {
        assertEquals(asList(report), plain(player.chat));
        // Every chat line about a hit on the player is appended to the log, prefixed by the
        // player's name in yellow, with the colour codes kept.
        assertEquals(asList("(" + TextFormatting.YELLOW + "Steve" + TextFormatting.RESET + ") " + player.chat.get(0)), Files.readAllLines(LOG.toPath()));
    }

    @Test
    public void mobHitIsReportedWithRageAndViralAndLogged() throws Exception {
        // Amplifier 1 is level II.
        player.addPotionEffect(new PotionEffect(SRPPotions.VIRA_E, 1));
        zombie.addPotionEffect(new PotionEffect(SRPPotions.RAGE_E, 1));
        player.attackEntityFrom(new DamageSource("mob", zombie), 6.0F, 4.5F);

        // Viral II gives 6.00 × (1 + 2 × 0.25) = 9.00, matching SRPConfigSystems' 0.25 per level,
        // and DR is 1 − 4.50 / 9.00 = 50%. The 5.00 base sits below the 6.00 attack that the Rage
        // II figure shows.
        assertReportedAndLogged("Zombie (5.00) with Rage II (6.00) and Viral II (9.00) dealt (4.50) damage (50.00% DR)");
    }

    @Test
    public void hitWithoutTrueSourceShowsTheHurtAmountWithViralAndIsLogged() throws Exception {
        player.addPotionEffect(new PotionEffect(SRPPotions.VIRA_E, 0));
        // Within the hurt cooldown the hurt amount is below the attack's; the report shows the hurt amount.
        MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(player, FALL, 5.0F));
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(player, FALL, 4.0F));

        assertReportedAndLogged("Fall (4.00) and Viral I (5.00)");
    }

    @Test
    public void dealtDamageIsReportedWithThePotionCount() {
        zombie.addPotionEffect(new PotionEffect(SRPPotions.RAGE_E, 1));
        zombie.addPotionEffect(new PotionEffect(SRPPotions.VIRA_E, 0));
        zombie.attackEntityFrom(new DamageSource("player", player), 4.0F, 4.0F);

        // Rage and Viral on the zombie make the count 2; their amplifiers do not enter into it.
        assertEquals(asList("Dealt (4.00) damage to Zombie with 2 potion effect/s"), plain(player.chat));
    }

    @Test
    public void armourWearAndLossAreReportedUntilLogout() {
        ItemStack boots = wearBoots(player);
        // Emptying the slot is reported as "Boots Broke".
        player.field_71071_by.field_70460_b.set(0, ItemStack.EMPTY);
        tick(player);
        player.field_71071_by.field_70460_b.set(0, boots);
        // Putting the same boots back at damage 13 gives no line.
        tick(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        boots.setItemDamage(20);
        // After logout, a rise from 13 to 20 gives no report.
        tick(player);

        assertEquals(asList("Boots (-3)", "Boots Broke"), plain(player.chat));
    }

    @Test
    public void reportsNeedMoreThanTheirThreshold() {
        zombie.addPotionEffect(new PotionEffect(SRPPotions.RAGE_E, 0));
        // Each threshold equals what the fight produces (mob hit 4.5 after armour, 4 dealt, one
        // potion effect, 3 wear), so nothing exceeds its threshold, chat stays empty and no log is
        // written.
        ViralConfig.playerDmgedByMob.damageThres = 4.5;
        ViralConfig.playedDealtDmg.damageDealtThres = 4;
        ViralConfig.potionEffect.potionEffectThreshold = 1;
        ViralConfig.duraDmg.damageThres = 3;
        fight(player, zombie);
        // A fall of exactly 4.5 is held back as well, while the fight's fall of 3 is below the
        // threshold.
        player.attackEntityFrom(FALL, 4.5F, 4.5F);
        wearBoots(player);

        assertEquals(asList(), player.chat);
        assertFalse(LOG.exists());
    }

    @Test
    public void eachSwitchSilencesItsPart() {
        player.addPotionEffect(new PotionEffect(SRPPotions.VIRA_E, 0));
        zombie.addPotionEffect(new PotionEffect(SRPPotions.RAGE_E, 1));
        // With viral and rage tracking off, the mob line loses its Rage and Viral parts, yet DR
        // still reads 1 − 4.50 / 7.50 = 40%, where 7.50 is 6.00 with Viral I's 1.25.
        ViralConfig.playerDmgedByMob.enableViralTracking = false;
        ViralConfig.playerDmgedByMob.enableRageingViral = false;
        // With dealt damage off, only the count line "Zombie with 1 potion effect/s" is left.
        ViralConfig.playedDealtDmg.enablePlayerDamageTracking = false;
        // Wear tracking is off, so wearBoots adds nothing.
        ViralConfig.duraDmg.enableDuraDamageTracking = false;
        fight(player, zombie);
        wearBoots(player);
        ViralConfig.playerDmgedByMob.enableDamageTracking = false;
        ViralConfig.potionEffect.enableMobPotionEffectCounter = false;
        // This second fight adds nothing: the damage switch silences the fall line as well as the
        // mob line, and the potion counter is off.
        fight(player, zombie);

        assertEquals(asList("Zombie (5.00) dealt (4.50) damage (40.00% DR)", "Fall (3.00)", "Zombie with 1 potion effect/s"), plain(player.chat));
    }

    @Test
    public void mobHitsScaleWithTheDifficulty() {
        EnumDifficulty[] difficulties = {EnumDifficulty.PEACEFUL, EnumDifficulty.EASY, EnumDifficulty.HARD};
        // For an attack of 4.0, these match Minecraft's scaling of mob damage to players: 0 on
        // peaceful, 4 / 2 + 1 = 3 on easy, and 4 × 1.5 = 6 on hard.
        String[] bases = {"0.00", "3.00", "6.00"};
        for (int i = 0; i < difficulties.length; i++) {
            World scaled = new World(false, difficulties[i]);
            EntityPlayer victim = new EntityPlayer(scaled, "Steve");
            DamageSource hit = new DamageSource("mob", new EntityLivingBase(scaled, "Zombie"));
            MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(victim, hit, 4.0F));
            // Only attack and damage are posted; the base comes from the scaled attack amount and
            // the dealt value from the damage amount.
            MinecraftForge.EVENT_BUS.post(new LivingDamageEvent(victim, hit, 2.0F));

            assertTrue(plain(victim.chat).get(0).startsWith("Zombie (" + bases[i] + ") dealt (2.00)"));
        }
    }

    @Test
    public void clientWorldsGiveNoReport() {
        World client = new World(true, EnumDifficulty.NORMAL);
        EntityPlayer clientPlayer = new EntityPlayer(client, "Steve");
        fight(clientPlayer, new EntityLivingBase(client, "Zombie"));
        wearBoots(clientPlayer);

        assertEquals(asList(), clientPlayer.chat);
        assertFalse(LOG.exists());
    }

    @Test
    public void otherItemsRepairsAndStartTicksGiveNoWearReport() {
        ItemStack boots = wearBoots(player);
        player.chat.clear();
        // A drop from 13 to 5 is a repair and gives no line.
        boots.setItemDamage(5);
        tick(player);
        boots.setItemDamage(9);
        // Damage 9 is seen only by a START tick, which gives nothing.
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
        // A different stack at damage 20 gives no wear line.
        player.field_71071_by.field_70460_b.set(0, boots(20));
        tick(player);

        assertEquals(asList(), player.chat);
    }
}
