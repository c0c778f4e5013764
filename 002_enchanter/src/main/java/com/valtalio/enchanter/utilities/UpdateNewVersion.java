/*
 * Reads a version string from the URL set at Config.UpdateURL and logs a notice when it differs
 * from the version in the plug-in's description; a failed read only logs a warning.
 */
package com.valtalio.enchanter.utilities;

import com.valtalio.enchanter.Main;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.scheduler.BukkitRunnable;

public class UpdateNewVersion extends BukkitRunnable {

    //Reads the latest version, as plain text, from Config.UpdateURL.
    @Override
    public void run() {
        String current = Main.getInstance().getDescription().getVersion();
        try (InputStream in = new URL(Main.getInstance().getConfig().getString("Config.UpdateURL")).openStream()) {
            // Trimming drops a trailing newline or spaces, which would otherwise make an equal
            // version look different.
            String latest = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            if (!latest.equals(current)) {
                Main.getInstance().getLogger().info("A new version of Enchanter is available: " + latest + " (you have " + current + ").");
            }
        } catch (IOException e) {
            Main.getInstance().getLogger().warning("Could not check for updates: " + e.getMessage());
        }
    }
}
