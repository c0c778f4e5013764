package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/** Stand-in for Bukkit's ItemStack: a material, an amount, its meta and its NBT; amount 0 is an empty slot. */
public class ItemStack {

    private final Material type;
    private int amount = 1;
    private ItemMeta meta = new ItemMeta();
    private final Map<String, Object> nbt = new LinkedHashMap<>();

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /** A copy of the meta; setItemMeta stores changes. */
    public ItemMeta getItemMeta() {
        return meta.clone();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta.clone();
        return true;
    }

    /** The NBT tags of this stack, the store that the NBT-API stand-in reads and writes. */
    public Map<String, Object> getNbt() {
        return nbt;
    }

    @Override
    public String toString() {
        String glow = meta.getEnchants().isEmpty() ? "" : " glow";
        String model = meta.getCustomModelData() == null ? "" : " model " + meta.getCustomModelData();
        String lore = meta.getLore() == null ? "" : " lore " + ChatColor.stripColor(String.join(" | ", meta.getLore()));
        String name = meta.getDisplayName() == null ? "" : " \"" + ChatColor.stripColor(meta.getDisplayName()) + "\"";
        return type + " x" + amount + name + lore + model + glow + " nbt " + nbt;
    }
}
