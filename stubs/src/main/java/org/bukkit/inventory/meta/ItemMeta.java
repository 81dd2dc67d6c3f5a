// Stand-in of the Bukkit server API.
package org.bukkit.inventory.meta;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new HashMap<>();
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private PersistentDataContainer persistentData = new PersistentDataContainer();

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    /**
     * Hands back the held list itself, where Bukkit returns a copy.
     */
    public List<String> getLore() {
        return lore;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }

    /**
     * Always returns true and ignores the level-restriction flag, unlike Bukkit, which returns
     * false for an invalid level when the flag is false.
     */
    public boolean addEnchant(Enchantment enchant, int level, boolean ignoreLevelRestriction) {
        enchants.put(enchant, level);
        return true;
    }

    public boolean hasEnchant(Enchantment enchant) {
        return enchants.containsKey(enchant);
    }

    public void addItemFlags(ItemFlag... itemFlags) {
        flags.addAll(List.of(itemFlags));
    }

    public boolean hasItemFlag(ItemFlag flag) {
        return flags.contains(flag);
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return persistentData;
    }

    @Override
    public ItemMeta clone() {
        ItemMeta copy = new ItemMeta();
        copy.displayName = displayName;
        copy.lore = lore;
        copy.enchants = new HashMap<>(enchants);
        copy.flags = EnumSet.copyOf(flags);
        copy.persistentData = persistentData.copy();
        return copy;
    }

    private List<Object> state() {
        return Arrays.asList(displayName, lore, enchants, flags, persistentData);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemMeta other && state().equals(other.state());
    }

    @Override
    public int hashCode() {
        return state().hashCode();
    }
}
