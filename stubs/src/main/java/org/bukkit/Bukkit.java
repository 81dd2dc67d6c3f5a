// Stand-in of the Bukkit server API: the server's state, which StandInServer sets up.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    static final Map<String, Player> players = new HashMap<>();
    static final List<Recipe> recipes = new ArrayList<>();
    static PluginManager pluginManager = new PluginManager();

    /**
     * Lookup is case-sensitive here, unlike Bukkit, whose getPlayerExact ignores case.
     */
    public static Player getPlayerExact(String name) {
        return players.get(name);
    }

    public static Iterator<Recipe> recipeIterator() {
        return recipes.iterator();
    }

    public static boolean addRecipe(Recipe recipe) {
        return recipes.add(recipe);
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }
}
