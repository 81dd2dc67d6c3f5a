// Stand-in of the Bukkit server API: the persistent data is a copy until update().
package org.bukkit.block;

import org.bukkit.persistence.PersistentDataContainer;

public class TileState extends BlockState {
    final Block block;
    private final PersistentDataContainer persistentData;

    TileState(Block block) {
        this.block = block;
        persistentData = block.persistentData.copy();
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return persistentData;
    }

    public boolean update() {
        block.persistentData = persistentData.copy();
        return true;
    }
}
