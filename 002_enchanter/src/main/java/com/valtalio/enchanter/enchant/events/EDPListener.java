/*
 * Applies enchanter items to enchant levels kept by EnchantUtils per player. There are two routes:
 * right-clicking with an enchanter in the main hand, or swapping an enchanter from the cursor onto
 * a diamond pickaxe in an inventory. Both routes read the level of the enchant named in the
 * enchanter's NBT and stop at the maximum unless UseInMaxLevels is set. They then roll the success
 * percentage and consume one enchanter, raising the level only when the roll passes.
 */
package com.valtalio.enchanter.enchant.events;

import com.edwardbelt.edprison.utils.EnchantUtils;
import com.valtalio.enchanter.Main;
import com.valtalio.enchanter.enchant.Enchanter;
import com.valtalio.enchanter.utilities.Enchants;
import com.valtalio.enchanter.utilities.MessagesUtils;
import com.valtalio.enchanter.utilities.Utils;

import java.util.Random;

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

public class EDPListener implements Listener {

    /**
     * Click route: the pickaxe must be in the first hotbar slot, because the main hand holds the
     * enchanter itself.
     */
    @EventHandler
    public void ClickEnchanter(PlayerInteractEvent e) {
        if (e.getItem() == null) return;
        if (e.getItem().getType().equals(Material.AIR)) return;
        if (e.getHand() == null) return;
        // Only main-hand interactions pass, so off-hand interaction events are ignored.
        if (!e.getHand().equals(EquipmentSlot.HAND)) return;
        // && binds tighter than ||, so a right-click on air always qualifies and a right-click on
        // a block qualifies only when UseRightClickOnBlock is true.
        if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK) && Main.getInstance().getConfig().getBoolean("Config.UseRightClickOnBlock") || e.getAction().equals(Action.RIGHT_CLICK_AIR)) {
            if (!Enchanter.isEnchanter(e.getItem())) return;
            if (!Main.getInstance().getConfig().getBoolean("Config.ClickToUse")) return;
            Player p = e.getPlayer();
            ItemStack item0 = p.getInventory().getItem(0);
            if (item0 == null || item0.getType().equals(Material.AIR) || !item0.getType().equals(Material.DIAMOND_PICKAXE)) {
                Utils.sendMessage(p, MessagesUtils.noPickaxe.get());
                return;
            }
            Enchanter ep = new Enchanter(e.getItem());
            // The level is read for the player through EnchantUtils, not from the pickaxe stack,
            // so the pickaxe check above only gates use.
            int level = EnchantUtils.getEnchantLevel(p, ep.getNBT().getEnchant());
            if (level >= Enchants.getMaxLevel(ep.getNBT().getEnchant())) {
                if (!Main.getInstance().getConfig().getBoolean("Config.UseInMaxLevels")) {
                    Utils.sendMessage(p, MessagesUtils.enchantMaxLevel.get());
                    return;
                }
            }
            // nextInt(100) yields 0 to 99, so success acts as a percentage. With success 70, rolls
            // 0 to 69 pass and 70 to 99 fail. A success of 100 never fails and 0 always fails. A
            // failed roll still costs one enchanter.
            if (new Random().nextInt(100) >= ep.getNBT().getSuccess()) {
                e.getItem().setAmount(e.getItem().getAmount() - 1);
                Utils.sendMessage(p, MessagesUtils.fail.get());
                return;
            }
            // The new level is clamped to the maximum: level 8, amount 3 and max 10 give min(11,
            // 10) = 10. A player let through at or above max by UseInMaxLevels gets exactly the
            // max, and one enchanter is still consumed.
            int x = Math.min(level + ep.getNBT().getAmount(), Enchants.getMaxLevel(ep.getNBT().getEnchant()));
            EnchantUtils.setEnchantLevel(p, ep.getNBT().getEnchant(), x);
            e.getItem().setAmount(e.getItem().getAmount() - 1);
            Utils.sendMessage(e.getPlayer(), MessagesUtils.success.get());
        }
    }

    /**
     * Drag route: it fires only when the cursor stack would swap with the clicked slot, and only
     * when that slot holds a diamond pickaxe.
     */
    @EventHandler
    public void onDrag(InventoryClickEvent e) {
        if (!e.getAction().equals(InventoryAction.SWAP_WITH_CURSOR)) return;
        if (!Main.getInstance().getConfig().getBoolean("Config.DragToUse")) return;
        if (e.getCursor() == null || e.getCurrentItem() == null) return;
        Enchanter ep = new Enchanter(e.getCursor());
        ItemStack cursor = e.getCursor();
        ItemStack pickaxe = e.getCurrentItem();
        if (Enchanter.isEnchanter(cursor) && pickaxe.getType().equals(Material.DIAMOND_PICKAXE)) {
            // Cancelling stops the swap, so the enchanter stays on the cursor and is reduced there
            // in place.
            e.setCancelled(true);
            Player p = (Player) e.getWhoClicked();
            int level = EnchantUtils.getEnchantLevel(p, ep.getNBT().getEnchant());
            if (level >= Enchants.getMaxLevel(ep.getNBT().getEnchant())) {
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
            int x = Math.min(level + ep.getNBT().getAmount(), Enchants.getMaxLevel(ep.getNBT().getEnchant()));
            EnchantUtils.setEnchantLevel(p, ep.getNBT().getEnchant(), x);
            cursor.setAmount(cursor.getAmount() - 1);
            Utils.sendMessage(e.getWhoClicked(), MessagesUtils.success.get());
        }
    }
}
