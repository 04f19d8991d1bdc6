// Stand-in for Minecraft 1.12.2.
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.command.ICommandSender;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;

public class Entity implements ICommandSender {

    public World field_70170_p;
    private final String name;
    private final UUID uuid = UUID.randomUUID();

    public Entity(World world, String name) {
        this.field_70170_p = world;
        this.name = name;
    }

    @Override
    public String func_70005_c_() {
        return name;
    }

    @Override
    public boolean func_70003_b(int permLevel, String commandName) {
        return permLevel <= 0;
    }

    public UUID func_110124_au() {
        return uuid;
    }

    /**
     * Plays nothing here; Minecraft plays the sound at the entity.
     */
    public void func_184185_a(SoundEvent sound, float volume, float pitch) {
    }
}
