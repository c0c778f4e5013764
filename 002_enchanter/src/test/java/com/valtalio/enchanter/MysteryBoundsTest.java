/*
 * Checks that a mystery gives exactly the bound values when a tier's minimum and maximum are made
 * equal, so the random pick has one outcome. The edits turn common's amount 1 to 5 into 5 to 5 and
 * its chance 40 to 80 into 80 to 80. For legendary they turn Fortune's amount 10 to 20 into 20 to
 * 20 and its chance 60 to 90 into 90 to 90, and Explosive's amount 5 to 10 into 10 to 10. Each
 * edit reloads the files before the mysteries are given and opened.
 */
package com.valtalio.enchanter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valtalio.enchanter.enchant.EnchanterNBT;

import java.io.File;

import org.bukkit.ChatColor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A class of its own: mystery.yml, once loaded, stays in a static field for the rest of the JVM. */
class MysteryBoundsTest {

    @TempDir
    File folder;

    @Test
    void mysteryWithEqualBounds() throws Exception {
        TestServer test = new TestServer(folder, "UltraPrisonCore");
        // The trailing newline keeps this from matching MinAmount: 10, which starts with the same
        // text.
        test.edit("mystery.yml", "MinAmount: 1\n", "MinAmount: 5\n");
        test.edit("mystery.yml", "MinChance: 40", "MinChance: 80");
        test.edit("mystery.yml", "MinAmount: 10", "MinAmount: 20");
        // Matching MaxAmount: 10 as well picks the legendary entry with amount 5 to 10, and leaves
        // common's minimum, now also 5, alone.
        test.edit("mystery.yml", "MinAmount: 5\n            MaxAmount: 10", "MinAmount: 10\n            MaxAmount: 10");
        test.edit("mystery.yml", "MinChance: 60", "MinChance: 90");
        test.run("enchanter mystery give Steve common");
        test.run("click Steve 0");
        EnchanterNBT common = new EnchanterNBT(test.item(1));
        assertEquals(5, common.getAmount());
        assertEquals(80, common.getSuccess());

        test.run("enchanter mystery give Steve legendary");
        test.run("click Steve 0");
        EnchanterNBT legendary = new EnchanterNBT(test.item(2));
        boolean fortune = ChatColor.stripColor(test.item(2).getItemMeta().getDisplayName()).startsWith("Fortune");
        // A legendary pick is Fortune or Explosive, so the expected amount is 20 or 10; only
        // Fortune's chance bounds were made equal.
        assertEquals(fortune ? 20 : 10, legendary.getAmount());
        if (fortune) assertEquals(90, legendary.getSuccess());
    }
}
