/*
 * Holds the plugin's chat messages, each read from the Messages section of the main config and
 * passed through hexColor once, when the enum is first loaded. Because the constants are built at
 * class load, Main's instance and config must be ready before any constant is used. Config changes
 * made after that are not reflected in these values.
 */
package com.valtalio.enchanter.utilities;

import com.valtalio.enchanter.Main;

public enum Messages {

    prefix(Utils.hexColor(Main.getInstance().getConfig().getString("Messages.Prefix"))),
    success(Utils.hexColor(Main.getInstance().getConfig().getString("Messages.Success"))),
    fail(Utils.hexColor(Main.getInstance().getConfig().getString("Messages.Failed"))),
    noPickaxe(Utils.hexColor(Main.getInstance().getConfig().getString("Messages.Invalid-Pickaxe"))),
    noPerm(Utils.hexColor(Main.getInstance().getConfig().getString("Messages.NoPermission"))),
    playerOff(Utils.hexColor(Main.getInstance().getConfig().getString("Messages.Player-Offline"))),
    enchantNotExist(Utils.hexColor(Main.getInstance().getConfig().getString("Messages.Enchant-Not-Found"))),
    dustCanNotCombine(Utils.hexColor(Main.getInstance().getConfig().getString("Messages.Dust-Cant-Combine"))),
    tierNotExist(Utils.hexColor(Main.getInstance().getConfig().getString("Messages.Tier-Not-Exist"))),
    giveMystery(Utils.hexColor(Main.getInstance().getConfig().getString("Messages.Give-Mystery"))),
    giveDust(Utils.hexColor(Main.getInstance().getConfig().getString("Messages.Give-Dust"))),
    itemToConvert(Utils.hexColor(Main.getInstance().getConfig().getString("Messages.Need-Item-To-Convert"))),
    amountRequired(Utils.hexColor(Main.getInstance().getConfig().getString("Messages.Enough-Amount-Required"))),
    tierInvalid(Utils.hexColor(Main.getInstance().getConfig().getString("Messages.Tier-Invalid"))),
    enchanterCanNotDestroy(Utils.hexColor(Main.getInstance().getConfig().getString("Messages.Enchanter-Cant-Destoy")))
    ;

    /**
     * Message text with colours already processed.
     */
    final String text;
    Messages(String message) {
        text = message;
    }

    /**
     * Puts the prefix constant and a space in front, so prefix "[E]" and text "Done" give "[E]
     * Done".
     */
    public String get(){
        return prefix.getRaw()+" "+text;
    }
    /**
     * Text without the prefix; get calls this on prefix to build the prefixed form.
     */
    public String getRaw(){
        return text;
    }


}
