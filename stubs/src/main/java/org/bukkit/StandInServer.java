// Stand-in of the server that hosts the plug-in (not part of the Bukkit API): loads it as a server
// does, keeps players online, and runs command lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
    /** Has every permission and prints what it is sent, without colour codes. */
    public final CommandSender console = new CommandSender("CONSOLE", true) {
        @Override
        public void sendMessage(String message) {
            super.sendMessage(message);
            System.out.println(ChatColor.stripColor(message));
        }
    };
    public final World world = new World();
    private JavaPlugin plugin;

    public StandInServer() {
        Bukkit.players.clear();
        Bukkit.recipes.clear();
        Bukkit.pluginManager = new PluginManager();
    }

    /** Loads the plug-in whose plugin.yml is on the classpath, with pluginsFolder/NAME as its data folder. */
    public JavaPlugin load(File pluginsFolder) throws Exception {
        Map<String, Object> description;
        try (InputStream in = getClass().getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        Map<?, ?> commands = (Map<?, ?>) description.getOrDefault("commands", Map.of());
        plugin.init(name, new File(pluginsFolder, name), commands.keySet().stream().map(String::valueOf).toList());
        System.out.println("[" + name + "] Enabling " + name + " v" + description.get("version"));
        plugin.onEnable();
        return plugin;
    }

    public Player online(String name, boolean op) {
        Player player = new Player(name, op);
        Bukkit.players.put(name, player);
        return player;
    }

    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return;
        }
        command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** Puts the players named as arguments online and runs each input line as a console command. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        server.load(new File("plugins"));
        for (String name : args) server.online(name, false);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) {
            if (!line.isBlank()) server.dispatch(server.console, line);
        }
    }
}
