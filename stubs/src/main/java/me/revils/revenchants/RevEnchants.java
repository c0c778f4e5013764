package me.revils.revenchants;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the RevEnchants plug-in: its enchants.yml (<name>.Settings.MaxLevel). */
public class RevEnchants extends JavaPlugin {

    private static RevEnchants instance;
    private YamlConfiguration enchants;

    public static RevEnchants getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        instance = this;
        saveResource("enchants.yml", false);
        enchants = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "enchants.yml"));
    }

    public YamlConfiguration getEnchants() {
        return enchants;
    }
}
