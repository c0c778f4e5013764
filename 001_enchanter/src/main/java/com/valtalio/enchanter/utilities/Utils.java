/*
 * Shared helpers for colour formatting, messaging, integer checks, online-player names and
 * detecting which prison plugin backs the enchanter. The tab completer and Enchants branch on
 * checkDependency, and getEnchantIdUPC reverses the id-to-RawName mapping they read from
 * UltraPrisonCore's config.
 */
package com.valtalio.enchanter.utilities;

import com.valtalio.enchanter.Main;
import com.iridium.iridiumcolorapi.IridiumColorAPI;

import dev.drawethree.ultraprisoncore.enchants.UltraPrisonEnchants;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Utils {

    /**
     * Turns & codes into Minecraft colour codes, so "&aHi" shows as a green "Hi".
     */
    public static String getColor(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    /**
     * Passes text through IridiumColorAPI; Messages formats every config message this way.
     */
    public static String hexColor(String text) {
        return IridiumColorAPI.process(text);
    }

    public static void sendMessage(CommandSender sender, String text) {
        sender.sendMessage(Utils.getColor(text));
    }

    /**
     * Uses the parse exception as the test, so "12" is true while "12.5", "" and values beyond int
     * range are false.
     */
    public static boolean isInt(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }


    /**
     * A plugin is chosen only when it is installed, the other plugin is absent and its enable flag
     * in config is true; with both installed, or with the flag off, the result is "None".
     */
    public static String checkDependency(){
            if (Bukkit.getPluginManager().getPlugin("UltraPrisonCore") != null
                    && Bukkit.getPluginManager().getPlugin("EdPrison") == null
                    && Main.getInstance().getConfig().getBoolean("Config.UltraPrisonCore-Enable")) {
                return "UltraPrisonCore";
            } else if (Bukkit.getPluginManager().getPlugin("EdPrison") != null
                    && Bukkit.getPluginManager().getPlugin("UltraPrisonCore") == null
                    && Main.getInstance().getConfig().getBoolean("Config.EdPrison-Enable")) {
                return "EdPrison";
            } else {
                return "None";
            }
    }

    /**
     * Builds a new list of the names online at call time.
     */
    public static List<String> getPlayers(){
        ArrayList<String> players = new ArrayList<>();
        for (Player p : Bukkit.getOnlinePlayers()) {
            players.add(p.getName());
        }
        return players;
    }

    /**
     * Scans the enchant keys for a RawName equal to the input, ignoring case, so "fortune" matches
     * "Fortune" and returns that key as an int; no match returns 0.
     */
    public static int getEnchantIdUPC(String enchant){
        for(String key : UltraPrisonEnchants.getInstance().getEnchantsConfig().getYamlConfig().getConfigurationSection("enchants").getKeys(false)){
            if(UltraPrisonEnchants.getInstance().getEnchantsConfig().getYamlConfig().getString("enchants."+key+".RawName").equalsIgnoreCase(enchant)){
                return Integer.parseInt(key);
            }
        }
        return 0;
    }

}
