package org.bukkit;

/** Stand-in for Bukkit's Material: the item types that the configs and the console use. */
public enum Material {
    AIR, STONE, BOOK, ENCHANTED_BOOK, PAPER, NETHER_STAR, GLOWSTONE_DUST, REDSTONE, SUGAR, GUNPOWDER,
    WOODEN_PICKAXE, IRON_PICKAXE, DIAMOND_PICKAXE;

    /** The material of that name, or null. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
