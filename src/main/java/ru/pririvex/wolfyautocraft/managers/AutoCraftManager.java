/*
 * Runs one craft for a dispenser block. The dispenser's nine slots act only as the pattern,
 * ingredients come from the container behind it along its facing, and the result goes to the
 * container in front. processAutoCraft finds the first server recipe, shaped or shapeless, that
 * the pattern matches, checks that the source holds one item per filled pattern slot, inserts the
 * result and only then takes the ingredients, undoing the insert when the result does not fully
 * fit. The pattern items themselves are never consumed, and the methods keep no state between
 * calls.
 */
package ru.pririvex.wolfyautocraft.managers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Container;
import org.bukkit.block.Dispenser;
import org.bukkit.block.data.Directional;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;

import ru.pririvex.wolfyautocraft.WolfyAutoCraft;

public class AutoCraftManager {
    public static void processAutoCraft(Block block) {
        Dispenser dispenser = (Dispenser) block.getState();
        Block backContainer = getRelative(block, true);
        Block frontContainer = getRelative(block, false);
        // Both containers must exist and be of a configured type, or nothing happens.
        if (backContainer == null || frontContainer == null) return;

        // The dispenser contents serve as the recipe pattern; ingredients come from the container behind it
        Inventory matrix = dispenser.getInventory();
        Inventory source = ((Container) backContainer.getState()).getInventory();
        Inventory target = ((Container) frontContainer.getState()).getInventory();

        // An empty pattern ends the call before the search over all server recipes.
        boolean hasItems = false;
        for (int i = 0; i < 9; i++) {
            ItemStack item = matrix.getItem(i);
            if (item != null && item.getType() != Material.AIR) {
                hasItems = true;
                break;
            }
        }

        if (!hasItems) {
            return;
        }

        ItemStack[] craftingGrid = new ItemStack[9];
        for (int i = 0; i < 9; i++) {
            craftingGrid[i] = matrix.getItem(i);
        }

        ItemStack result = findMatchingRecipe(craftingGrid);
        if (result == null) return;

        // The recipe is matched first and the ingredients are checked second; neither step changes
        // any inventory.
        if (!hasRequiredItemsForCraft(matrix, source)) return;

        // The copy keeps the recipe's own result unchanged when setAmount runs below.
        ItemStack finalResult = result.clone();

        HashMap<Integer, ItemStack> leftover = target.addItem(finalResult);
        if (!leftover.isEmpty()) {
            // The part that fit is taken back, so nothing is made without ingredients.
            finalResult.setAmount(result.getAmount() - leftover.get(0).getAmount());
            target.removeItem(finalResult);
            return;
        }

        // Ingredients are taken only after the whole result has been placed.
        consumeItemsForCraft(matrix, source);
    }

    /**
     * back selects the face opposite the dispenser's facing, otherwise the facing itself. The
     * block there counts only if its state is a Container and its type is in Config's container
     * set, and otherwise the method returns null, as it also does for non-directional block data.
     */
    private static Block getRelative(Block dispenser, boolean back) {
        if (dispenser.getBlockData() instanceof Directional dir) {
            BlockFace face = back ? dir.getFacing().getOppositeFace() : dir.getFacing();
            Block rel = dispenser.getRelative(face);
            return (rel.getState() instanceof Container && 
                   WolfyAutoCraft.inst.getCfg().getContainerTypes().contains(rel.getType())) ? rel : null;
        }
        return null;
    }

    /**
     * Counts one needed item per filled pattern slot by Material, ignoring the pattern's stack
     * size and item meta, and compares that with the amounts summed across the source. For
     * example, three OAK_PLANKS slots need at least three planks in any source slots, and an empty
     * pattern returns false.
     */
    private static boolean hasRequiredItemsForCraft(Inventory matrix, Inventory source) {
        Map<Material, Integer> neededForCraft = new HashMap<>();
        for (int i = 0; i < 9; i++) {
            ItemStack item = matrix.getItem(i);
            if (item != null && item.getType() != Material.AIR) {
                neededForCraft.put(item.getType(), 
                    neededForCraft.getOrDefault(item.getType(), 0) + 1);
            }
        }

        if (neededForCraft.isEmpty()) return false;

        Map<Material, Integer> available = new HashMap<>();
        for (ItemStack item : source.getContents()) {
            if (item != null && item.getType() != Material.AIR) {
                available.put(item.getType(), 
                    available.getOrDefault(item.getType(), 0) + item.getAmount());
            }
        }

        for (Map.Entry<Material, Integer> entry : neededForCraft.entrySet()) {
            Material material = entry.getKey();
            int needed = entry.getValue();
            if (available.getOrDefault(material, 0) < needed) {
                return false;
            }
        }

        return true;
    }

    /**
     * Takes one item per filled pattern slot from the first source slots that hold that Material,
     * scanning from slot 0. A slot brought to zero is cleared, and any other slot is written back
     * with setItem.
     */
    private static void consumeItemsForCraft(Inventory matrix, Inventory source) {
        for (int i = 0; i < 9; i++) {
            ItemStack required = matrix.getItem(i);
            if (required != null && required.getType() != Material.AIR) {
                Material material = required.getType();
                int remaining = 1;

                for (int j = 0; j < source.getSize() && remaining > 0; j++) {
                    ItemStack slot = source.getItem(j);
                    if (slot != null && slot.getType() == material) {
                        int take = Math.min(slot.getAmount(), remaining);
                        slot.setAmount(slot.getAmount() - take);
                        remaining -= take;
                        if (slot.getAmount() <= 0) {
                            source.setItem(j, null);
                        } else {
                            source.setItem(j, slot);
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks the server's recipes in iterator order and returns the result of the first shaped or
     * shapeless match; other recipe kinds are skipped, and null means no match.
     */
    private static ItemStack findMatchingRecipe(ItemStack[] craftingGrid) {
        Iterator<Recipe> recipeIterator = Bukkit.recipeIterator();

        while (recipeIterator.hasNext()) {
            Recipe recipe = recipeIterator.next();

            if (recipe instanceof ShapedRecipe shaped) {
                if (matchesShapedRecipe(shaped, craftingGrid)) {
                    return shaped.getResult();
                }
            }
            else if (recipe instanceof ShapelessRecipe shapeless) {
                if (matchesShapelessRecipe(shapeless, craftingGrid)) {
                    return shapeless.getResult();
                }
            }
        }
        return null;
    }

    private static boolean matchesShapedRecipe(ShapedRecipe recipe, ItemStack[] grid) {
        try {
            String[] shape = recipe.getShape();
            int recipeWidth = shape[0].length();
            int recipeHeight = shape.length;

            // Tries every position of the recipe's box in the 3x3 grid, both plain and mirrored;
            // for example, width 2 and height 3 give x offsets 0 and 1 with only y offset 0, so
            // four checks.
            for (int xOffset = 0; xOffset <= 3 - recipeWidth; xOffset++) {
                for (int yOffset = 0; yOffset <= 3 - recipeHeight; yOffset++) {
                    if (checkShapedRecipeAt(recipe, grid, xOffset, yOffset, false)) {
                        return true;
                    }
                    if (checkShapedRecipeAt(recipe, grid, xOffset, yOffset, true)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            // Any exception while matching counts as no match.
            return false;
        }
    }

    /**
     * Grid cells are row-major, at index y * 3 + x. Cells outside the shape, and shape cells whose
     * key has no choice, must be null, while the other cells must pass their choice's test. With
     * mirror, each row is read right to left, so recipeX 0 in a row of width 3 reads the row's
     * third character.
     */
    private static boolean checkShapedRecipeAt(ShapedRecipe recipe, ItemStack[] grid, 
                                              int xOffset, int yOffset, boolean mirror) {
        String[] shape = recipe.getShape();
        Map<Character, RecipeChoice> choiceMap = recipe.getChoiceMap();

        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 3; x++) {
                int recipeX = x - xOffset;
                int recipeY = y - yOffset;
                ItemStack gridItem = grid[y * 3 + x];

                if (recipeY < 0 || recipeY >= shape.length || 
                    recipeX < 0 || recipeX >= shape[recipeY].length()) {
                    if (gridItem != null) return false;
                    continue;
                }

                char key = shape[recipeY].charAt(mirror ? shape[recipeY].length() - 1 - recipeX : recipeX);
                RecipeChoice choice = choiceMap.get(key);

                if (choice != null) {
                    if (gridItem == null || !choice.test(gridItem)) {
                        return false;
                    }
                } else {
                    if (gridItem != null) return false;
                }
            }
        }
        return true;
    }

    private static boolean matchesShapelessRecipe(ShapelessRecipe recipe, ItemStack[] grid) {
        try {
            List<RecipeChoice> ingredients = new ArrayList<>(recipe.getChoiceList());
            List<ItemStack> inputItems = new ArrayList<>();

            for (ItemStack item : grid) {
                if (item != null) inputItems.add(item);
            }

            // Equal counts are required first, so spare or missing items fail at once; for
            // example, two ingredients against three filled slots give false.
            if (ingredients.size() != inputItems.size()) return false;

            // Each ingredient takes and removes the first unused grid item that passes its test,
            // so one item cannot satisfy two ingredients.
            for (RecipeChoice ingredient : ingredients) {
                boolean found = false;
                Iterator<ItemStack> iterator = inputItems.iterator();

                while (iterator.hasNext()) {
                    ItemStack inputItem = iterator.next();
                    if (ingredient.test(inputItem)) {
                        iterator.remove();
                        found = true;
                        break;
                    }
                }

                if (!found) return false;
            }

            return inputItems.isEmpty();
        } catch (Exception e) {
            return false;
        }
    }
}
