/* Stand-in for Minecraft 1.21.11's class_638: the client world, holding entities and solid blocks. */
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class class_638 extends class_1937 {

    private final List<class_1297> entities = new ArrayList<>();
    private final Set<class_2338> solid = new HashSet<>();

    /** Adds an entity; a drop on the spot of a drop of the same item joins that one instead, as the game merges them. */
    public void add(class_1297 entity) {
        for (class_1297 e : entities) {
            if (entity instanceof class_1542 drop && e instanceof class_1542 lying && lying.merge(drop)) {
                return;
            }
        }
        entities.add(entity);
    }

    public void setBlock(int x, int y, int z, boolean stone) {
        if (stone) {
            solid.add(new class_2338(x, y, z));
        } else {
            solid.remove(new class_2338(x, y, z));
        }
    }

    public Iterable<class_1297> method_18112() {
        return entities;
    }

    public class_2680 method_8320(class_2338 pos) {
        return solid.contains(pos) ? class_2680.STONE : class_2680.AIR;
    }

    /** Block ray cast: the nearest solid block the segment enters. */
    public class_3965 method_17742(class_3959 clip) {
        class_243 best = null;
        for (class_2338 p : solid) {
            class_243 hit = new class_238(p.x, p.y, p.z, p.x + 1, p.y + 1, p.z + 1)
                    .method_992(clip.from(), clip.to()).orElse(null);
            if (hit != null && (best == null || hit.method_1025(clip.from()) < best.method_1025(clip.from()))) {
                best = hit;
            }
        }
        return best == null ? new class_3965(class_239.class_240.MISS, clip.to())
                : new class_3965(class_239.class_240.field_1332, best);
    }
}
