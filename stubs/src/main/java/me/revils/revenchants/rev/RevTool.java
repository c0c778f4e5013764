package me.revils.revenchants.rev;

import de.tr7zw.nbtapi.NBTItem;

import java.util.ArrayList;
import java.util.List;

import me.revils.revenchants.api.RevEnchantsApi;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/** Stand-in for RevEnchants' RevTool: a tool's enchant levels, kept in its NBT and shown in its lore. */
public class RevTool {

    private final ItemStack item;

    public RevTool(ItemStack item) {
        this.item = item;
    }

    public long getEnchant(String name) {
        return new NBTItem(item).getInteger("revenchants-" + name);
    }

    public void setEnchant(String name, long level) {
        NBTItem nbt = new NBTItem(item);
        nbt.setInteger("revenchants-" + name, (int) level);
        nbt.applyNBT(item);
    }

    /** One lore line for each enchant the tool has. */
    public void UpdateLore(Player player) {
        List<String> lore = new ArrayList<>();
        for (String name : RevEnchantsApi.getEnchantmentIdList().keySet()) {
            if (getEnchant(name) > 0) {
                lore.add(ChatColor.translateAlternateColorCodes('&', "&7" + name + " " + getEnchant(name)));
            }
        }
        ItemMeta meta = item.getItemMeta();
        meta.setLore(lore);
        item.setItemMeta(meta);
    }

    public ItemStack getItem() {
        return item;
    }
}
