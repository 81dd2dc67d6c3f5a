// Stand-in of the Bukkit server API: slots of stacks, empty ones null, stacks up to 64.
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {
    private final ItemStack[] slots;

    public Inventory(int size) {
        slots = new ItemStack[size];
    }

    public int getSize() {
        return slots.length;
    }

    public ItemStack getItem(int index) {
        return slots[index];
    }

    public void setItem(int index, ItemStack item) {
        slots[index] = item;
    }

    public ItemStack[] getContents() {
        return slots.clone();
    }

    /** Tops up similar stacks first, then fills empty slots; returns what did not fit by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int amount = items[i].getAmount();
            for (int pass = 0; pass < 2; pass++) {
                for (int s = 0; s < slots.length && amount > 0; s++) {
                    if (pass == 0 ? !items[i].isSimilar(slots[s]) : slots[s] != null) continue;
                    if (slots[s] == null) {
                        slots[s] = items[i].clone();
                        slots[s].setAmount(0);
                    }
                    int put = Math.min(amount, 64 - slots[s].getAmount());
                    slots[s].setAmount(slots[s].getAmount() + put);
                    amount -= put;
                }
            }
            if (amount > 0) {
                ItemStack rest = items[i].clone();
                rest.setAmount(amount);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    /** Takes similar items from the first slots on, emptying slots that reach 0; returns what was not found. */
    public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
        HashMap<Integer, ItemStack> missing = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            int amount = item.getAmount();
            for (int s = 0; s < slots.length && amount > 0; s++) {
                if (!item.isSimilar(slots[s])) continue;
                int take = Math.min(amount, slots[s].getAmount());
                slots[s].setAmount(slots[s].getAmount() - take);
                amount -= take;
                if (slots[s].getAmount() == 0) slots[s] = null;
            }
            if (amount > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(amount);
                missing.put(i, rest);
            }
        }
        return missing;
    }
}
