// Stand-in of the Bukkit server API.
package org.bukkit.inventory;

import java.util.List;
import java.util.function.Predicate;

import org.bukkit.Material;

public interface RecipeChoice extends Predicate<ItemStack> {
    class MaterialChoice implements RecipeChoice {
        private final List<Material> choices;

        /**
         * Unlike Bukkit, an empty list is not rejected here.
         */
        public MaterialChoice(Material... choices) {
            this.choices = List.of(choices);
        }

        @Override
        public boolean test(ItemStack item) {
            return choices.contains(item.getType());
        }
    }
}
