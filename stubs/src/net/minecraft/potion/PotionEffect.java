// Stand-in for Minecraft 1.12.2.
package net.minecraft.potion;

public class PotionEffect {

    private final Potion potion;
    private final int amplifier;

    /**
     * Minecraft's two-argument form takes a duration, not an amplifier.
     */
    public PotionEffect(Potion potion, int amplifier) {
        this.potion = potion;
        this.amplifier = amplifier;
    }

    public Potion getPotion() {
        return potion;
    }

    public int func_76458_c() {
        return amplifier;
    }
}
