/*
 * Marks dispensers as auto-crafters with a byte flag under the configured key: setACItem puts it
 * on an item together with the configured name, optional glint and lore, setAutoCraftBlock writes
 * it onto a block's state, and isAutoCraft looks for it on a dispenser.
 */
package ru.pririvex.wolfyautocraft.utils;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.block.TileState;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

import ru.pririvex.wolfyautocraft.WolfyAutoCraft;

public class AutoCraftUtils {
    public static void setACItem(ItemStack result, WolfyAutoCraft plugin) {
        ItemMeta meta = result.getItemMeta();

        meta.setDisplayName(plugin.getCfg().getAutoCraftName());

        if (plugin.getCfg().getGlowEnabled()) {
            // Hidden enchantment gives the item a glint
            meta.addEnchant(Enchantment.LURE, 1, true);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }

        // The value 1 is only a marker; isAutoCraft checks that the key is present, not its value.
        meta.getPersistentDataContainer().set(plugin.getCfg().getAutoCraftKey(), PersistentDataType.BYTE, (byte) 1);

        List<String> lore = plugin.getCfg().getAutoCraftLore();
        // Null or empty configured lore leaves the item's existing lore unchanged.
        if (lore != null && !lore.isEmpty()) {
            meta.setLore(lore);
        }

        // The meta edits take effect only once written back here.
        result.setItemMeta(meta);
    }

    public static boolean isAutoCraft(Block block) {
        if (block.getType() != Material.DISPENSER) return false;

        if (block.getState() instanceof TileState tile) {
            // Found only if the key passed to setAutoCraftBlock equals this configured key.
            return tile.getPersistentDataContainer().has(WolfyAutoCraft.inst.getCfg().getAutoCraftKey(), PersistentDataType.BYTE);
        }

        return false;
    }

    public static void setAutoCraftBlock(TileState tile, NamespacedKey key) {
        tile.getPersistentDataContainer().set(key, PersistentDataType.BYTE, (byte) 1);
        // The tile is a state snapshot, so without update() the flag never reaches the world
        // block.
        tile.update();
    }
}
