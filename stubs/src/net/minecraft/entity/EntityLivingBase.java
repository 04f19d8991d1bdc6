// Stand-in for Minecraft 1.12.2: a living entity with its active potion effects.
package net.minecraft.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class EntityLivingBase extends Entity {

    private final Map<Potion, PotionEffect> activePotions = new LinkedHashMap<>();

    public EntityLivingBase(World world, String name) {
        super(world, name);
    }

    public void addPotionEffect(PotionEffect effect) {
        activePotions.put(effect.getPotion(), effect);
    }

    public PotionEffect func_70660_b(Potion potion) {
        return activePotions.get(potion);
    }

    public Collection<PotionEffect> func_70651_bq() {
        return activePotions.values();
    }

    /**
     * The game's damage path as Forge hooks it: the attack, then the hurt before armour, then the
     * damage after armour.
     */
    public void attackEntityFrom(DamageSource source, float amount, float afterArmour) {
        // Minecraft takes no after-armour amount and applies a cooldown, cancelling and health
        // loss; here all three events always fire with the given amounts.
        MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount));
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(this, source, amount));
        MinecraftForge.EVENT_BUS.post(new LivingDamageEvent(this, source, afterArmour));
    }
}
