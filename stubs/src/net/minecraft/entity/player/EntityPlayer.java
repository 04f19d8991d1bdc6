// Stand-in for Minecraft 1.12.2: a player, whose chat is printed and kept.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public class EntityPlayer extends EntityLivingBase {

    public final InventoryPlayer field_71071_by = new InventoryPlayer();
    public final List<String> chat = new ArrayList<>();

    public EntityPlayer(World world, String name) {
        super(world, name);
    }

    /**
     * Minecraft shows or sends the message; this stub keeps it in chat and prints it.
     */
    @Override
    public void func_145747_a(ITextComponent component) {
        chat.add(component.func_150260_c());
        System.out.println("[" + func_70005_c_() + "] " + component.func_150260_c());
    }
}
