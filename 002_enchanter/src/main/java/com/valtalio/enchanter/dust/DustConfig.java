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
	private static FileConfiguration Dust;
	private static File DustFile;

	private static Main plugin;

	public DustConfig(Main main) {
		plugin = main;
	}

	public static FileConfiguration getConfig() {
		if (Dust == null) {
			reloadConfig();
		}
		return Dust;
	}

	public static void reloadConfig() {

		if (Dust == null) {
			DustFile = new File(plugin.getDataFolder(), "dust.yml");
		}

		Dust = YamlConfiguration.loadConfiguration(DustFile);

		try {
			Reader defConfigStream = new InputStreamReader(plugin.getResource("dust.yml"), "UTF8");
			if (defConfigStream != null) {
				YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
				Dust.setDefaults(defConfig);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public static void saveConfig() {
		try {
			Dust.save(DustFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void registerConfig() {
		DustFile = new File(plugin.getDataFolder(), "dust.yml");
		if (!DustFile.exists()) {
			getConfig().options().copyDefaults(true);
			saveConfig();
		}
	}
}
