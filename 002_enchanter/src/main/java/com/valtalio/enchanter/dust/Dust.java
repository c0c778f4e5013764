/*
 * Represents a dust item. Its config name and its power value are stored as NBT keys, and its
 * settings live under Dust.<name> in dust.yml. One constructor builds a new stack of the
 * configured material for a given name. The other wraps an existing stack and reads the name back
 * from its NBT. The command builds dust with setAmount followed by createDust; the click listener
 * reads amount, mode and tier list from dust a player is holding.
 */
package com.valtalio.enchanter.dust;

import com.valtalio.enchanter.utilities.Utils;

import de.tr7zw.nbtapi.NBTItem;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Dust{
	private static final String nbtDustName = "enchanter-dust-name";
	/**
	 * isDust checks this value key, not the name key.
	 */
	private static final String nbtDust = "enchanter-dust";
	private final ItemStack dust;
	private final String dustName;

	public Dust(String name) {
		this.dust = new ItemStack(Material.getMaterial(DustConfig.getConfig().getString("Dust." + name + ".Material")));
		this.dustName = name;
	}

	public Dust(ItemStack item) {
		this.dust = item;
		// Resolves to "None" when the stack has no name key.
		this.dustName = getDustName();
	}

	/**
	 * Set setAmount first, because the %dust% lore placeholder reads the stored value. The name
	 * key is applied after setItemMeta, so the NBTItem is built from the stack that already
	 * carries the new meta.
	 */
	public void createDust(Player p, int amount) {
		ItemMeta meta = dust.getItemMeta();
		String name = Utils.hexColor(DustConfig.getConfig().getString("Dust." + dustName + ".Name"));
		meta.setDisplayName(name);
		List<String> lore = DustConfig.getConfig().getStringList("Dust." + dustName + ".Lore");
		lore.replaceAll(s -> Utils.hexColor(s
				.replace("%dust%", getAmount()+"")));
		meta.setLore(lore);
		dust.setItemMeta(meta);
		dust.setAmount(amount);
		NBTItem nbt = new NBTItem(dust);
		nbt.setString(nbtDustName, dustName);
		nbt.applyNBT(dust);
		p.getInventory().addItem(dust);
	}

	public Dust setAmount(int amount) {
		NBTItem nbt = new NBTItem(dust);
		nbt.setInteger(nbtDust, amount);
		nbt.applyNBT(dust);
		return this;
	}

	/**
	 * Returns 0 when the value key is absent.
	 */
	public int getAmount() {
		NBTItem nbt = new NBTItem(dust);
		return nbt.hasKey(nbtDust) ? nbt.getInteger(nbtDust) : 0;
	}

	public String getDustName() {
		NBTItem nbt = new NBTItem(dust);
		return nbt.hasKey(nbtDustName) ? nbt.getString(nbtDustName) : "None";
	}

	/**
	 * Reads the name from NBT again and returns a copy of the configured List-Tiers list.
	 */
	public List<String> getTiersList(){
		return new ArrayList<>(DustConfig.getConfig().getStringList("Dust." + getDustName() + ".List-Tiers")
		);
	}

	public String getMode() {
		return DustConfig.getConfig().getString("Dust." + dustName + ".Mode");
	}

	public static boolean isDust(ItemStack item) {
		NBTItem nbt = new NBTItem(item);
		return nbt.hasKey(nbtDust);
	}
}
