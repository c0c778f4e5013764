/*
 * Main plugin class for the enchanter items: on enable it stores itself as the shared instance,
 * registers the enchanter command, and loads the main, mystery and dust configs. It then registers
 * the mystery and dust listeners. After that it picks one prison integration by probing installed
 * plugins in a fixed order and registers that integration's listener. If none of them is
 * installed, the plugin disables itself. The static getters expose this instance and the detected
 * core handle to the rest of the code.
 */
package com.valtalio.enchanter;

import com.edwardbelt.edprison.EdPrison;
import com.valtalio.enchanter.dust.DustConfig;
import com.valtalio.enchanter.dust.DustEvent;
import com.valtalio.enchanter.enchant.EnchantCmd;
import com.valtalio.enchanter.enchant.events.EDPListener;
import com.valtalio.enchanter.enchant.events.REVListener;
import com.valtalio.enchanter.enchant.events.UPCListener;
import com.valtalio.enchanter.mystery.MysteryConfig;
import com.valtalio.enchanter.mystery.MysteryListener;
import com.valtalio.enchanter.utilities.EnchanterTabCompleter;
import com.valtalio.enchanter.utilities.UpdateNewVersion;
import com.valtalio.enchanter.utilities.Utils;

import dev.drawethree.ultraprisoncore.UltraPrisonCore;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * Shared instance, assigned at the start of onEnable and returned by getInstance; it stays
     * null until then.
     */
    private static Main inst;
    /**
     * Assigned only when UltraPrisonCore is detected, so getUltraPrisonCore returns null under the
     * other integrations.
     */
    private static UltraPrisonCore core;
    /**
     * Assigned only in the EdPrison branch; it stays null when UltraPrisonCore was found first or
     * neither is installed.
     */
    private static EdPrison edprison;

    /*Getting the config path*/
    public String rutaConfig;

    @Override
    public void onEnable() {
        // Set first so that code reached through getInstance during the rest of startup sees this
        // plugin.
        inst = this;
        registerCommands();
        // The main config must be loaded before the update check below, which reads
        // Config.NotifyForUpdates from it.
        registerConfig();
        new MysteryConfig(this).registerConfig();
        new DustConfig(this).registerConfig();
        registerEvents();

        // The checks run in this order and stop at the first match, so with several prison plugins
        // installed only UltraPrisonCore, then EdPrison, then RevEnchants is used.
        if (Bukkit.getPluginManager().getPlugin("UltraPrisonCore") != null) {
            Main.core = UltraPrisonCore.getInstance();
            getServer().getPluginManager().registerEvents(new UPCListener(), this);
            getLogger().info(Utils.getColor("&cUltraPrisonCore just found."));
        } else if (Bukkit.getPluginManager().getPlugin("EdPrison") != null){
            edprison = EdPrison.getInstance();
            getServer().getPluginManager().registerEvents(new EDPListener(), this);
            getLogger().info(Utils.getColor("&cEdPrison just found."));
        } else if (Bukkit.getPluginManager().getPlugin("RevEnchants") != null){
            getServer().getPluginManager().registerEvents(new REVListener(), this);
            getLogger().info(Utils.getColor("&cRevEnchants just found."));
        } else{
            getLogger().warning("Any dependencies is not found. Disable enchanter...");
            // Returning right after disabling means the update task below is never scheduled when
            // no integration was found.
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        //Notify for updates.
        if (Main.getInstance().getConfig().getBoolean("Config.NotifyForUpdates")) {
            // First run after 20 ticks, then repeats every 72000 ticks.
            new UpdateNewVersion().runTaskTimer(this,20,72000);
        }
    }

    @Override
    public void onDisable() {

    }

    public void registerCommands() {
        getCommand("enchanter").setExecutor(new EnchantCmd());
        getCommand("enchanter").setTabCompleter(new EnchanterTabCompleter());
    }

    //Registering config.
    public void registerConfig() {
        // The file's path is kept in rutaConfig; a missing file is filled from the bundled
        // default, and an existing one is re-read from disk.
        File config = new File(this.getDataFolder(), "config.yml");
        rutaConfig = config.getPath();
        if (!config.exists()) {
            saveDefaultConfig();
        } else {
            reloadConfig();
        }
    }

    public static UltraPrisonCore getUltraPrisonCore() {
        return core;
    }

    public static EdPrison getEdPrison() {
        return edprison;
    }

    public static Main getInstance() {
        return inst;
    }

    /**
     * These two listeners are registered whichever integration is later chosen.
     */
    public void registerEvents() {
        PluginManager pm = this.getServer().getPluginManager();
        pm.registerEvents(new MysteryListener(), this);
        pm.registerEvents(new DustEvent(), this);
    }

}
