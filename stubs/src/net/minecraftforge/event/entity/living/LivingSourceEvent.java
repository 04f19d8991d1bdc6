// Stand-in for Forge: what the attack, hurt and damage events share; Forge has no such class.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;

abstract class LivingSourceEvent extends LivingEvent {

    private final DamageSource source;
    private final float amount;

    LivingSourceEvent(EntityLivingBase entity, DamageSource source, float amount) {
        super(entity);
        this.source = source;
        this.amount = amount;
    }

    public DamageSource getSource() {
        return source;
    }

    public float getAmount() {
        return amount;
    }
}
