package org.bukkit.entity;

import org.bukkit.command.CommandSender;

/** Stand-in for Bukkit's HumanEntity: whoever clicks in an inventory. */
public interface HumanEntity extends CommandSender {
}
