// Stand-in of the Bukkit server API: an op has every permission; what it is sent is kept.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {
    private final String name;
    private final boolean op;
    /** Not in the real API: the messages sent to this sender. */
    public final List<String> received = new ArrayList<>();

    public CommandSender(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public void sendMessage(String message) {
        received.add(message);
    }

    public boolean hasPermission(String permission) {
        return op;
    }

    public String getName() {
        return name;
    }
}
