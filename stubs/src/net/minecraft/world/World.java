// Stand-in for Minecraft 1.12.2.
package net.minecraft.world;

public class World {

    public final boolean field_72995_K;
    private final EnumDifficulty difficulty;

    /**
     * Difficulty is fixed here, while Minecraft's world reads it from changeable world info.
     */
    public World(boolean isRemote, EnumDifficulty difficulty) {
        this.field_72995_K = isRemote;
        this.difficulty = difficulty;
    }

    public EnumDifficulty func_175659_aa() {
        return difficulty;
    }
}
