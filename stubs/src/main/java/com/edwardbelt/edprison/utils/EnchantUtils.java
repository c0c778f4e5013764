package com.edwardbelt.edprison.utils;

import de.tr7zw.nbtapi.NBTItem;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** Stand-in for EdPrison's EnchantUtils: the levels of the pickaxe in a player's first hotbar slot, in its NBT. */
public class EnchantUtils {

    /** The level, or 0 when there is no pickaxe. */
    public static int getEnchantLevel(Player player, String enchant) {
        ItemStack pickaxe = pickaxe(player);
        return pickaxe == null ? 0 : new NBTItem(pickaxe).getInteger("edprison-enchant-" + enchant);
    }

    /** Sets the level; nothing is set when there is no pickaxe. */
    public static void setEnchantLevel(Player player, String enchant, int level) {
        ItemStack pickaxe = pickaxe(player);
        if (pickaxe != null) {
            NBTItem nbt = new NBTItem(pickaxe);
            nbt.setInteger("edprison-enchant-" + enchant, level);
            nbt.applyNBT(pickaxe);
        }
    }

    private static ItemStack pickaxe(Player player) {
        ItemStack item = player.getInventory().getItem(0);
        return item != null && item.getType().name().endsWith("_PICKAXE") ? item : null;
    }
}
