/*
 * Supplies tab-completion suggestions for the enchanter command, branching on the first word
 * (give, dust, mystery) and on how many words have been typed. Player names come from
 * Utils.getPlayers, enchant names come from whichever prison plugin Utils.checkDependency reports,
 * and dust and mystery tier names come from the keys of their config sections. Filtered
 * suggestions are written into one shared list field, which is cleared before it is reused, so
 * calls that fill it return the same list object.
 */
package com.valtalio.enchanter.utilities;

import com.edwardbelt.edprison.utils.enchantUtils;
import com.valtalio.enchanter.Main;
import com.valtalio.enchanter.dust.DustConfig;
import com.valtalio.enchanter.mystery.MysteryConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.util.StringUtil;

public class EnchanterTabCompleter implements TabCompleter {

    /**
     * Reused buffer for filtered matches; each branch that fills it clears it first, so one call's
     * result is overwritten by the next call.
     */
    private final List<String> cmds;


    public EnchanterTabCompleter() {
        cmds=new ArrayList<>();
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {

        // args.length counts the word being typed, so "give Ste" (length 2) completes a player
        // name and "give Steve fo" (length 3) completes an enchant name.
        if(args[0].equalsIgnoreCase("give")){
            if(args.length==2){
                return Utils.getPlayers();
            }else if(args.length==3){
                cmds.clear();
                if(Utils.checkDependency().equalsIgnoreCase("UltraPrisonCore")) {
                    List<String> enchants = new ArrayList<>();
                    // UltraPrisonCore's enchant keys are numeric ids, so each key is parsed and
                    // mapped to its RawName; a non-numeric key would throw NumberFormatException
                    // here.
                    for (String idEnchants : Main.getUltraPrisonCore().getEnchants().getEnchantsConfig().getYamlConfig().getConfigurationSection("enchants").getKeys(false)) {
                        enchants.add(Enchants.getRawName(Integer.parseInt(idEnchants)));
                    }
                    // Keeps only the names that start with the typed text, ignoring case: "fo"
                    // keeps "Fortune" but drops "Efficiency".
                    StringUtil.copyPartialMatches(args[2], enchants, cmds);
                    Collections.sort(cmds);
                    return cmds;
                }else if(Utils.checkDependency().equalsIgnoreCase("EdPrison")){
                    StringUtil.copyPartialMatches(args[2], enchantUtils.getEnchantsList(), cmds);
                    Collections.sort(cmds);
                    return cmds;
                }else{
                    // With no supported prison plugin there are no enchant names to offer.
                    cmds.clear();
                    return cmds;
                }
            }else if(args.length>=4){
                cmds.clear();
                return Collections.emptyList();
            }
        }
        if(args[0].equalsIgnoreCase("dust")){
            if(args.length==2) {
                cmds.clear();
                cmds.add("give");
                return cmds;
            }else if(args.length==3){
                return Utils.getPlayers();
            }else if(args.length==4){
                cmds.clear();
                // Dust types are the direct child keys of the Dust section; the fourth word is the
                // type, after dust, give and the player.
                StringUtil.copyPartialMatches(args[3],DustConfig.getConfig().getConfigurationSection("Dust").getKeys(false),cmds);
                Collections.sort(cmds);
                return cmds;
            }else if(args.length>=5) {
                return Collections.emptyList();
            }
        }
        if(args[0].equalsIgnoreCase("mystery")){
            if(args.length==2) {
                cmds.clear();
                cmds.add("give");
                return cmds;
            }else if(args.length==3){
                return Utils.getPlayers();
            }else if(args.length==4){
                cmds.clear();
                // Tiers are the direct child keys of Mystery.Tiers, matched against the fourth
                // word the same way as dust types.
                StringUtil.copyPartialMatches(args[3],MysteryConfig.getConfig().getConfigurationSection("Mystery.Tiers").getKeys(false),cmds);
                Collections.sort(cmds);
                return cmds;
            }else if(args.length==5) {
                cmds.clear();
                return Collections.emptyList();
            }
        }
        // Reached when no branch above returned; with a single word typed, this offers the four
        // subcommands.
        if(args.length==1) {
            cmds.clear();
            StringUtil.copyPartialMatches(args[0], Arrays.asList("give", "dust", "mystery", "reload"), cmds);
            Collections.sort(cmds);
            return cmds;
        }
        // A null result tells Bukkit to fall back to its default completion.
        return null;
    }
}
