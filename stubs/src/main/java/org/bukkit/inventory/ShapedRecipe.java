// Stand-in of the Bukkit server API.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe implements Recipe {
    private final ItemStack result;
    private String[] rows;
    private Map<Character, RecipeChoice> ingredients = new HashMap<>();

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.result = result;
    }

    /**
     * Row count and length go unchecked; Bukkit requires one to three rows.
     */
    public ShapedRecipe shape(String... shape) {
        Map<Character, RecipeChoice> kept = new HashMap<>();
        for (String row : shape) {
            for (char c : row.toCharArray()) kept.put(c, ingredients.get(c));
        }
        rows = shape.clone();
        ingredients = kept;
        return this;
    }

    /**
     * Unlike Bukkit, which throws, a key absent from the shape is accepted.
     */
    public ShapedRecipe setIngredient(char key, Material ingredient) {
        ingredients.put(key, new RecipeChoice.MaterialChoice(ingredient));
        return this;
    }

    public String[] getShape() {
        return rows.clone();
    }

    public Map<Character, RecipeChoice> getChoiceMap() {
        return new HashMap<>(ingredients);
    }

    @Override
    public ItemStack getResult() {
        return result.clone();
    }
}
