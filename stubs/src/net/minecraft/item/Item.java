// Stand-in for Minecraft 1.12.2.
package net.minecraft.item;

public class Item {

    int maxDamage;

    public Item setMaxDamage(int maxDamage) {
        this.maxDamage = maxDamage;
        return this;
    }
}
