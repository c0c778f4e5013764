/*
 * Holds mystery.yml as shared static state. The constructor stores the plugin and getConfig loads
 * the file on first use. reloadConfig rereads the file, using the jar's bundled mystery.yml as
 * defaults, and registerConfig writes those defaults to disk when the file is absent. The
 * constructor must run before any load, because loading uses the plugin's data folder and
 * resource.
 */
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

    private static FileConfiguration mystery;
    private static File mysteryFile;
    private static Main plugin;

    public MysteryConfig(Main plugin) {
        MysteryConfig.plugin = plugin;
    }

    public static FileConfiguration getConfig() {
        if (mystery == null) {
            reloadConfig();
        }
        return mystery;
    }

    public static void reloadConfig() {
        // The file handle is created only on the first load; later reloads reuse it.
        if (mystery == null) {
            mysteryFile = new File(plugin.getDataFolder(), "mystery.yml");
        }
        mystery = YamlConfiguration.loadConfiguration(mysteryFile);
        try {
            Reader defConfigStream = new InputStreamReader(plugin.getResource("mystery.yml"), "UTF8");
            if (defConfigStream != null) {
                YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
                mystery.setDefaults(defConfig);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static void saveConfig() {
        try {
            mystery.save(mysteryFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void registerConfig() {
        mysteryFile = new File(plugin.getDataFolder(), "mystery.yml");
        if (!mysteryFile.exists()) {
            // copyDefaults makes the save write the bundled values into the new file.
            getConfig().options().copyDefaults(true);
            saveConfig();
        }
    }
}
