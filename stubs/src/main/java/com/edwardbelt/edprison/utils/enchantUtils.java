package com.edwardbelt.edprison.utils;

/** Stand-in for EdPrison's enchantUtils, the older name of EnchantUtils: the same work. */
public class enchantUtils extends EnchantUtils {
}
