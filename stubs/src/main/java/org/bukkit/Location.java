package org.bukkit;

/** Stand-in for Bukkit's Location: a point in a world. */
public class Location {

    private final World world;
    private final double x;
    private final double y;
    private final double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        // A null world throws here, unlike Bukkit.
        return world.getName() + " " + x + " " + y + " " + z;
    }
}
