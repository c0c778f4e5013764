/*
 * Applies dust to an enchanter item when a player swaps a dust stack on the cursor onto a single
 * enchanter in an inventory. Depending on the dust's configured mode, it either raises the
 * enchanter's success chance, capped at 100, or adds to its stored amount. It then refreshes the
 * lore and takes one dust from the cursor. A dust works on any tier when ApplyAllTiers is set, and
 * otherwise only on the tiers in its List-Tiers.
 */
package com.valtalio.enchanter.dust;

import com.valtalio.enchanter.enchant.Enchanter;
import com.valtalio.enchanter.utilities.Messages;
import com.valtalio.enchanter.utilities.Utils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class DustEvent implements Listener {
	
	@EventHandler
	public void onDrag(InventoryClickEvent e) {
		if (!e.getAction().equals(InventoryAction.SWAP_WITH_CURSOR)) return;
		if (e.getCursor() == null) return;
		if (e.getCurrentItem() == null) return;
		if (Dust.isDust(e.getCursor())){
			if (Enchanter.isEnchanter(e.getCurrentItem())){
				// Cancelling keeps the two items from trading places, so the enchanter stays in
				// its slot while being edited.
				e.setCancelled(true);

				ItemStack dustItem = e.getCursor();
				Dust dust = new Dust(dustItem);

				ItemStack enchanterItem = e.getCurrentItem();
				Enchanter ep = new Enchanter(enchanterItem);
				// NBT is written to the whole ItemStack, so a stack would change every enchanter
				// in it; stacks are refused and the dust is left on the cursor.
				if (enchanterItem.getAmount() > 1){
					Utils.sendMessage(e.getWhoClicked(), Messages.dustCanNotCombine.get());
					return;
				}

				if (DustConfig.getConfig().getBoolean("Dust." + dust.getDustName() + ".ApplyAllTiers")){
					// For example, success 85 with a dust value of 20 gives min(105, 100) = 100.
					int x = Math.min(ep.getNBT().getSuccess() + dust.getAmount(), 100);
					if (dust.getMode().equalsIgnoreCase("success")) {
						ep.setSuccess(x).updateLore();
					} else if (dust.getMode().equalsIgnoreCase("amount")) {
						ep.setAmount(ep.getNBT().getAmount() + dust.getAmount()).updateLore();
					}

					dustItem.setAmount(dustItem.getAmount() - 1); 
				} else if (dust.getTiersList().contains(ep.getNBT().getTier())){

					int x = Math.min(ep.getNBT().getSuccess() + dust.getAmount(), 100);
					if (dust.getMode().equalsIgnoreCase("success")) {
						ep.setSuccess(x).updateLore();
					} else if (dust.getMode().equalsIgnoreCase("amount")) {
						ep.setAmount(ep.getNBT().getAmount() + dust.getAmount()).updateLore();
					}                    
					dustItem.setAmount(dustItem.getAmount() - 1);                    
				} else {
					Utils.sendMessage(e.getWhoClicked(), Messages.dustCanNotCombine.get());
				}
			}
		}

	}
}
