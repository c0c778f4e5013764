/*
 * Consumes enchanter items to raise one enchant's level, either by right-clicking air with the
 * item in the main hand (targeting hotbar slot 0) or by swapping it from the cursor onto a diamond
 * pickaxe. Each handler first rolls against the success chance stored in the item's NBT, then
 * branches on the dependency name from Utils.checkDependency: UltraPrisonCore rewrites the pickaxe
 * item through its enchants manager, while EdPrison sets the player's level through the utility
 * class matching its version string. The new level is the current level plus the NBT amount,
 * capped at the enchant's max level.
 */
package com.valtalio.enchanter.enchant;

import com.edwardbelt.edprison.utils.EnchantUtils;
import com.edwardbelt.edprison.utils.enchantUtils;
import com.valtalio.enchanter.Main;
import com.valtalio.enchanter.utilities.Enchants;
import com.valtalio.enchanter.utilities.Messages;
import com.valtalio.enchanter.utilities.Utils;

import dev.drawethree.ultraprisoncore.enchants.UltraPrisonEnchants;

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

public class EnchanterEvents implements Listener {

    /**
     * Event for Click
     */
    @EventHandler
    public void ClickEnchanter(PlayerInteractEvent e) {
        // Rejects empty hands first so the later item reads and the Enchanter construction never
        // see null or air.
        if (e.getItem() == null || e.getItem().getType().equals(Material.AIR)) return;
        if (!e.getAction().equals(Action.RIGHT_CLICK_AIR)) return;
        if (e.getHand() == null || !e.getHand().equals(EquipmentSlot.HAND)) {
            return;
        }


        Enchanter ep = new Enchanter(e.getItem());

        if (!Enchanter.isEnchanter(e.getItem())) return;
        if (!Main.getInstance().getConfig().getBoolean("Config.ClickToUse")) return;

        Player p = e.getPlayer();

        // Only the first hotbar slot is treated as the pickaxe, whatever slot the player actually
        // holds a pickaxe in.
        ItemStack item0 = p.getInventory().getItem(0);

        // nextInt(100) yields 0 to 99, so a success value of 70 passes on rolls 0 to 69, a 70%
        // chance; 100 or more never fails and 0 or less always fails. A failed roll still uses up
        // one enchanter.
        if (new Random().nextInt(100) >= ep.getNBT().getSuccess()) {
            e.getItem().setAmount(e.getItem().getAmount() - 1);
            Utils.sendMessage(p, Messages.fail.get());
            return;
        }

        if (Utils.checkDependency().equalsIgnoreCase("UltraPrisonCore")) {
            if (item0 == null || item0.getType().equals(Material.AIR)) {
                Utils.sendMessage(p, Messages.noPickaxe.get());
                return;
            }
            int enchantId = ep.getNBT().getEnchantUPC();
            int level;

            // A pickaxe without the enchant counts as level 0, so the item can add a new enchant.
            if (Enchants.hasEnchant(item0, enchantId)) {
                level = Enchants.getEnchantLevel(item0, enchantId);
            } else level = 0;

            // At or above max level the handler returns before consuming, so the player keeps the
            // item unless Config.UseInMaxLevels is true; in that case the item is spent and the
            // level stays capped.
            if (level >= Enchants.getMaxLevel(enchantId + "") &&
                    !Main.getInstance().getConfig().getBoolean("Config.UseInMaxLevels")) return;

            // The cap keeps the level in range: current 8, amount 3 and max 10 give min(11, 10) =
            // 10.
            int x = Math.min(level + ep.getNBT().getAmount(), Enchants.getMaxLevel(enchantId + ""));
            ItemStack pick = Main.getUltraPrisonCore().getEnchants().getEnchantsManager()
                    .setEnchantLevel(p, item0, UltraPrisonEnchants.getInstance().getApi().getById(enchantId), x);

            // The manager returns the modified stack, which must be written back to slot 0 for the
            // change to reach the inventory.
            p.getInventory().setItem(0, pick);
            e.getItem().setAmount(e.getItem().getAmount() - 1);
            Utils.sendMessage(p, Messages.success.get());

        } else if (Utils.checkDependency().equalsIgnoreCase("EdPrison")) {

            // Versions are matched as exact strings ignoring case; 2.5.2 uses the lowercase
            // enchantUtils class and 2.6 uses EnchantUtils.
            if (Main.getEdPrison().version.equalsIgnoreCase("2.5.2")) {
                // EdPrison levels are read and written per player, so this branch never inspects
                // the item in slot 0.
                int level = enchantUtils.getEnchantLevel(p, ep.getNBT().getEnchant());
                if (level >= Enchants.getMaxLevel(ep.getNBT().getEnchant()) &&
                        !Main.getInstance().getConfig().getBoolean("Config.UseInMaxLevels")) return;
                int x = Math.min(level + ep.getNBT().getAmount(), Enchants.getMaxLevel(ep.getNBT().getEnchant()));
                enchantUtils.setEnchantLevel(p, ep.getNBT().getEnchant(), x);
            } else if (Main.getEdPrison().version.equalsIgnoreCase("2.6")) {
                int level = EnchantUtils.getEnchantLevel(p, ep.getNBT().getEnchant());
                if (level >= Enchants.getMaxLevel(ep.getNBT().getEnchant()) &&
                        !Main.getInstance().getConfig().getBoolean("Config.UseInMaxLevels")) return;
                int x = Math.min(level + ep.getNBT().getAmount(), Enchants.getMaxLevel(ep.getNBT().getEnchant()));
                EnchantUtils.setEnchantLevel(p, ep.getNBT().getEnchant(), x);
            }
            e.getItem().setAmount(e.getItem().getAmount() - 1);
            Utils.sendMessage(p, Messages.success.get());
        }

    }

    /**
     * Event for Drag
     */
    @EventHandler
    public void onDrag(InventoryClickEvent e) {
        // SWAP_WITH_CURSOR is the click where the cursor holds an item and the clicked slot holds
        // a different one, which is the drag-onto-pickaxe gesture.
        if (!e.getAction().equals(InventoryAction.SWAP_WITH_CURSOR)) return;
        if (!Main.getInstance().getConfig().getBoolean("Config.DragToUse")) return;

        if (e.getCursor() == null || e.getCurrentItem() == null) return;

        Enchanter ep = new Enchanter(e.getCursor());
        ItemStack cursor = e.getCursor();
        ItemStack pickaxe = e.getCurrentItem();

        // Cancelling stops the normal swap, so the enchanter stays on the cursor and the pickaxe
        // stays in its slot while they are edited in place.
        if (Enchanter.isEnchanter(cursor) && pickaxe.getType().equals(Material.DIAMOND_PICKAXE)) {
            e.setCancelled(true);
            Player p = (Player) e.getWhoClicked();
            if (new Random().nextInt(100) >= ep.getNBT().getSuccess()) {
                cursor.setAmount(cursor.getAmount() - 1);
                Utils.sendMessage(p, Messages.fail.get());
                return;
            }

            if (Utils.checkDependency().equalsIgnoreCase("UltraPrisonCore")) {

                int enchantId = ep.getNBT().getEnchantUPC();
                int level;

                if (Enchants.hasEnchant(pickaxe, enchantId)) {
                    level = Enchants.getEnchantLevel(pickaxe, enchantId);
                } else level = 0;

                if (level >= Enchants.getMaxLevel(enchantId + "") &&
                        !Main.getInstance().getConfig().getBoolean("Config.UseInMaxLevels")) return;

                int x = Math.min(level + ep.getNBT().getAmount(), Enchants.getMaxLevel(enchantId + ""));
                ItemStack pick = Main.getUltraPrisonCore().getEnchants().getEnchantsManager()
                        .setEnchantLevel(p, pickaxe, UltraPrisonEnchants.getInstance().getApi().getById(enchantId), x);
                // Replaces the clicked slot's stack with the one the manager returned, since the
                // edit may not apply to the original stack.
                e.setCurrentItem(pick);
                cursor.setAmount(cursor.getAmount() - 1);
                Utils.sendMessage(p, Messages.success.get());

            } else if (Utils.checkDependency().equalsIgnoreCase("EdPrison")) {
                // Read the level with the utility matching the installed EdPrison version
                int level = Main.getEdPrison().version.equalsIgnoreCase("2.6")
                        ? EnchantUtils.getEnchantLevel(p, ep.getNBT().getEnchant())
                        : enchantUtils.getEnchantLevel(p, ep.getNBT().getEnchant());
                // Same max-level rule as the click handler: without Config.UseInMaxLevels the
                // event is cancelled and nothing is consumed.
                if (level >= Enchants.getMaxLevel(ep.getNBT().getEnchant()) &&
                        !Main.getInstance().getConfig().getBoolean("Config.UseInMaxLevels")) return;

                int x = Math.min(level + ep.getNBT().getAmount(), Enchants.getMaxLevel(ep.getNBT().getEnchant()));

                if (Main.getEdPrison().version.equalsIgnoreCase("2.5.2")) {
                    enchantUtils.setEnchantLevel(p, ep.getNBT().getEnchant(), x);
                } else if (Main.getEdPrison().version.equalsIgnoreCase("2.6")) {
                    EnchantUtils.setEnchantLevel(p, ep.getNBT().getEnchant(), x);
                }
                cursor.setAmount(cursor.getAmount() - 1);
                Utils.sendMessage(p, Messages.success.get());
            }
        }

    }
}
