package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

/** Stand-in for a Bukkit world: it only records and prints the items dropped in it. */
public class World {

    private final String name;
    private final PrintStream out;
    private final List<ItemStack> drops = new ArrayList<>();

    public World(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public void dropItem(Location location, ItemStack item) {
        drops.add(item);
        out.println("dropped at " + location + ": " + item);
    }

    /** The items dropped so far. */
    public List<ItemStack> getDrops() {
        return drops;
    }
}
