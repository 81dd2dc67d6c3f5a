// Stand-in of the Bukkit server API: a block of a container type holds an inventory and
// persistent data, which its state sees.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;
import org.bukkit.inventory.Inventory;
import org.bukkit.persistence.PersistentDataContainer;

public class Block {
    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    private BlockData data = new BlockData();
    Inventory inventory;
    PersistentDataContainer persistentData;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
        String name = type.name();
        int size = type == Material.HOPPER ? 5
            : type == Material.DISPENSER || type == Material.DROPPER ? 9
            : name.endsWith("CHEST") || name.endsWith("SHULKER_BOX") || type == Material.BARREL ? 27 : 0;
        inventory = size == 0 ? null : new Inventory(size);
        persistentData = new PersistentDataContainer();
        // Chests and hoppers are Directional in Bukkit, not here.
        data = size == 9 ? new Directional() : new BlockData();
    }

    /**
     * Only inventory blocks give a TileState here; in Bukkit other tile entities, such as signs,
     * do too.
     */
    public BlockState getState() {
        if (inventory == null) return new BlockState();
        return type == Material.DISPENSER ? new Dispenser(this) : new Container(this);
    }

    public BlockData getBlockData() {
        return data;
    }

    public void setBlockData(BlockData data) {
        this.data = data;
    }

    public Block getRelative(BlockFace face) {
        return world.getBlockAt(x + face.x, y + face.y, z + face.z);
    }
}
