// Stand-in of the Bukkit server API.
package org.bukkit.inventory;

public class AnvilInventory extends Inventory {
    private final String renameText;

    public AnvilInventory(String renameText) {
        super(3);
        this.renameText = renameText;
    }

    /**
     * Fixed when built; Bukkit's gives the text currently typed in the anvil.
     */
    public String getRenameText() {
        return renameText;
    }
}
