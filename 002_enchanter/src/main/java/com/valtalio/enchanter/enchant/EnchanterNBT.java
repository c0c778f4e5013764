/*
 * Read-only view of an enchanter item's NBT. Each getter parses the item again and returns a
 * default when its key is absent: "None" for the enchant name, 0 for the numbers, or
 * Config.TierGive for the tier.
 */
package com.valtalio.enchanter.enchant;

import de.tr7zw.nbtapi.NBTItem;

import org.bukkit.inventory.ItemStack;

public class EnchanterNBT {

    private final ItemStack enchanter;

    public EnchanterNBT(ItemStack item) {
        enchanter = item;
    }

    public String getEnchant() {
        NBTItem nbt = new NBTItem(enchanter);
        return nbt.hasKey(Enchanter.nbtEnchant) ? nbt.getString(Enchanter.nbtEnchant) : "None";
    }

    /**
     * Reads the same key as getEnchant, but as an integer, matching the setEnchant(int) overload.
     */
    public int getEnchantUPC() {
        NBTItem nbt = new NBTItem(enchanter);
        return nbt.hasKey(Enchanter.nbtEnchant) ? nbt.getInteger(Enchanter.nbtEnchant) : 0;
    }

    public int getAmount() {
        NBTItem nbt = new NBTItem(enchanter);
        return nbt.hasKey(Enchanter.nbtAmount) ? nbt.getInteger(Enchanter.nbtAmount) : 0;
    }

    public int getSuccess() {
        NBTItem nbt = new NBTItem(enchanter);
        return nbt.hasKey(Enchanter.nbtSuccess) ? nbt.getInteger(Enchanter.nbtSuccess) : 0;
    }

    public int getFail() {
        NBTItem nbt = new NBTItem(enchanter);
        // Fail is 100 minus success, for example 85 gives 15; with no success key it returns 0,
        // not 100.
        return nbt.hasKey(Enchanter.nbtSuccess) ? (100 - nbt.getInteger(Enchanter.nbtSuccess)) : 0;
    }

    public String getTier() {
        NBTItem nbt = new NBTItem(enchanter);
        // Items without a tier key report the configured give tier.
        return nbt.hasKey(Enchanter.nbtTier) ? nbt.getString(Enchanter.nbtTier) : Enchanter.getCustomTier();
    }
}
