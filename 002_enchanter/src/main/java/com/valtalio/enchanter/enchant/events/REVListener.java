/*
 * Applies enchanter items to tools whose enchant levels are stored on the item and accessed
 * through RevTool, with RevEnchantsApi.isTool deciding which items qualify. Right-clicking with an
 * enchanter targets the item in the first hotbar slot, and swapping an enchanter from the cursor
 * targets the clicked slot. Each route checks the configured maximum and rolls the success
 * percentage. On success it sets the level on the RevTool and refreshes its lore for the player.
 * It then writes the tool's stack back to the slot it came from and consumes one enchanter.
 */
package com.valtalio.enchanter.enchant.events;

import com.valtalio.enchanter.Main;
import com.valtalio.enchanter.enchant.Enchanter;
import com.valtalio.enchanter.utilities.Enchants;
import com.valtalio.enchanter.utilities.MessagesUtils;
import com.valtalio.enchanter.utilities.Utils;

import java.util.Random;

import me.revils.revenchants.api.RevEnchantsApi;
import me.revils.revenchants.rev.RevTool;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class REVListener implements Listener {

    @EventHandler
    public void ClickEnchanter(PlayerInteractEvent e) {
        if (e.getItem() == null) return;
        if (e.getItem().getType().equals(Material.AIR)) return;
        if (e.getHand() == null) return;
        if (!e.getHand().equals(EquipmentSlot.HAND)) return;
        // && is evaluated before ||, so a right-click on air always qualifies and a right-click on
        // a block qualifies only when UseRightClickOnBlock is true.
        if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK) && Main.getInstance().getConfig().getBoolean("Config.UseRightClickOnBlock") || e.getAction().equals(Action.RIGHT_CLICK_AIR)) {
            if (!Enchanter.isEnchanter(e.getItem())) return;
            if (!Main.getInstance().getConfig().getBoolean("Config.ClickToUse")) return;
            Player p = e.getPlayer();
            ItemStack item0 = p.getInventory().getItem(0);
            // A missing item, an air item or a non-tool in slot 0 all produce the same noPickaxe
            // message.
            if (item0 == null || item0.getType().equals(Material.AIR) || !RevEnchantsApi.isTool(item0)) {
                Utils.sendMessage(p, MessagesUtils.noPickaxe.get());
                return;
            }
            Enchanter ep = new Enchanter(e.getItem());
            RevTool tool = new RevTool(item0);
            String enchantName = ep.getNBT().getEnchant();
            // The level arrives as a long and stays a long through the comparison and the addition
            // below.
            long level = tool.getEnchant(enchantName);
            if (level >= Enchants.getMaxLevel(enchantName)) {
                if (!Main.getInstance().getConfig().getBoolean("Config.UseInMaxLevels")) {
                    Utils.sendMessage(p, MessagesUtils.enchantMaxLevel.get());
                    return;
                }
            }
            // This is a percentage roll: with success 25, only rolls 0 to 24 of nextInt(100) pass.
            // A failure consumes one enchanter and leaves the tool unchanged.
            if (new Random().nextInt(100) >= ep.getNBT().getSuccess()) {
                e.getItem().setAmount(e.getItem().getAmount() - 1);
                Utils.sendMessage(p, MessagesUtils.fail.get());
                return;
            }
            // The sum is clamped to the maximum and then narrowed to int for setEnchant. For
            // example, level 4, amount 2 and max 5 give 5.
            int x = (int)Math.min(level + ep.getNBT().getAmount(), Enchants.getMaxLevel(enchantName));
            tool.setEnchant(enchantName, x);
            // The lore is refreshed after the level change. Then the stack from getItem is placed
            // back in slot 0 so the inventory holds the updated tool.
            tool.UpdateLore(p);
            p.getInventory().setItem(0, tool.getItem());
            e.getItem().setAmount(e.getItem().getAmount() - 1);
            Utils.sendMessage(p, MessagesUtils.success.get());
        }
    }

    /**
     * Drag route: it reacts only to a cursor-slot swap and requires the clicked item to pass
     * isTool.
     */
    @EventHandler
    public void onDrag(InventoryClickEvent e) {
        if (!e.getAction().equals(InventoryAction.SWAP_WITH_CURSOR)) return;
        if (!Main.getInstance().getConfig().getBoolean("Config.DragToUse")) return;
        if (e.getCursor() == null || e.getCurrentItem() == null) return;
        Enchanter ep = new Enchanter(e.getCursor());
        ItemStack cursor = e.getCursor();
        ItemStack pickaxe = e.getCurrentItem();
        if (Enchanter.isEnchanter(cursor) && RevEnchantsApi.isTool(pickaxe)) {
            // Cancelling stops the swap. The clicked slot receives the updated tool through
            // setCurrentItem, and the cursor enchanter shrinks in place.
            e.setCancelled(true);
            Player p = (Player) e.getWhoClicked();
            RevTool tool = new RevTool(pickaxe);
            String enchantName = ep.getNBT().getEnchant();
            long level = tool.getEnchant(enchantName);
            if (level >= Enchants.getMaxLevel(enchantName)) {
                if (!Main.getInstance().getConfig().getBoolean("Config.UseInMaxLevels")) {
                    Utils.sendMessage(p, MessagesUtils.enchantMaxLevel.get());
                    return;
                }
            }
            if (new Random().nextInt(100) >= ep.getNBT().getSuccess()) {
                cursor.setAmount(cursor.getAmount() - 1);
                Utils.sendMessage(p, MessagesUtils.fail.get());
                return;
            }
            int x = (int)Math.min(level + ep.getNBT().getAmount(), Enchants.getMaxLevel(enchantName));
            tool.setEnchant(enchantName, x);
            tool.UpdateLore(p);
            e.setCurrentItem(tool.getItem());
            cursor.setAmount(cursor.getAmount() - 1);
            Utils.sendMessage(p, MessagesUtils.success.get());
        }
    }
}
