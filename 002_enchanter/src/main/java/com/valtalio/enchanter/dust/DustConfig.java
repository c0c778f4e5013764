/*
 * Holds the loaded dust.yml as shared static state for dust code. The constructor must run first
 * because loading reads the plugin's data folder and bundled resource. getConfig loads lazily on
 * first use. reloadConfig re-reads the file and attaches the jar's dust.yml as defaults, so
 * missing keys fall back to bundled values. registerConfig writes those defaults to disk when the
 * file does not exist yet.
 */
package com.valtalio.enchanter.dust;

import com.valtalio.enchanter.Main;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class DustConfig {
	private static FileConfiguration dust;
	private static File dustFile;

	private static Main plugin;

	/**
	 * This sets the static plugin used by every static method; Main constructs it before calling
	 * registerConfig.
	 */
	public DustConfig(Main main) {
		plugin = main;
	}

	public static FileConfiguration getConfig() {
		if (dust == null) {
			reloadConfig();
		}
		return dust;
	}

	public static void reloadConfig() {

		// The file object is only created on the first load; later reloads reuse it.
		if (dust == null) {
			dustFile = new File(plugin.getDataFolder(), "dust.yml");
		}

		dust = YamlConfiguration.loadConfiguration(dustFile);

		try {
			// The bundled dust.yml becomes the defaults layer under the values read from disk.
			Reader defConfigStream = new InputStreamReader(plugin.getResource("dust.yml"), "UTF8");
			if (defConfigStream != null) {
				YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
				dust.setDefaults(defConfig);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public static void saveConfig() {
		try {
			dust.save(dustFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void registerConfig() {
		// When the file is missing, copyDefaults followed by save writes the bundled contents out
		// as the new dust.yml.
		dustFile = new File(plugin.getDataFolder(), "dust.yml");
		if (!dustFile.exists()) {
			getConfig().options().copyDefaults(true);
			saveConfig();
		}
	}
}
