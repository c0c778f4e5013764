/*
 * Holds the plugin's chat messages, each read from the Messages section of the main config and
 * colour-processed when the enum is first loaded. The values then stay fixed for the life of the
 * class, so later config changes do not alter them.
 */
package com.valtalio.enchanter.utilities;

import com.valtalio.enchanter.Main;

public enum MessagesUtils {
  prefix(Utils.hexColor(Main.getInstance().getConfig().getString("Messages.Prefix"))),
  success(Utils.hexColor(Main.getInstance().getConfig().getString("Messages.Success"))),
  fail(Utils.hexColor(Main.getInstance().getConfig().getString("Messages.Failed"))),
  noPickaxe(Utils.hexColor(Main.getInstance().getConfig().getString("Messages.Invalid-Pickaxe"))),
  noPerm(Utils.hexColor(Main.getInstance().getConfig().getString("Messages.NoPermission"))),
  playerOff(Utils.hexColor(Main.getInstance().getConfig().getString("Messages.Player-Offline"))),
  enchantNotExist(Utils.hexColor(Main.getInstance().getConfig().getString("Messages.Enchant-Not-Found"))),
  dustCanNotCombine(Utils.hexColor(Main.getInstance().getConfig().getString("Messages.Dust-Cant-Combine"))),
  tierNotExist(Utils.hexColor(Main.getInstance().getConfig().getString("Messages.Tier-Not-Exist"))),
  enchantMaxLevel(Utils.hexColor(Main.getInstance().getConfig().getString("Messages.Enchant-Max-Level"))),
  inventoryFull(Utils.hexColor(Main.getInstance().getConfig().getString("Messages.Inventory-Full")));

  final String text;

  MessagesUtils(String message) {
    text = message;
  }

  /**
   * Prepends the raw prefix; calling get on prefix itself would print the prefix twice.
   */
  public String get() {
    return prefix.getRaw() + text;
  }

  public String getRaw() {
    return text;
  }
}
