package dev.drawethree.ultraprisoncore.enchants;

import de.tr7zw.nbtapi.NBTItem;

import dev.drawethree.ultraprisoncore.UltraPrisonCore;
import dev.drawethree.ultraprisoncore.enchants.model.UltraPrisonEnchantment;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for UltraPrisonCore's enchants module: enchants.yml (enchants.<id>.RawName, Name, Max) in the
 * plug-in's data folder, and enchant levels kept in an item's NBT.
 */
public class UltraPrisonEnchants {

    private static UltraPrisonEnchants instance;
    private final EnchantsConfig enchantsConfig;
    private final Api api = new Api();
    private final EnchantsManager enchantsManager = new EnchantsManager();

    public UltraPrisonEnchants(UltraPrisonCore core) {
        instance = this;
        core.saveResource("enchants.yml", false);
        enchantsConfig = new EnchantsConfig(YamlConfiguration.loadConfiguration(new File(core.getDataFolder(), "enchants.yml")));
    }

    public static UltraPrisonEnchants getInstance() {
        return instance;
    }

    public EnchantsConfig getEnchantsConfig() {
        return enchantsConfig;
    }

    public Api getApi() {
        return api;
    }

    public EnchantsManager getEnchantsManager() {
        return enchantsManager;
    }

    /** The enchants.yml file. */
    public static class EnchantsConfig {

        private final YamlConfiguration yamlConfig;

        EnchantsConfig(YamlConfiguration yamlConfig) {
            this.yamlConfig = yamlConfig;
        }

        public YamlConfiguration getYamlConfig() {
            return yamlConfig;
        }
    }

    /** The enchants' api. */
    public class Api {

        /** The enchant of that id in enchants.yml, or null. */
        public UltraPrisonEnchantment getById(int id) {
            return enchantsConfig.getYamlConfig().contains("enchants." + id) ? new UltraPrisonEnchantment(id) : null;
        }

        public boolean hasEnchant(ItemStack item, UltraPrisonEnchantment enchant) {
            return enchantsManager.getEnchantLevel(item, enchant) > 0;
        }
    }

    /** Reads and writes the levels in an item's NBT. */
    public static class EnchantsManager {

        public int getEnchantLevel(ItemStack item, UltraPrisonEnchantment enchant) {
            return new NBTItem(item).getInteger("ultraprison-enchant-" + enchant.getId());
        }

        public ItemStack setEnchantLevel(Player player, ItemStack item, UltraPrisonEnchantment enchant, int level) {
            NBTItem nbt = new NBTItem(item);
            nbt.setInteger("ultraprison-enchant-" + enchant.getId(), level);
            nbt.applyNBT(item);
            return item;
        }
    }
}
