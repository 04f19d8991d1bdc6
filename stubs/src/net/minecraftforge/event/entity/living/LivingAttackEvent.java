// Stand-in for Forge.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;

/**
 * Not cancelable, unlike Forge's.
 */
public class LivingAttackEvent extends LivingSourceEvent {

    public LivingAttackEvent(EntityLivingBase entity, DamageSource source, float amount) {
        super(entity, source, amount);
    }
}
