// Stand-in for Forge.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;

/**
 * Unlike Forge's: no cancel, no setAmount.
 */
public class LivingDamageEvent extends LivingSourceEvent {

    public LivingDamageEvent(EntityLivingBase entity, DamageSource source, float amount) {
        super(entity, source, amount);
    }
}
