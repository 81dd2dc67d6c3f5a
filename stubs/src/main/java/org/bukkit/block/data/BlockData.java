// Stand-in of the Bukkit server API.
package org.bukkit.block.data;

public class BlockData {
}
