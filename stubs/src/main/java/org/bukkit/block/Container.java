// Stand-in of the Bukkit server API: the inventory is the block's own, live.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Container extends TileState {
    Container(Block block) {
        super(block);
    }

    public Inventory getInventory() {
        return block.inventory;
    }
}
