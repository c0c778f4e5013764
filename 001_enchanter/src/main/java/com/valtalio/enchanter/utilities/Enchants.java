/*
 * Looks up enchant details for the two supported prison plugins. The name and max-level lookups
 * branch on Utils.checkDependency. With UltraPrisonCore they read its enchants YAML by numeric id;
 * with EdPrison they read the item's NBT or EdPrison's enchantments config; otherwise they return
 * a placeholder. hasEnchant and getEnchantLevel call the UltraPrisonCore API without checking the
 * dependency, so they need that plugin to be active.
 */
package com.valtalio.enchanter.utilities;

import com.valtalio.enchanter.Main;
import com.valtalio.enchanter.enchant.Enchanter;
import com.valtalio.enchanter.enchant.EnchanterNBT;

import de.tr7zw.nbtapi.NBTItem;

import dev.drawethree.ultraprisoncore.enchants.UltraPrisonEnchants;
import dev.drawethree.ultraprisoncore.enchants.model.UltraPrisonEnchantment;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Enchants {

    /**
     * Reads enchants.<id>.RawName, so id 5 reads enchants.5.RawName; the other two branches return
     * the same placeholder.
     */
    public static String getRawName(int enchant){
        if(Utils.checkDependency().equalsIgnoreCase("UltraPrisonCore")) {
            return getConfig().getString("enchants."+enchant+".RawName");
        } else if(Utils.checkDependency().equalsIgnoreCase("EdPrison")){
            return "Not available";
        }else {
            return "Not available";
        }
    }

    /**
     * Items without the enchanter NBT key, or with no supported plugin, yield "Not available".
     */
    public static String getName(ItemStack item){
        NBTItem nbt = new NBTItem(item);
        if(nbt.hasKey(Enchanter.nbtEnchant)) {
            if(Utils.checkDependency().equalsIgnoreCase("UltraPrisonCore")) {
                // Under UltraPrisonCore the NBT holds an id, so the display name is read from the
                // config by that id and its & codes are translated; under EdPrison the NBT string
                // itself is returned.
                return Utils.getColor(getConfig().getString("enchants." + new EnchanterNBT(item).getEnchantUPC() + ".Name"));
            } else if(Utils.checkDependency().equalsIgnoreCase("EdPrison")){
                return nbt.getString(Enchanter.nbtEnchant);
            }
        }
        return "Not available";
    }

    /**
     * A level of 0 means the enchant is absent from the item.
     */
    public static boolean hasEnchant(ItemStack item,int enchant){
        UltraPrisonEnchantment enchantment = UltraPrisonEnchants.getInstance().getApi().getById(enchant);
        return Main.getUltraPrisonCore().getEnchants().getEnchantsManager().getEnchantLevel(item,enchantment)!=0;
    }

    /**
     * Checks the player's main-hand item through UltraPrisonCore's API instead of reading the
     * level directly.
     */
    public static boolean hasEnchant(Player p, int enchant){
        UltraPrisonEnchantment enchantment = UltraPrisonEnchants.getInstance().getApi().getById(enchant);
        return Main.getUltraPrisonCore().getEnchants().getApi().hasEnchant(p.getInventory().getItemInMainHand(),enchantment);
    }

    public static int getEnchantLevel(ItemStack item,int enchant){
        UltraPrisonEnchantment enchantment = UltraPrisonEnchants.getInstance().getApi().getById(enchant);
        return Main.getUltraPrisonCore().getEnchants().getEnchantsManager().getEnchantLevel(item,enchantment);
    }

    /**
     * The key is a config section name: a numeric id string under UltraPrisonCore, an EdPrison
     * enchant name otherwise; an absent path reads as 0, as getInt returns for missing keys.
     */
    public static int getMaxLevel(String enchant){
        if(Utils.checkDependency().equalsIgnoreCase("UltraPrisonCore")) {
            return getConfig().getInt("enchants." + enchant + ".Max");
        }else if(Utils.checkDependency().equalsIgnoreCase("EdPrison")){
            return Main.getEdPrison().getEnchantments().getInt("Enchantments."+enchant+".maxLevel");
        }else {
            return 0;
        }
    }

    /**
     * Needs UltraPrisonCore loaded, since it reaches through Main's reference to that plugin.
     */
    public static YamlConfiguration getConfig(){
        return Main.getUltraPrisonCore().getEnchants().getEnchantsConfig().getYamlConfig();
    }
}
