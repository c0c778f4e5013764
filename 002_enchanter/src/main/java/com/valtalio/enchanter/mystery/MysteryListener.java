/*
 * Handles a main-hand right-click with a mystery item. It reads the tier and draws an enchant
 * through the Mystery constructor, gives the player one enchanter carrying that enchant, a random
 * amount and a random success chance, and removes one mystery item from the stack.
 */
package com.valtalio.enchanter.mystery;

import com.valtalio.enchanter.Main;
import com.valtalio.enchanter.enchant.Enchanter;
import com.valtalio.enchanter.utilities.MessagesUtils;
import com.valtalio.enchanter.utilities.Utils;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;

public class MysteryListener implements Listener {

  @EventHandler
  public void clickMystery(PlayerInteractEvent e) {
    if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK) || e.getAction().equals(Action.RIGHT_CLICK_AIR)) {
      // Only the main-hand event is handled, so a single click does not also fire for the off
      // hand.
      if (e.getHand() == null) return;
      if (!e.getHand().equals(EquipmentSlot.HAND)) return;
      if (e.getItem() == null || e.getItem().getType().equals(Material.AIR)) return;
      if (!Mystery.isMystery(e.getItem())) return;
      // When UseInInventoryFull is false, a player with no free slot (firstEmpty is -1) gets a
      // message and keeps the item.
      if (!Main.getInstance().getConfig().getBoolean("Config.UseInInventoryFull")) {
        if (e.getPlayer().getInventory().firstEmpty() == -1) {
          Utils.sendMessage(e.getPlayer(), MessagesUtils.inventoryFull.get());
          return;
        }
      }
      Mystery m = new Mystery(e.getItem());
      // UltraPrisonCore stores enchants by numeric id, so the drawn name is resolved through
      // RawName. EdPrison and RevEnchants take the name as is.
      if (Utils.checkDependency().equalsIgnoreCase("UltraPrisonCore")) {
        new Enchanter(m.getTier()).setEnchant(Utils.getEnchantIdUPC(m.enchant)).setTier(m.getTier())
            .setAmount(m.getRandomAmount()).setSuccess(m.getRandomChance()).createEnchanter(e.getPlayer(), 1);
      } else if (Utils.checkDependency().equalsIgnoreCase("EdPrison") || Utils.checkDependency().equalsIgnoreCase("RevEnchants")) {
        new Enchanter(m.getTier()).setEnchant(m.enchant).setTier(m.getTier()).setAmount(m.getRandomAmount())
            .setSuccess(m.getRandomChance()).createEnchanter(e.getPlayer(), 1);
      }
      // Decrementing the held stack consumes one item; a stack of 1 becomes 0.
      e.getItem().setAmount(e.getItem().getAmount() - 1);
    }
  }
}
