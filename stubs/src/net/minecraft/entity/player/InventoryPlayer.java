// Stand-in for Minecraft 1.12.2.
package net.minecraft.entity.player;

import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class InventoryPlayer {

    // Boots, leggings, chestplate, helmet.
    public final NonNullList<ItemStack> field_70460_b = NonNullList.withSize(4, ItemStack.EMPTY);
}
