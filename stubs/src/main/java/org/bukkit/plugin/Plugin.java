// Stand-in of the Bukkit server API.
package org.bukkit.plugin;

public interface Plugin {
    String getName();
}
