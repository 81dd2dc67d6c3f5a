// Stand-in of the Bukkit server API.
package org.bukkit.event;

public abstract class Event {
}
