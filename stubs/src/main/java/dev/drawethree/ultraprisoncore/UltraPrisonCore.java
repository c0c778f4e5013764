package dev.drawethree.ultraprisoncore;

import dev.drawethree.ultraprisoncore.enchants.UltraPrisonEnchants;

import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the UltraPrisonCore plug-in: its enchants module, and which items are pickaxes. */
public class UltraPrisonCore extends JavaPlugin {

    private static UltraPrisonCore instance;
    private UltraPrisonEnchants enchants;

    public static UltraPrisonCore getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        instance = this;
        enchants = new UltraPrisonEnchants(this);
    }

    public UltraPrisonEnchants getEnchants() {
        return enchants;
    }

    public boolean isPickaxeSupported(ItemStack item) {
        return item != null && item.getType().name().endsWith("_PICKAXE");
    }
}
