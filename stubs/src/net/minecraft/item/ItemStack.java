// Stand-in for Minecraft 1.12.2.
package net.minecraft.item;

public class ItemStack {

    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;
    private int damage;

    public ItemStack(Item item) {
        this.item = item;
    }

    public boolean func_190926_b() {
        // Only a null item is empty here; Minecraft also checks the count.
        return item == null;
    }

    public boolean func_77984_f() {
        return !func_190926_b() && item.maxDamage > 0;
    }

    public Item func_77973_b() {
        return item;
    }

    public int func_77952_i() {
        return damage;
    }

    public void setItemDamage(int damage) {
        this.damage = damage;
    }
}
