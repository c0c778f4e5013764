package de.tr7zw.nbtapi;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

/** Stand-in for NBT-API's NBTItem: works on a copy of an item's NBT tags until applyNBT writes them back. */
public class NBTItem {

    private final Map<String, Object> tags;

    public NBTItem(ItemStack item) {
        tags = new LinkedHashMap<>(item.getNbt());
    }

    public boolean hasKey(String key) {
        return tags.containsKey(key);
    }

    public void setString(String key, String value) {
        tags.put(key, value);
    }

    /** The string at key, or "" when missing or of another type. */
    public String getString(String key) {
        return tags.get(key) instanceof String value ? value : "";
    }

    public void setInteger(String key, Integer value) {
        tags.put(key, value);
    }

    /** The integer at key, or 0 when missing or of another type. */
    public Integer getInteger(String key) {
        return tags.get(key) instanceof Integer value ? value : 0;
    }

    /** Replaces the item's NBT tags with this copy's. */
    public void applyNBT(ItemStack item) {
        item.getNbt().clear();
        item.getNbt().putAll(tags);
    }
}
