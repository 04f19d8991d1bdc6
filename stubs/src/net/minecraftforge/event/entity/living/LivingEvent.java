// Stand-in for Forge.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.fml.common.eventhandler.Event;

/**
 * Forge's LivingEvent extends EntityEvent, which supplies getEntity.
 */
public class LivingEvent extends Event {

    private final EntityLivingBase entityLiving;

    public LivingEvent(EntityLivingBase entity) {
        this.entityLiving = entity;
    }

    public Entity getEntity() {
        return entityLiving;
    }

    public EntityLivingBase getEntityLiving() {
        return entityLiving;
    }
}
