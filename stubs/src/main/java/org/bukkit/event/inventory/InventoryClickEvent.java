/*
 * The slot's stack can be replaced by handlers; the cursor has no setter, unlike Bukkit's
 * setCursor.
 */
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/** Stand-in for Bukkit's InventoryClickEvent: the stack on the cursor is clicked onto a slot's stack. */
public class InventoryClickEvent extends Event {

    private final HumanEntity whoClicked;
    private final InventoryAction action;
    private final ItemStack cursor;
    private ItemStack currentItem;

    public InventoryClickEvent(HumanEntity whoClicked, InventoryAction action, ItemStack cursor, ItemStack currentItem) {
        this.whoClicked = whoClicked;
        this.action = action;
        this.cursor = cursor;
        this.currentItem = currentItem;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public InventoryAction getAction() {
        return action;
    }

    public ItemStack getCursor() {
        return cursor;
    }

    public ItemStack getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(ItemStack item) {
        currentItem = item;
    }
}
