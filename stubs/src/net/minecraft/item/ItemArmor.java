// Stand-in for Minecraft 1.12.2.
package net.minecraft.item;

public class ItemArmor extends Item {

    public enum ArmorMaterial {
        LEATHER, CHAIN, IRON, GOLD, DIAMOND
    }

    private final ArmorMaterial material;

    public ItemArmor(ArmorMaterial material) {
        // Unlike Minecraft, sets no slot or durability.
        this.material = material;
    }

    public ArmorMaterial func_82812_d() {
        return material;
    }
}
