package com.edwardbelt.edprison;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the EdPrison plug-in: its version and its enchantments.yml (Enchantments.<name>.maxLevel). */
public class EdPrison extends JavaPlugin {

    private static EdPrison instance;
    public String version = "2.6";
    private YamlConfiguration enchantments;

    public static EdPrison getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        instance = this;
        saveResource("enchantments.yml", false);
        enchantments = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "enchantments.yml"));
    }

    public YamlConfiguration getEnchantments() {
        return enchantments;
    }
}
