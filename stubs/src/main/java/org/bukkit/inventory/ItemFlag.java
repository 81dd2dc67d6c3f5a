// Stand-in of the Bukkit server API.
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ENCHANTS
}
