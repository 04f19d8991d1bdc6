// Stand-in for Minecraft 1.12.2: a kind of damage and the entity behind it, if any.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

public class DamageSource {

    private final String damageType;
    private final Entity trueSource;

    public DamageSource(String damageType, Entity trueSource) {
        this.damageType = damageType;
        this.trueSource = trueSource;
    }

    public String func_76355_l() {
        return damageType;
    }

    public Entity func_76346_g() {
        return trueSource;
    }

    // Mob attacks scale with the world's difficulty.
    public boolean func_76350_n() {
        // Minecraft also scales sources flagged for it, such as explosions; here only mobs are
        // scaled.
        return trueSource instanceof EntityLivingBase && !(trueSource instanceof EntityPlayer);
    }
}
