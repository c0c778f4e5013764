package dev.drawethree.ultraprisoncore.enchants.model;

/** Stand-in for UltraPrisonCore's enchantment: an id of its enchants.yml. */
public class UltraPrisonEnchantment {

    private final int id;

    public UltraPrisonEnchantment(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
