package me.revils.revenchants.api;

import java.util.LinkedHashMap;
import java.util.Map;

import me.revils.revenchants.RevEnchants;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;

/** Stand-in for RevEnchants' api: its tools, and its enchants by name. */
public final class RevEnchantsApi {

    private RevEnchantsApi() {
    }

    public static boolean isTool(ItemStack item) {
        return item != null && item.getType().name().endsWith("_PICKAXE");
    }

    /** Each enchant's name, with its id: its place in enchants.yml. */
    public static Map<String, Integer> getEnchantmentIdList() {
        Map<String, Integer> ids = new LinkedHashMap<>();
        for (String name : RevEnchants.getInstance().getEnchants().getKeys(false)) {
            ids.put(name, ids.size());
        }
        return ids;
    }

    /** That enchant's settings, or null. */
    public static ConfigurationSection getEnchantsYml(String name) {
        return RevEnchants.getInstance().getEnchants().getConfigurationSection(name);
    }
}
