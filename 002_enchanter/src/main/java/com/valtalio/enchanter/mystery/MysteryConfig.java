package com.valtalio.enchanter.mystery;

import com.valtalio.enchanter.Main;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MysteryConfig {

    private static FileConfiguration Mistery;
    private static File MisteryFile;
    private static Main plugin;

    public MysteryConfig(Main plugin) {
        MysteryConfig.plugin = plugin;
    }

    public static FileConfiguration getConfig() {
        if (Mistery == null) {
            reloadConfig();
        }
        return Mistery;
    }

    public static void reloadConfig() {
        if (Mistery == null) {
            MisteryFile = new File(plugin.getDataFolder(), "mystery.yml");
        }
        Mistery = YamlConfiguration.loadConfiguration(MisteryFile);
        try {
            Reader defConfigStream = new InputStreamReader(plugin.getResource("mystery.yml"), "UTF8");
            if (defConfigStream != null) {
                YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
                Mistery.setDefaults(defConfig);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static void saveConfig() {
        try {
            Mistery.save(MisteryFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void registerConfig() {
        MisteryFile = new File(plugin.getDataFolder(), "mystery.yml");
        if (!MisteryFile.exists()) {
            getConfig().options().copyDefaults(true);
            saveConfig();
        }
    }
}
