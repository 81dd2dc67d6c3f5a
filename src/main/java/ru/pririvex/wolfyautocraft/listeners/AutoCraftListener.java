package ru.pririvex.wolfyautocraft.listeners;

import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.block.TileState;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.persistence.PersistentDataType;

import ru.pririvex.wolfyautocraft.WolfyAutoCraft;
import ru.pririvex.wolfyautocraft.managers.AutoCraftManager;
import ru.pririvex.wolfyautocraft.utils.AutoCraftUtils;

/**
 * Marks a placed autocraft dispenser, and makes a marked one craft instead of dispensing when it
 * fires.
 */
public class AutoCraftListener implements Listener {
    private final WolfyAutoCraft plugin;

    public AutoCraftListener(WolfyAutoCraft plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlace(BlockPlaceEvent event) {
        NamespacedKey key = plugin.getCfg().getAutoCraftKey();
        // The item's tag moves to the block, which loses the item's meta once placed.
        if (event.getItemInHand().getItemMeta().getPersistentDataContainer().has(key, PersistentDataType.BYTE)
                && event.getBlockPlaced().getState() instanceof TileState tile) {
            AutoCraftUtils.setAutoCraftBlock(tile, key);
        }
    }

    @EventHandler
    public void onDispense(BlockDispenseEvent event) {
        Block block = event.getBlock();
        if (!AutoCraftUtils.isAutoCraft(block)) return;

        // Cancelled so the pattern stays in the dispenser.
        event.setCancelled(true);
        AutoCraftManager.processAutoCraft(block);
    }
}
