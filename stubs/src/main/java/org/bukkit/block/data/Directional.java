// Stand-in of the Bukkit server API.
package org.bukkit.block.data;

import org.bukkit.block.BlockFace;

public class Directional extends BlockData {
    private BlockFace facing = BlockFace.NORTH;

    public BlockFace getFacing() {
        return facing;
    }

    /**
     * Accepts any face; Bukkit throws for a face not in getFaces().
     */
    public void setFacing(BlockFace facing) {
        this.facing = facing;
    }
}
