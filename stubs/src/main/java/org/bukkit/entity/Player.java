package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.PlayerInventory;

/** Stand-in for a Bukkit player: a name, an inventory, a place; no permission. */
public class Player implements HumanEntity {

    private final String name;
    private final World world;
    private final PrintStream out;
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(String name, World world, PrintStream out) {
        this.name = name;
        this.world = world;
        this.out = out;
    }

    @Override
    public String getName() {
        return name;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return new Location(world, 0, 64, 0);
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + ChatColor.stripColor(message));
    }

    /** No player is op here, so none has a permission. */
    @Override
    public boolean hasPermission(String permission) {
        return false;
    }
}
