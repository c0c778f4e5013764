/*
 * Wraps an ItemStack that acts as an enchanter, keeping its enchant, amount, success and tier as
 * NBT keys on the item. One constructor wraps an existing item; the others build a new item from
 * the material configured under Config.Enchanter.<tier>. Each setter writes one key back onto the
 * same ItemStack and returns this for chaining. createEnchanter then renders the name, lore, model
 * data and glow from that tier's config and gives the item to a player, while updateLore
 * re-renders only the lore after a value changes. Reads go through EnchanterNBT, which re-reads
 * the item on each call.
 */
package com.valtalio.enchanter.enchant;

import com.valtalio.enchanter.Main;
import com.valtalio.enchanter.utilities.Enchants;
import com.valtalio.enchanter.utilities.Utils;

import de.tr7zw.nbtapi.NBTItem;

import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Enchanter {


    /**
     * These key names are shared with EnchanterNBT; isEnchanter tests only for nbtEnchant.
     */
    public static String nbtEnchant = "enchanter-enchant";
    public static String nbtAmount = "enchanter-amount";
    public static String nbtSuccess = "enchanter-success";
    public static String nbtTier = "enchanter-tier";
    private final ItemStack enchanter;
    /**
     * Selects the Config.Enchanter.<tierName> section used for material, name and lore. It is
     * separate from the NBT tier written by setTier; the no-argument constructor uses the
     * "default" section.
     */
    private final String tierName;


    /**
     * Wraps an existing enchanter item, reading its tier from the NBT.
     *
     * @param item The enchanter.
     */
    public Enchanter(ItemStack item) {
        enchanter = item;
        NBTItem nbt = new NBTItem(item);
        this.tierName = nbt.getString(nbtTier);
    }

    public Enchanter(String tier) {
        // Objects.requireNonNull throws NullPointerException if the material path is missing or
        // Material.getMaterial does not recognise the name.
        enchanter = new ItemStack(Objects.requireNonNull(Material.getMaterial(Objects.requireNonNull(Main.getInstance().getConfig().getString("Config.Enchanter." + tier + ".Material")))));
        this.tierName = tier;
    }

    public Enchanter() {
        this.tierName = "default";
        enchanter = new ItemStack(Objects.requireNonNull(Material.getMaterial(Objects.requireNonNull(Main.getInstance().getConfig().getString("Config.Enchanter." + tierName + ".Material")))));
    }

    public void createEnchanter(Player player, int amount) {
        // Reads the enchant key as an integer and uses it to look up Config.CustomNames.<id>,
        // falling back to "Not Available".
        int enchantId = this.getNBT().getEnchantUPC();
        String customName = Main.getInstance().getConfig().contains("Config.CustomNames." + enchantId) ? Utils.hexColor(Main.getInstance().getConfig().getString("Config.CustomNames." + enchantId)) : "Not Available";
        ItemMeta meta = enchanter.getItemMeta();
        // In the display name every placeholder is replaced before hexColor runs; in the lore
        // below, only %amount% is replaced before hexColor and the rest after.
        String name = Utils.hexColor(Objects.requireNonNull(Main.getInstance().getConfig().getString("Config.Enchanter." + this.tierName + ".Name"))
                .replace("%rawname%", Enchants.getRawName(this.getNBT().getEnchantUPC()))
                .replace("%customname%", customName)
                .replace("%amount%", this.getNBT().getAmount() + "")
                .replace("%name%", Enchants.getName(enchanter)));
        meta.setDisplayName(name);

        List<String> lore = Main.getInstance().getConfig().getStringList("Config.Enchanter." + this.tierName + ".Lore");
         /*
         Replacing placeholders and configuring the lore.
         */
        lore.replaceAll(s -> Utils.hexColor(
                        s.replace("%amount%", this.getNBT().getAmount() + ""))
                                .replace("%rawname%", Enchants.getRawName(this.getNBT().getEnchantUPC()))
                                .replace("%name%", Enchants.getName(enchanter))
                                .replace("%chance%", this.getNBT().getSuccess() + "")
                                .replace("%customname%", customName)
                                .replace("%fail%", (100 - this.getNBT().getSuccess()) + "")
                                .replace("%tier%", this.getNBT().getTier())
        );

        meta.setLore(lore);

        //Verificando y seteando el customdata.
        if (Main.getInstance().getConfig().contains("Config.Enchanter." + this.tierName + ".CustomModelData")) {
            meta.setCustomModelData(Main.getInstance().getConfig().getInt("Config.Enchanter." + this.tierName + ".CustomModelData"));
        }

        //Verificando y seteando el brillo.
        if (Main.getInstance().getConfig().getBoolean("Config.Enchanter." + this.tierName + ".Glow")) {
            // A hidden enchantment gives the item the glint without listing an enchantment on it.
            meta.addEnchant(Enchantment.LOOT_BONUS_BLOCKS, 1, true);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }

        enchanter.setItemMeta(meta);
        // This is the stack size, separate from the amount stored in NBT.
        enchanter.setAmount(amount);

        // firstEmpty returns -1 when no slot is free, in which case the item is dropped at the
        // player's location instead of added.
        if (player.getInventory().firstEmpty() == -1) {
            player.getWorld().dropItem(player.getLocation(), enchanter);
        } else {
            player.getInventory().addItem(enchanter);
        }

    }

    /**
     * Rebuilds the lore from the tier config using the current NBT values, leaving the display
     * name unchanged. DustEvent calls it after setSuccess or setAmount.
     */
    public void updateLore() {
        ItemMeta meta = enchanter.getItemMeta();
        List<String> lore = Main.getInstance().getConfig().getStringList("Config.Enchanter." + this.tierName + ".Lore");
        int enchantId = new EnchanterNBT(enchanter).getEnchantUPC();
        String customName = Utils.hexColor(Main.getInstance().getConfig().getString("Config.CustomNames." + enchantId, "Not Available"));
        lore.replaceAll(s -> Utils.hexColor(
                        s.replace("%amount%", this.getNBT().getAmount() + ""))
                                .replace("%rawname%", Enchants.getRawName(this.getNBT().getEnchantUPC()))
                                .replace("%name%", Enchants.getName(enchanter))
                                .replace("%chance%", this.getNBT().getSuccess() + "")
                                .replace("%customname%", customName)
                                .replace("%fail%", (100 - this.getNBT().getSuccess()) + "")
                                .replace("%tier%", this.getNBT().getTier())
        );


        assert meta != null;
        meta.setLore(lore);
        enchanter.setItemMeta(meta);
    }

    /**
     * Stores the enchant as a string, used for EdPrison and RevEnchants names.
     */
    public Enchanter setEnchant(String enchant) {
        NBTItem nbt = new NBTItem(enchanter);
        nbt.setString(nbtEnchant, enchant);
        nbt.applyNBT(enchanter);
        return this;
    }

    /**
     * Stores the enchant as an integer, the form getEnchantUPC reads for UltraPrisonCore ids.
     */
    public Enchanter setEnchant(int enchant) {
        NBTItem nbt = new NBTItem(enchanter);
        nbt.setInteger(nbtEnchant, enchant);
        nbt.applyNBT(enchanter);
        return this;
    }

    public Enchanter setAmount(int amount) {
        NBTItem nbt = new NBTItem(enchanter);
        // Like the other setters, this writes through a fresh NBTItem and applies it back onto the
        // wrapped stack, so the change lands on the same ItemStack object.
        nbt.setInteger(nbtAmount, amount);
        nbt.applyNBT(enchanter);
        return this;
    }

    public Enchanter setSuccess(int success) {
        NBTItem nbt = new NBTItem(enchanter);
        nbt.setInteger(nbtSuccess, success);
        nbt.applyNBT(enchanter);
        return this;
    }

    public Enchanter setTier(String tier) {
        NBTItem nbt = new NBTItem(enchanter);
        nbt.setString(nbtTier, tier);
        nbt.applyNBT(enchanter);
        return this;
    }

    public static boolean isEnchanter(ItemStack item) {
        NBTItem nbt = new NBTItem(item);
        // Only the presence of the enchant key decides, whatever its type or the other keys.
        return nbt.hasKey(nbtEnchant);
    }

    public static String getCustomTier() {
        // Config.TierGive is the tier written by the give command and the fallback when an item
        // has no tier key.
        return Main.getInstance().getConfig().getString("Config.TierGive");
    }

    public EnchanterNBT getNBT() {
        // A new reader is created each call, so values always reflect the item's current NBT.
        return new EnchanterNBT(this.enchanter);
    }

}
