package org.bukkit;

/** Stand-in for Bukkit's ChatColor: the colour-code conversions that the callers use. */
public final class ChatColor {

    public static final char COLOR_CHAR = '\u00A7';

    private ChatColor() {
    }

    /** Turns altColorChar followed by a colour or format code into the § form. */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx".indexOf(chars[i + 1]) >= 0) {
                chars[i] = COLOR_CHAR;
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }

    /** Removes every § code. */
    public static String stripColor(String text) {
        return text == null ? null : text.replaceAll(COLOR_CHAR + ".", "");
    }
}
