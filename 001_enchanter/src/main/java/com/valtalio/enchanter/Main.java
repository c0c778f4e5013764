/*
 * Bukkit plugin entry point that wires the enchanter features together and picks a single prison
 * core to work with. On enable it stores the static instance and registers the enchanter command.
 * It then loads config.yml, mystery and dust settings, and registers the three click listeners.
 * Only after that does it look for the two prison cores. Exactly one of them must be present;
 * otherwise the plugin disables itself before the update task is scheduled. The static getters
 * hand other classes the instance and whichever core was found, and the core that was not chosen
 * stays null.
 */
package com.valtalio.enchanter;

import com.edwardbelt.edprison.EdPrison;
import com.valtalio.enchanter.dust.DustConfig;
import com.valtalio.enchanter.dust.DustEvent;
import com.valtalio.enchanter.enchant.EnchantCmd;
import com.valtalio.enchanter.enchant.EnchanterEvents;
import com.valtalio.enchanter.mystery.MysteryConfig;
import com.valtalio.enchanter.mystery.MysteryEvent;
import com.valtalio.enchanter.utilities.EnchanterTabCompleter;
import com.valtalio.enchanter.utilities.UpdateNewVersion;
import com.valtalio.enchanter.utilities.Utils;

import dev.drawethree.ultraprisoncore.UltraPrisonCore;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	private static Main instance;
	private static UltraPrisonCore core;
	private static EdPrison edprison;
	public String rutaConfig;

	@Override
	public void onEnable() {
		instance = this;
		registerCommands();
		registerConfig();
		new MysteryConfig(this).registerConfig();
		new DustConfig(this).registerConfig();
		registerEvents();
		// Both cores present counts the same as neither: each condition requires the other plugin
		// to be absent, so either case falls to the else branch.
		if (Bukkit.getPluginManager().getPlugin("UltraPrisonCore") != null && Bukkit.getPluginManager().getPlugin("EdPrison") == null) {
			core = UltraPrisonCore.getInstance();
			this.getLogger().info(Utils.getColor("&cUltraPrisonCore just found."));
		} else if (Bukkit.getPluginManager().getPlugin("EdPrison") != null && Bukkit.getPluginManager().getPlugin("UltraPrisonCore") == null) {
			this.getLogger().info(Utils.getColor("&cEdPrison just found."));
			edprison = EdPrison.getInstance();
		} else {
			// By this point commands and listeners are already registered, so disabling here is
			// what stops them from running without a core.
			this.getLogger().warning("Any dependencies is not found. Disable enchanter...");
			this.getServer().getPluginManager().disablePlugin(this);
			return;
		}

		// The first run is after 20 ticks, then every 72000 ticks, which is one hour at the normal
		// 20 ticks per second.
		new UpdateNewVersion().runTaskTimer(this, 20L, 72000L);
	}

	@Override
	public void onDisable() {
	}
 
	public void registerCommands() {
		this.getCommand("enchanter").setExecutor(new EnchantCmd());
		this.getCommand("enchanter").setTabCompleter(new EnchanterTabCompleter());
	}

	/**
	 * Records the file path in rutaConfig. If the file is missing, the bundled default is written;
	 * otherwise it is re-read from disk so later getConfig calls see its current contents.
	 */
	public void registerConfig() {
		File cfg = new File(getDataFolder(), "config.yml");
		rutaConfig = cfg.getPath();
		if (!cfg.exists()) {
			this.saveDefaultConfig();
		} else {
			this.reloadConfig();
		}
	}
	
	/**
	 * Null unless UltraPrisonCore was the one dependency found at enable.
	 */
	public static UltraPrisonCore getUltraPrisonCore() {
		return core;
	}
	
	/**
	 * Null unless EdPrison was the one dependency found at enable.
	 */
	public static EdPrison getEdPrison() {
		return edprison;
	}

	public static Main getInstance() {
		return instance;
	}

	public void registerEvents() {
		PluginManager pm = this.getServer().getPluginManager();

		pm.registerEvents(new EnchanterEvents(), this);
		pm.registerEvents(new MysteryEvent(), this);
		pm.registerEvents(new DustEvent(), this);
	}
}
