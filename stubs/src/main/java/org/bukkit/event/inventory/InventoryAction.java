package org.bukkit.event.inventory;

/** Stand-in for Bukkit's InventoryAction: a stack clicked onto another. */
public enum InventoryAction {
    SWAP_WITH_CURSOR
}
