package org.bukkit.inventory;

/** Stand-in for Bukkit's PlayerInventory: 36 slots, 0 to 8 the hotbar, one of them held. */
public class PlayerInventory {

    private final ItemStack[] slots = new ItemStack[36];
    private int heldSlot;

    /** The stack in that slot, or null when it is empty. */
    public ItemStack getItem(int slot) {
        ItemStack item = slots[slot];
        return item == null || item.getAmount() <= 0 ? null : item;
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item;
    }

    /** The first empty slot, or -1 when the inventory is full. */
    public int firstEmpty() {
        for (int i = 0; i < slots.length; i++) {
            if (getItem(i) == null) {
                return i;
            }
        }
        return -1;
    }

    /** Puts the item into the first empty slot; when full the item is not added. */
    public void addItem(ItemStack item) {
        int slot = firstEmpty();
        if (slot >= 0) {
            slots[slot] = item;
        }
    }

    public int getHeldItemSlot() {
        return heldSlot;
    }

    public void setHeldItemSlot(int slot) {
        heldSlot = slot;
    }

    public ItemStack getItemInMainHand() {
        return getItem(heldSlot);
    }
}
