package org.bukkit.enchantments;

/** Stand-in for Bukkit's Enchantment: the vanilla enchantment that the code uses for a glow. */
public final class Enchantment {

    public static final Enchantment LOOT_BONUS_BLOCKS = new Enchantment("LOOT_BONUS_BLOCKS");

    private final String name;

    private Enchantment(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
