/*
 * Builds mystery items from a tier section of mystery.yml and, when one is opened, draws a random
 * enchant, amount and success chance for it. The tier constructor makes a stack of the tier's
 * material, and createMystery names it, adds lore and gives it to a player. setTier stores the
 * tier key that isMystery looks for. The item constructor reads that tier back and picks the
 * enchant at once, so the random amount and chance can use that enchant's custom settings. Each
 * tier's Enchants.Type selects list or custom mode.
 */
package com.valtalio.enchanter.mystery;

import com.valtalio.enchanter.enchant.Enchanter;
import com.valtalio.enchanter.utilities.Utils;

import de.tr7zw.nbtapi.NBTItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Mystery {

    private final ItemStack mystery;
    private final String tier;
    /**
     * Picked at random when the object is built from an item; stays null when it is built from a
     * tier.
     */
    public String enchant;
    public static final String nbtTier = "enchanter-mystery";
    public static final String nbtEnchant = "enchanter-mystery-enchant";

    public Mystery(String tier) {
        this.tier = tier;
        // The material is looked up by tier, so the tier must be assigned first.
        mystery = new ItemStack(getMaterial());
    }

    public Mystery(ItemStack item) {
        this.mystery = item;
        // The tier must be read before the enchant is picked, because both lookups use it. The
        // enchant is drawn fresh on every construction rather than read from the item's NBT.
        this.tier = getTier();
        this.enchant = getRandomEnchant();
    }

    // Writes this instance's tier; the argument is not used.
    public Mystery setTier(String tier) {
        NBTItem nbt = new NBTItem(mystery);
        nbt.setString(nbtTier, this.tier);
        nbt.applyNBT(mystery);
        return this;
    }

    public String getTier() {
        NBTItem nbt = new NBTItem(mystery);
        return nbt.hasKey(nbtTier) ? nbt.getString(nbtTier) : Enchanter.getCustomTier();
    }

    private Mystery setEnchant(String enchant) {
        NBTItem nbt = new NBTItem(mystery);
        nbt.setString(nbtEnchant, enchant);
        nbt.applyNBT(mystery);
        return this;
    }

    private String getEnchant() {
        NBTItem nbt = new NBTItem(mystery);
        return nbt.hasKey(nbtEnchant) ? nbt.getString(nbtEnchant) : "None";
    }

    public void createMystery(Player p, int amount) {
        ItemMeta meta = mystery.getItemMeta();
        meta.setDisplayName(getName());
        List<String> lore = MysteryConfig.getConfig().getStringList("Mystery.Tiers." + tier + ".Lore");
        lore.replaceAll(Utils::hexColor);
        meta.setLore(lore);
        mystery.setItemMeta(meta);
        mystery.setAmount(amount);
        // Anything that does not fit in the player's inventory is not added.
        p.getInventory().addItem(mystery);
    }

    //List (list of enchantments) or Custom (settings per enchant)
    public String getMode() {
        return MysteryConfig.getConfig().getString("Mystery.Tiers." + tier + ".Enchants.Type");
    }

    public int getRandomAmount() {
        if (getMode().equalsIgnoreCase("list")) {
            int m1 = MysteryConfig.getConfig().getInt("Mystery.Tiers." + tier + ".Enchants.MinAmount");
            int m2 = MysteryConfig.getConfig().getInt("Mystery.Tiers." + tier + ".Enchants.MaxAmount");
            // Both bounds are inclusive: MinAmount 2 and MaxAmount 5 give nextInt(2, 6), which is
            // one of 2..5. A MinAmount above MaxAmount makes nextInt throw
            // IllegalArgumentException.
            return ThreadLocalRandom.current().nextInt(m1, m2 + 1);
        } else if (getMode().equalsIgnoreCase("custom")) {
            // Custom mode reads the range of the enchant picked in the constructor.
            int m1 = MysteryConfig.getConfig().getInt("Mystery.Tiers." + tier + ".Enchants.Custom." + enchant + ".MinAmount");
            int m2 = MysteryConfig.getConfig().getInt("Mystery.Tiers." + tier + ".Enchants.Custom." + enchant + ".MaxAmount");
            return ThreadLocalRandom.current().nextInt(m1, m2 + 1);
        }
        return 0;
    }

    private String getRandomEnchant() {
        if (getMode().equalsIgnoreCase("list")) {
            List<String> enchants = MysteryConfig.getConfig().getStringList("Mystery.Tiers." + tier + ".Enchants.List");
            // An empty list makes nextInt(0) throw IllegalArgumentException.
            return enchants.get(ThreadLocalRandom.current().nextInt(enchants.size()));
        } else if (getMode().equalsIgnoreCase("custom")) {
            // In custom mode the enchant names are the top-level keys under Custom.
            List<String> enchants = new ArrayList<>(MysteryConfig.getConfig()
                    .getConfigurationSection("Mystery.Tiers." + tier + ".Enchants.Custom").getKeys(false));
            return enchants.get(ThreadLocalRandom.current().nextInt(enchants.size()));
        } else {
            return "None";
        }
    }

    public int getRandomChance() {
        if (getMode().equalsIgnoreCase("list")) {
            if (MysteryConfig.getConfig().getBoolean("Mystery.Tiers." + tier + ".Enchants.Chance.Random")) {
                // With Chance.Random on, the chance is uniform over 1..100 and the min and max are
                // ignored.
                return ThreadLocalRandom.current().nextInt(1, 101);
            }
            int m1 = MysteryConfig.getConfig().getInt("Mystery.Tiers." + tier + ".Enchants.Chance.MinChance");
            int m2 = MysteryConfig.getConfig().getInt("Mystery.Tiers." + tier + ".Enchants.Chance.MaxChance");
            return ThreadLocalRandom.current().nextInt(m1, m2 + 1);
        } else if (getMode().equalsIgnoreCase("custom")) {
            if (MysteryConfig.getConfig().getBoolean("Mystery.Tiers." + tier + ".Enchants.Custom." + enchant + ".Chance.Random")) {
                return ThreadLocalRandom.current().nextInt(1, 101);
            }
            int m1 = MysteryConfig.getConfig().getInt("Mystery.Tiers." + tier + ".Enchants.Custom." + enchant + ".Chance.MinChance");
            int m2 = MysteryConfig.getConfig().getInt("Mystery.Tiers." + tier + ".Enchants.Custom." + enchant + ".Chance.MaxChance");
            return ThreadLocalRandom.current().nextInt(m1, m2 + 1);
        }
        return 0;
    }
    
    public static boolean isMystery(ItemStack item) {
        NBTItem nbt = new NBTItem(item);
        // The tier key alone marks an item as a mystery.
        return nbt.hasKey(nbtTier);
    }

    private Material getMaterial() {
        return Material.getMaterial(MysteryConfig.getConfig().getString("Mystery.Tiers." + tier + ".Material"));
    }
    
    private String getName() {
        return Utils.hexColor(MysteryConfig.getConfig().getString("Mystery.Tiers." + tier + ".Name"));
    }
}
