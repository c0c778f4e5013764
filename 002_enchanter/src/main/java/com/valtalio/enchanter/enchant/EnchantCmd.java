/*
 * Executor for the enchanter admin command. After a permission check it dispatches on the first
 * argument: reload re-reads the three config files, give builds an enchanter item, and mystery
 * give and dust give hand out mystery or dust items. For give, the enchant name is checked against
 * whichever integration Utils.checkDependency reports. An Enchanter is then built by chaining
 * setters that write NBT, with createEnchanter called last, since it reads those NBT values to
 * render the item. Validation failures and unmatched argument counts send a message or the help
 * list and return false; successful gives return true.
 */
package com.valtalio.enchanter.enchant;

import com.valtalio.enchanter.Main;
import com.valtalio.enchanter.dust.Dust;
import com.valtalio.enchanter.dust.DustConfig;
import com.valtalio.enchanter.mystery.Mystery;
import com.valtalio.enchanter.mystery.MysteryConfig;
import com.valtalio.enchanter.utilities.Enchants;
import com.valtalio.enchanter.utilities.MessagesUtils;
import com.valtalio.enchanter.utilities.Utils;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EnchantCmd implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {


        // The permission is checked before any argument is read, so senders without it get only
        // the no-permission message.
        if (!sender.hasPermission("enchanterpro.admin")) {
            Utils.sendMessage(sender, MessagesUtils.noPerm.get());
            return false;
        }

        if (args.length == 0) {
            sendHelp(sender);
            return false;
        }

        //Reload
        if (args[0].equalsIgnoreCase("reload")) {
            // Main, mystery and dust configs are all reloaded, so later help text, tiers and dust
            // definitions reflect edits on disk.
            Main.getInstance().reloadConfig();
            MysteryConfig.reloadConfig();
            DustConfig.reloadConfig();
            Utils.sendMessage(sender, "&aAll Archives Reloaded!");
            return true;
        }

        // Syntax: give <player> <enchant> <amount> [chance] [count]. With four arguments the
        // chance is random, with five the given chance is used, and with six a stack count is also
        // given.
        if (args[0].equalsIgnoreCase("give")) {
            //Nothing argument - name - enchant - amount - chance - amount player.
            if (args.length == 1) {
                sendHelp(sender);
                return true;
            }
            // Only an online player with that name resolves; otherwise the player-offline message
            // is sent.
            Player target = Bukkit.getServer().getPlayer(args[1]);
            if (target == null) {
                Utils.sendMessage(sender, MessagesUtils.playerOff.get());
                return false;
            }
            if (args.length == 2) {
                sendHelp(sender);
                return false;
            }
            if (args[2].isEmpty()) {
                sendHelp(sender);
                return false;
            }
            // The chance is capped at 100 with no lower bound, for example 250 becomes 100. A
            // non-numeric value makes Integer.parseInt throw NumberFormatException out of the
            // command.
            if (args.length == 5 && !args[4].isEmpty()) {
                int x = Math.min(Integer.parseInt(args[4]), 100);

                // UltraPrisonCore enchants are referenced by a numeric id from
                // Utils.getEnchantIdUPC, which must exist as enchants.<id> in the Enchants config.
                if (Utils.checkDependency().equalsIgnoreCase("UltraPrisonCore")) {
                    if (!Enchants.getConfig().contains("enchants." + Utils.getEnchantIdUPC(args[2]))) {
                        Utils.sendMessage(sender, MessagesUtils.enchantNotExist.get());
                        return false;
                    }
                    // The setters write NBT that createEnchanter reads back for the name and lore,
                    // so they must all run before it. The tier written is Config.TierGive, and one
                    // item is given.
                    new Enchanter()
                            .setEnchant(Utils.getEnchantIdUPC(args[2]))
                            .setAmount(Integer.parseInt(args[3]))
                            .setSuccess(x)
                            .setTier(Enchanter.getCustomTier())
                            .createEnchanter(target, 1);
                    return true;
                } else if (Utils.checkDependency().equalsIgnoreCase("EdPrison")) {
                    // EdPrison enchants are checked by name under Enchantments.<name> in
                    // EdPrison's enchantment config, and the name is stored as a string.
                    if (!Main.getEdPrison().getEnchantments().contains("Enchantments." + args[2])) {
                        Utils.sendMessage(sender, MessagesUtils.enchantNotExist.get());
                        return false;
                    }
                    new Enchanter()
                            .setEnchant(args[2])
                            .setAmount(Integer.parseInt(args[3]))
                            .setSuccess(x)
                            .setTier(Enchanter.getCustomTier())
                            .createEnchanter(target, 1);
                    return true;
                } else if (Utils.checkDependency().equalsIgnoreCase("RevEnchants")) {
                    // RevEnchants enchants are checked by membership in the list from
                    // Utils.getRevEnchantsList.
                    if (!Utils.getRevEnchantsList().contains(args[2])) {
                        Utils.sendMessage(sender, MessagesUtils.enchantNotExist.get());
                        return false;
                    }
                    new Enchanter()
                            .setEnchant(args[2])
                            .setAmount(Integer.parseInt(args[3]))
                            .setSuccess(x)
                            .setTier(Enchanter.getCustomTier())
                            .createEnchanter(target, 1);
                }
            }
            // With six arguments the chance still comes from args[4], capped at 100 the same way,
            // and args[5] is the number of items in the given stack.
            if (args.length == 6 && !args[5].isEmpty()) {
                int x = Math.min(Integer.parseInt(args[4]), 100);

                if (Utils.checkDependency().equalsIgnoreCase("UltraPrisonCore")) {
                    if (!Enchants.getConfig().contains("enchants." + Utils.getEnchantIdUPC(args[2]))) {
                        Utils.sendMessage(sender, MessagesUtils.enchantNotExist.get());
                        return false;
                    }
                    // Integer.parseInt(args[5]) becomes the ItemStack size through
                    // createEnchanter, for example 3 gives one stack of three identical
                    // enchanters.
                    new Enchanter()
                            .setEnchant(Utils.getEnchantIdUPC(args[2]))
                            .setAmount(Integer.parseInt(args[3]))
                            .setSuccess(x)
                            .setTier(Enchanter.getCustomTier())
                            .createEnchanter(target, Integer.parseInt(args[5]));
                    return true;
                } else if (Utils.checkDependency().equalsIgnoreCase("EdPrison")) {
                    if (!Main.getEdPrison().getEnchantments().contains("Enchantments." + args[2])) {
                        Utils.sendMessage(sender, MessagesUtils.enchantNotExist.get());
                        return false;
                    }
                    new Enchanter()
                            .setEnchant(args[2])
                            .setAmount(Integer.parseInt(args[3]))
                            .setSuccess(x)
                            .setTier(Enchanter.getCustomTier())
                            .createEnchanter(target, Integer.parseInt(args[5]));
                    return true;
                } else if (Utils.checkDependency().equalsIgnoreCase("RevEnchants")) {
                    if (!Utils.getRevEnchantsList().contains(args[2])) {
                        Utils.sendMessage(sender, MessagesUtils.enchantNotExist.get());
                        return false;
                    }
                    new Enchanter()
                            .setEnchant(args[2])
                            .setAmount(Integer.parseInt(args[3]))
                            .setSuccess(x)
                            .setTier(Enchanter.getCustomTier())
                            .createEnchanter(target, Integer.parseInt(args[5]));
                }

            }

            // Without a chance argument the success is random.
            if (args.length == 4) {


                if (Utils.checkDependency().equalsIgnoreCase("UltraPrisonCore")) {
                    if (!Enchants.getConfig().contains("enchants." + Utils.getEnchantIdUPC(args[2]))) {
                        Utils.sendMessage(sender, MessagesUtils.enchantNotExist.get());
                        return false;
                    }
                    // Random.nextInt(100) yields 0 to 99, so a randomly rolled enchanter never has
                    // 100 success.
                    new Enchanter()
                            .setEnchant(Utils.getEnchantIdUPC(args[2]))
                            .setAmount(Integer.parseInt(args[3]))
                            .setSuccess(new Random().nextInt(100))
                            .setTier(Enchanter.getCustomTier())
                            .createEnchanter(target, 1);
                    return true;
                } else if (Utils.checkDependency().equalsIgnoreCase("EdPrison")) {
                    if (!Main.getEdPrison().getEnchantments().contains("Enchantments." + args[2])) {
                        Utils.sendMessage(sender, MessagesUtils.enchantNotExist.get());
                        return false;
                    }
                    new Enchanter()
                            .setEnchant(args[2])
                            .setAmount(Integer.parseInt(args[3]))
                            .setSuccess(new Random().nextInt(100))
                            .setTier(Enchanter.getCustomTier())
                            .createEnchanter(target, 1);
                    return true;
                } else if (Utils.checkDependency().equalsIgnoreCase("RevEnchants")) {
                    if (!Utils.getRevEnchantsList().contains(args[2])) {
                        Utils.sendMessage(sender, MessagesUtils.enchantNotExist.get());
                        return false;
                    }
                    new Enchanter()
                            .setEnchant(args[2])
                            .setAmount(Integer.parseInt(args[3]))
                            .setSuccess(new Random().nextInt(100))
                            .setTier(Enchanter.getCustomTier())
                            .createEnchanter(target, 1);
                }
            }
            // Other argument counts, such as three or seven, end here without giving an item.
            return false;
        }

        /*
        mystery give <target> <Tier> <amount>
         */
        if (args[0].equalsIgnoreCase("mystery") && args.length > 1) {
            if (args[1].equalsIgnoreCase("give")) {
                if (args.length == 2) {
                    sendHelp(sender);
                    return true;
                }
                Player target = Bukkit.getServer().getPlayer(args[2]);
                if (target == null) {
                    Utils.sendMessage(sender, MessagesUtils.playerOff.get());
                    return false;
                }
                // The short-circuit means args[3] is only read when it exists.
                if (args.length == 3 || args[3].isEmpty()) {
                    sendHelp(sender);
                    return false;
                }
                // The tier must exist as Mystery.Tiers.<tier> in the mystery config.
                if (!MysteryConfig.getConfig().contains("Mystery.Tiers." + args[3])) {
                    Utils.sendMessage(sender, MessagesUtils.tierNotExist.get());
                    return false;
                }
                if (args.length == 4) {
                    // The tier name is used both to construct the Mystery and for setTier, and one
                    // item is given.
                    new Mystery(args[3]).setTier(args[3]).createMystery(target, 1);
                    return true;
                }
                if (args.length == 5) {
                    // args[4] is the stack count; a non-numeric value throws
                    // NumberFormatException.
                    new Mystery(args[3]).setTier(args[3]).createMystery(target, Integer.parseInt(args[4]));
                    return true;
                }
                return false;
            }
        }

        // Syntax: dust give <player> <dust> <amount> [count]. Four arguments, which leave the
        // amount out, show the help.
        if (args[0].equalsIgnoreCase("dust") && args.length > 1) {
            if (args[1].equalsIgnoreCase("give")) {
                if (args.length == 2) {
                    sendHelp(sender);
                    return true;
                }
                Player target = Bukkit.getServer().getPlayer(args[2]);
                if (target == null) {
                    Utils.sendMessage(sender, MessagesUtils.playerOff.get());
                    return false;
                }
                if (args.length == 3) {
                    sendHelp(sender);
                    return false;
                }
                if (args.length == 4) {
                    sendHelp(sender);
                    return false;
                }
                // The dust name must exist as Dust.<name> in the dust config, and the
                // tier-not-exist message is reused when it does not.
                if (!DustConfig.getConfig().contains("Dust." + args[3])) {
                    Utils.sendMessage(sender, MessagesUtils.tierNotExist.get());
                    return false;
                }
                if (args.length == 5) {
                    // args[4] is stored as the dust's amount, the value DustEvent later adds to an
                    // enchanter's success or amount.
                    new Dust(args[3]).setAmount(Integer.parseInt(args[4])).createDust(target, 1);
                    return true;
                }
                if (args.length == 6) {
                    new Dust(args[3]).setAmount(Integer.parseInt(args[4])).createDust(target, Integer.parseInt(args[5]));
                    return true;
                }
                return false;
            }
        }

        // Unknown subcommands, and mystery or dust without a further argument, end here.
        sendHelp(sender);
        return false;
    }

    /**
     * Help lines come from Messages.Help in the main config and are sent one message per line.
     */
    private void sendHelp(CommandSender sender) {
        Main.getInstance().getConfig().getStringList("Messages.Help").forEach(command -> Utils.sendMessage(sender, command));
    }

}
