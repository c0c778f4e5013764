/*
 * Wraps an ItemStack as an enchanter item whose enchant, amount, success chance and tier live as
 * NBT keys on the stack. The fluent setters each write one key through NBT-API and return this, so
 * calls can be chained. createEnchanter renders the configured name and lore from those keys and
 * gives the item to a player. updateLore re-renders only the lore of an existing item after its
 * values change, as the dust listener does. Values are read back through EnchanterNBT.
 */
package com.valtalio.enchanter.enchant;

import com.valtalio.enchanter.Main;
import com.valtalio.enchanter.utilities.Enchants;
import com.valtalio.enchanter.utilities.Utils;

import de.tr7zw.nbtapi.NBTItem;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Enchanter {
    /**
     * isEnchanter uses the presence of this key to recognise enchanter items.
     */
    public static String nbtEnchant = "enchanter-enchant";
    public static String nbtAmount = "enchanter-amount";
    public static String nbtSuccess = "enchanter-success";
    public static String nbtTier = "enchanter-tier";
    private final ItemStack enchanter;

    public Enchanter(ItemStack item) {
        this.enchanter = item;
    }

    /**
     * The material name comes from Config.Enchanter.Material in config.yml.
     */
    public Enchanter() {
        this.enchanter = new ItemStack(Material.getMaterial(Main.getInstance().getConfig().
                getString("Config.Enchanter.Material")));
    }

    /**
     * The setters must run first because the lore reads the NBT values. The amount parameter here
     * is the stack size, not the stored NBT amount.
     */
    public void createEnchanter(Player p, int amount) {
        ItemMeta meta = enchanter.getItemMeta();
        String name = Utils.hexColor(Main.getInstance().getConfig().getString("Config.Enchanter.Name"));
        meta.setDisplayName(name);
        List<String> lore = Main.getInstance().getConfig().getStringList("Config.Enchanter.Lore");
        // Only the %amount% substitution is applied before hexColor; the other placeholders are
        // replaced in the already converted string. %fail% is 100 minus success, for example 70
        // gives 30.
        lore.replaceAll(s -> Utils.hexColor(s
                .replace("%amount%", getNBT().getAmount() + ""))
                .replace("%rawname%", Enchants.getRawName(getNBT().getEnchantUPC()))
                .replace("%name%", Enchants.getName(enchanter))
                .replace("%chance%", getNBT().getSuccess() + "")
                .replace("%fail%", 100 - getNBT().getSuccess() + "")
                .replace("%tier%", getNBT().getTier())
        );
        meta.setLore(lore);
        enchanter.setItemMeta(meta);
        enchanter.setAmount(amount);
        p.getInventory().addItem(enchanter);
    }

    /**
     * Unlike createEnchanter, this leaves the display name and stack size untouched and changes
     * the held ItemStack in place.
     */
    public void updateLore() {
        ItemMeta meta = enchanter.getItemMeta();
        List<String> lore = Main.getInstance().getConfig().getStringList("Config.Enchanter.Lore");
        lore.replaceAll(s -> Utils.hexColor(s
                        .replace("%amount%", getNBT().getAmount() + ""))
                        .replace("%rawname%", Enchants.getRawName(getNBT().getEnchantUPC()))
                        .replace("%name%", Enchants.getName(enchanter))
                        .replace("%chance%", getNBT().getSuccess() + "")
                        .replace("%fail%", 100 - getNBT().getSuccess() + "")
                        .replace("%tier%", getNBT().getTier())
        );
        meta.setLore(lore);
        enchanter.setItemMeta(meta);
    }


    public Enchanter setEnchant(String enchant) {
        // Each setter wraps the stack in a fresh NBTItem, sets one key and applies it back to the
        // same ItemStack, so chained calls accumulate on one item.
        NBTItem nbt = new NBTItem(enchanter);
        nbt.setString(nbtEnchant, enchant);
        nbt.applyNBT(enchanter);
        return this;
    }

    /**
     * Writes the same key as the String overload, but as an integer tag.
     */
    public Enchanter setEnchant(int enchant) {
        NBTItem nbt = new NBTItem(enchanter);
        nbt.setInteger(nbtEnchant, enchant);
        nbt.applyNBT(enchanter);
        return this;
    }

    public Enchanter setAmount(int amount) {
        NBTItem nbt = new NBTItem(enchanter);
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
		return nbt.hasKey(nbtEnchant);
	}

    /**
     * Every enchanter created by the give command gets this tier from Config.TierGive.
     */
    public static String getCustomTier(){
        return Main.getInstance().getConfig().getString("Config.TierGive");
    }

    /**
     * A new reader is built on each call, so it reflects the latest setter writes.
     */
    public EnchanterNBT getNBT() {
        return new EnchanterNBT(enchanter);
    }
}
