/*
 * Holds the plugin's settings and message texts, which loadConfig reads from the plugin's
 * FileConfiguration into fields, once in the constructor and again on each reload command. Texts
 * pass through HexUtils.translate as they are read, so the getters return strings ready to send,
 * while renameIn is kept raw. Other classes read values only through the getters, and the static
 * format fills placeholders in a message.
 */
package ru.pririvex.wolfyautocraft.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.file.FileConfiguration;

import ru.pririvex.wolfyautocraft.WolfyAutoCraft;
import ru.pririvex.wolfyautocraft.utils.HexUtils;

public class Config {
    private final WolfyAutoCraft plugin;
    /**
     * Built once per instance from the plugin namespace and the key "autocraft"; loadConfig does
     * not touch it.
     */
    private final NamespacedKey autoCraftKey;

    private String autoCraftName;
    private String renameIn;
    private boolean glowEnabled;

    /**
     * Stays null until a non-empty lore list is read, so callers must handle null.
     */
    private List<String> autoCraftLore = null;
    private Set<Material> containerTypes;

    private String msgReloadSuccess;
    private String msgNoPermission;
    private String msgPlayerNotFound;
    private String msgGiveSuccess;
    private List<String> msgUsage;
    private boolean anvilRename;

    public Config(WolfyAutoCraft plugin) {
        this.plugin = plugin;
        this.autoCraftKey = new NamespacedKey(plugin, "autocraft");

        loadConfig(false);
    }

    /**
     * reload is true when the file is read again from disk. The constructor passes false
     * and uses the config the plugin already holds.
     */
    public void loadConfig(boolean reload) {
        if (reload) plugin.reloadConfig();
        FileConfiguration config = plugin.getConfig();

        // Stored without colour translation; the anvil listener compares it with colour-stripped
        // rename text, ignoring case.
        renameIn = config.getString("autocraft.renameIn", "автокрафт");
        autoCraftName = HexUtils.translate(
            config.getString("autocraft.name", "&#b595e8Автокрафт")
        );
        glowEnabled = config.getBoolean("autocraft.glow", true);
        anvilRename = config.getBoolean("autocraft.anvilRenameForGetItem", true);

        // Fixed in code rather than read from the file; Set.of gives an immutable set that is
        // rebuilt on each load. AutoCraftManager accepts only these block types as source and
        // target.
        containerTypes = Set.of(
            Material.CHEST, Material.TRAPPED_CHEST, Material.BARREL,
            Material.SHULKER_BOX, Material.WHITE_SHULKER_BOX,
            Material.ORANGE_SHULKER_BOX, Material.MAGENTA_SHULKER_BOX,
            Material.LIGHT_BLUE_SHULKER_BOX, Material.YELLOW_SHULKER_BOX,
            Material.LIME_SHULKER_BOX, Material.PINK_SHULKER_BOX,
            Material.GRAY_SHULKER_BOX, Material.LIGHT_GRAY_SHULKER_BOX,
            Material.CYAN_SHULKER_BOX, Material.PURPLE_SHULKER_BOX,
            Material.BLUE_SHULKER_BOX, Material.BROWN_SHULKER_BOX,
            Material.GREEN_SHULKER_BOX, Material.RED_SHULKER_BOX,
            Material.BLACK_SHULKER_BOX, Material.DISPENSER,
            Material.DROPPER, Material.HOPPER
        );

        // getStringList gives an empty list for a missing key, and an empty or missing list leaves
        // autoCraftLore unchanged.
        List<String> rawLore = config.getStringList("autocraft.lore");
        List<String> colorLore = new ArrayList<>();
        if (!rawLore.isEmpty()) {
            for (String s : rawLore) {
                colorLore.add(HexUtils.translate(s));
            }
            autoCraftLore = colorLore;
        }

        msgReloadSuccess = HexUtils.translate(
            config.getString("messages.reload-success", 
                            "&aКонфигурация успешно перезагружена!")
        );
        msgNoPermission = HexUtils.translate(
            config.getString("messages.no-permission", 
                        "&cУ тебя нет прав на выполнение этой команды!")
        );
        msgPlayerNotFound = HexUtils.translate(
            config.getString("messages.player-not-found", 
                        "&cИгрок &f%player% &cне найден!")
        );
        msgGiveSuccess = HexUtils.translate(
            config.getString("messages.give-success", 
                        "&aВыдано &f%amount%x &aпредмет(ов) автокрафта &fигроку &a%player%!")
        );

        // Follows the same rule as the lore: usage is replaced only by a non-empty list, and
        // sendUsageMsg in WACCommand skips a null one.
        List<String> rawUsage = config.getStringList("messages.usage");
        List<String> usage = new ArrayList<>();
        if (!rawUsage.isEmpty()) {
            for (String s : rawUsage) {
                usage.add(HexUtils.translate(s));
            }
            msgUsage = usage;
        }
    }

    public NamespacedKey getAutoCraftKey() {
        return autoCraftKey;
    }

    public String getRenameIn() {
        return renameIn;
    }

    public boolean isAnvilRename() {
        return anvilRename;
    }

    public String getAutoCraftName() {
        return autoCraftName;
    }

    public boolean getGlowEnabled() {
        return glowEnabled;
    }

    public List<String> getAutoCraftLore() {
        return this.autoCraftLore;
    }

    public Set<Material> getContainerTypes() {
        return containerTypes;
    }

    public String getMsgReloadSuccess() {
        return msgReloadSuccess;
    }

    public String getMsgNoPermission() {
        return msgNoPermission;
    }

    public String getMsgPlayerNotFound() {
        return msgPlayerNotFound;
    }

    public String getMsgGiveSuccess() {
        return msgGiveSuccess;
    }

    public List<String> getMsgUsage() {
        return msgUsage;
    }

    /**
     * Replaces placeholders given as key, value pairs, in order, using String.replace so every
     * occurrence changes; a null message or a null array returns the message as is.
     */
    public static String format(String message, String... replacements) {
        if (message == null || replacements == null) return message;
        
        String result = message;
        // The test i + 1 < length keeps to whole pairs, so a trailing key without a value is
        // ignored; for example, format("Given %amount%x", "%amount%", "3") gives "Given 3x".
        for (int i = 0; i + 1 < replacements.length; i += 2) {
            result = result.replace(replacements[i], replacements[i + 1]);
        }
        return result;
    }
}
