/*
 * Rewrites hex codes before & codes, each digit gaining its own § after a leading §x.
 */
package com.iridium.iridiumcolorapi;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;

/** Stand-in for IridiumColorAPI: turns &#RRGGBB hex colours and & codes into Minecraft's § form. */
public final class IridiumColorAPI {

    private static final Pattern HEX = Pattern.compile("&#([0-9A-Fa-f]{6})");

    private IridiumColorAPI() {
    }

    public static String process(String text) {
        Matcher matcher = HEX.matcher(text);
        StringBuilder result = new StringBuilder();
        while (matcher.find()) {
            StringBuilder hex = new StringBuilder(ChatColor.COLOR_CHAR + "x");
            for (char digit : matcher.group(1).toCharArray()) {
                hex.append(ChatColor.COLOR_CHAR).append(digit);
            }
            matcher.appendReplacement(result, Matcher.quoteReplacement(hex.toString()));
        }
        matcher.appendTail(result);
        return ChatColor.translateAlternateColorCodes('&', result.toString());
    }
}
