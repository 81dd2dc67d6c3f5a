/*
 * Handles the admin command: after a permission check it either reloads the shared Config or gives
 * a player autocraft dispensers, and it falls back to the usage lines for missing or unknown
 * subcommands. Every text comes from a Config getter and is sent only when it is non-null and
 * non-empty. Every path returns true, so the server never prints the command's own usage.
 */
package ru.pririvex.wolfyautocraft.commands;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

import ru.pririvex.wolfyautocraft.WolfyAutoCraft;
import ru.pririvex.wolfyautocraft.config.Config;
import ru.pririvex.wolfyautocraft.utils.AutoCraftUtils;

public class WACCommand implements CommandExecutor {
    private final WolfyAutoCraft plugin;

    public WACCommand(WolfyAutoCraft plugin) {
        this.plugin = plugin;
    }

    /**
     * Sends each configured usage line in order; nothing is sent while Config has no usage list,
     * which stays null until a non-empty list is read.
     */
    public void sendUsageMsg(CommandSender sender, Config cfg) {
        List<String> msgUsage = cfg.getMsgUsage();
        if (msgUsage != null && !msgUsage.isEmpty()) {
            for (String l : msgUsage) {
                sender.sendMessage(l);
            }
        }
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command cmd, 
                           @NotNull String label, String[] args) {
        Config cfg = plugin.getCfg();

        // The permission check comes before any argument handling, so without the permission even
        // the usage lines are not shown.
        if (!sender.hasPermission("wolfyautocraft.admin")) {
            String noPerm = cfg.getMsgNoPermission();
            if (noPerm != null && !noPerm.isEmpty()) {
                sender.sendMessage(noPerm);
            }
            return true;
        }

        if (args.length == 0) {
            sendUsageMsg(sender, cfg);
            return true;
        }

        // Lower-casing makes subcommands case-insensitive, so RELOAD and reload both match.
        String sub = args[0].toLowerCase();
        switch (sub) {
            case "reload" -> {
                // Rereads the file into the same Config object, so later calls through
                // plugin.getCfg() see the new values.
                cfg.loadConfig(true);
                String reloadSuc = cfg.getMsgReloadSuccess();
                if (reloadSuc != null && !reloadSuc.isEmpty()) {
                    sender.sendMessage(reloadSuc);
                }
            }
            case "give" -> {
                if (args.length < 2) {
                    sendUsageMsg(sender, cfg);
                    return true;
                }

                // Only an exact name of an online player matches.
                Player target = Bukkit.getPlayerExact(args[1]);
                if (target == null) {
                    String notFound = cfg.getMsgPlayerNotFound();
                    if (notFound != null && !notFound.isEmpty()) {
                        sender.sendMessage(Config.format(notFound, "%player%", args[1]));
                    }
                    return true;
                }

                // Amount defaults to 1, and a non-number or a value of zero or less also gives 1;
                // for example, "give name abc" and "give name -5" both give one dispenser.
                int amount = 1;
                if (args.length >= 3) {
                    try {
                        amount = Integer.parseInt(args[2]);
                        if (amount <= 0) amount = 1;
                    } catch (NumberFormatException ignored) {
                    }
                }

                ItemStack item = new ItemStack(Material.DISPENSER, amount);
                AutoCraftUtils.setACItem(item, plugin);
                // What does not fit is not given, and the message tells the amount that was.
                for (ItemStack rest : target.getInventory().addItem(item).values()) amount -= rest.getAmount();

                String giveSuc = cfg.getMsgGiveSuccess();
                if (giveSuc != null && !giveSuc.isEmpty()) {
                    sender.sendMessage(Config.format(giveSuc, 
                        "%player%", target.getName(),
                        "%amount%", String.valueOf(amount)
                    ));
                }
            }
            default -> {
                sendUsageMsg(sender, cfg);
            }
        }
        return true;
    }
}
