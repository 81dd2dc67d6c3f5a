/*
 * Turns a dispenser into an autocraft item at the anvil. When the anvil's result is a dispenser
 * and the rename text, with colour codes stripped, equals the configured renameIn ignoring case,
 * the result is marked through AutoCraftUtils and set back on the event.
 */
package ru.pririvex.wolfyautocraft.listeners;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.inventory.ItemStack;

import ru.pririvex.wolfyautocraft.WolfyAutoCraft;
import ru.pririvex.wolfyautocraft.utils.AutoCraftUtils;

public class AnvilListener implements Listener {
    private final WolfyAutoCraft plugin;

    public AnvilListener(WolfyAutoCraft plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onAnvilRename(PrepareAnvilEvent event) {
        // The setting is read on every event, so a reload takes effect at once.
        if (!plugin.getCfg().isAnvilRename()) return;

        if (event.getResult() == null) return;

        ItemStack result = event.getResult();
        if (result.getType() != Material.DISPENSER) return;

        String renameText = event.getInventory().getRenameText();
        if (renameText == null) return;

        if (ChatColor.stripColor(renameText).equalsIgnoreCase(plugin.getCfg().getRenameIn())) {
            AutoCraftUtils.setACItem(result, plugin);
            event.setResult(result);
        }
    }
}
