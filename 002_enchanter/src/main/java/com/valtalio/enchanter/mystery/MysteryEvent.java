/*
 * Opens a mystery item held in the main hand on a right-click in the air. It rebuilds the Mystery
 * from the item and turns its tier and its random enchant, amount and chance into one new
 * enchanter for the player. Then it takes one mystery from the stack.
 */
package com.valtalio.enchanter.mystery;

import com.valtalio.enchanter.enchant.Enchanter;
import com.valtalio.enchanter.utilities.Utils;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;

public class MysteryEvent implements Listener {

    @EventHandler
    public void clickMystery(PlayerInteractEvent e) {
        if (!e.getAction().equals(Action.RIGHT_CLICK_AIR)) return;
        if (e.getHand() != null && e.getHand().equals(EquipmentSlot.HAND) && e.getItem() != null && !e.getItem().getType().equals(Material.AIR)) {
            if (!Mystery.isMystery(e.getItem())) return;
            Mystery m = new Mystery(e.getItem());
            if (Utils.checkDependency().equalsIgnoreCase("UltraPrisonCore")) {
                // UltraPrisonCore stores enchants by numeric id, so the picked name is converted
                // first. The amount is drawn before the chance, and both use the enchant chosen
                // when m was built.
                new Enchanter().setEnchant(Utils.getEnchantIdUPC(m.enchant)).setTier(m.getTier()).setAmount(m.getRandomAmount())
                        .setSuccess(m.getRandomChance())
                        .createEnchanter(e.getPlayer(), 1);
            } else if (Utils.checkDependency().equalsIgnoreCase("EdPrison")) {
                new Enchanter().setEnchant(m.enchant).setTier(m.getTier()).setAmount(m.getRandomAmount()).setSuccess(m.getRandomChance()).
                        createEnchanter(e.getPlayer(), 1);
            }
            // Runs after either branch, and also when neither plugin name matches.
            e.getItem().setAmount(e.getItem().getAmount() - 1);
        }
    }
}
