// Stand-in of the Bukkit server API.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends CommandSender {
    /**
     * 36 slots here; Bukkit's player inventory also holds armour and off-hand slots.
     */
    private final Inventory inventory = new Inventory(36);

    public Player(String name, boolean op) {
        super(name, op);
    }

    public Inventory getInventory() {
        return inventory;
    }
}
