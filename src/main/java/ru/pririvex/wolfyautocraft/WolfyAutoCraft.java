package ru.pririvex.wolfyautocraft;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import ru.pririvex.wolfyautocraft.commands.WACCommand;
import ru.pririvex.wolfyautocraft.config.Config;
import ru.pririvex.wolfyautocraft.listeners.AnvilListener;
import ru.pririvex.wolfyautocraft.listeners.AutoCraftListener;

public class WolfyAutoCraft extends JavaPlugin {
    // Static access for code that has no plugin reference, such as AutoCraftManager.
    public static WolfyAutoCraft inst;
    private Config cfg;

    @Override
    public void onEnable() {
        inst = this;
        // Config reads getConfig(), so the default file must be in the data folder first.
        saveDefaultConfig();
        cfg = new Config(this);

        getCommand("wac").setExecutor(new WACCommand(this));
        Bukkit.getPluginManager().registerEvents(new AnvilListener(this), this);
        Bukkit.getPluginManager().registerEvents(new AutoCraftListener(this), this);
    }

    public Config getCfg() {
        return cfg;
    }
}
