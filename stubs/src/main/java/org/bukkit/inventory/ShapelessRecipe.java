// Stand-in of the Bukkit server API.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapelessRecipe implements Recipe {
    private final ItemStack result;
    private final List<RecipeChoice> ingredients = new ArrayList<>();

    public ShapelessRecipe(NamespacedKey key, ItemStack result) {
        this.result = result;
    }

    /**
     * Unlike Bukkit, which throws past nine, no ingredient cap applies here.
     */
    public ShapelessRecipe addIngredient(Material ingredient) {
        ingredients.add(new RecipeChoice.MaterialChoice(ingredient));
        return this;
    }

    public List<RecipeChoice> getChoiceList() {
        return new ArrayList<>(ingredients);
    }

    @Override
    public ItemStack getResult() {
        return result.clone();
    }
}
