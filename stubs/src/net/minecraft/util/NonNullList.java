// Stand-in for Minecraft 1.12.2.
package net.minecraft.util;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Unlike Minecraft's, accepts null and can grow.
 */
public class NonNullList<E> extends ArrayList<E> {

    private NonNullList(int size, E fill) {
        super(Collections.nCopies(size, fill));
    }

    public static <E> NonNullList<E> withSize(int size, E fill) {
        return new NonNullList<>(size, fill);
    }
}
