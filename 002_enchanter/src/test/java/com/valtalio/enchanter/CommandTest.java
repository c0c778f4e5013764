/*
 * Drives the Enchanter console commands through TestServer and checks what they print and what
 * they put in Steve's inventory. Each test builds a new server over a JUnit temporary folder with
 * one prison plug-in named. It runs command lines with run, then reads inventory slots with item
 * and the item tags with NBTItem. The give and tab-completion tests repeat for UltraPrisonCore,
 * EdPrison and RevEnchants, because the stored enchant differs: an integer id under
 * UltraPrisonCore and the name under the others. Editing a data file with edit reloads it before
 * the next command.
 */
package com.valtalio.enchanter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtalio.enchanter.enchant.Enchanter;

import de.tr7zw.nbtapi.NBTItem;

import java.io.File;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class CommandTest {

    /**
     * The usage line is checked with contains, so other help lines printed around it do not
     * matter.
     */
    static final String HELP = "[Console] /enchanter give <player> <enchant> <amount> [chance] [count]";

    /**
     * JUnit gives each test a new empty folder, so no server sees files edited by an earlier test.
     */
    @TempDir
    File folder;

    @Test
    void helpAndPermission() {
        TestServer test = new TestServer(folder, "UltraPrisonCore");
        // A missing subcommand, an unknown subcommand and a give with no arguments all fall back
        // to the usage text.
        assertTrue(test.run("enchanter").contains(HELP));
        assertTrue(test.run("enchanter nothing").contains(HELP));
        assertTrue(test.run("enchanter give").contains(HELP));
        // The as prefix runs the line as Steve, whose reply is a permission refusal, while the
        // console's give works in the other tests; slot 0 stays empty.
        assertEquals("[Steve] [Enchanter] You do not have permission.\n", test.run("as Steve enchanter give Steve Fortune 5 100"));
        assertNull(test.item(0));
    }

    @Test
    void reloadReadsEachFile() throws Exception {
        TestServer test = new TestServer(folder, "UltraPrisonCore");
        assertTrue(test.run("enchanter reload").contains("[Console] All Archives Reloaded!"));
        // Replacing the help text and seeing it printed proves that reload reads config.yml again,
        // not just the other files.
        test.edit("config.yml", "'&d/enchanter reload'", "'&dNew help'");
        assertTrue(test.run("enchanter").contains("[Console] New help"));
        test.edit("mystery.yml", "Common Mystery", "Plain Mystery");
        test.run("enchanter mystery give Steve common");
        assertEquals("§aPlain Mystery", test.item(0).getItemMeta().getDisplayName());
        // The mystery from the line above took slot 0, so the dust is read from slot 1.
        test.edit("dust.yml", "Success Dust", "Lucky Dust");
        test.run("enchanter dust give Steve success 10");
        assertEquals("§eLucky Dust", test.item(1).getItemMeta().getDisplayName());
    }

    @ParameterizedTest
    @ValueSource(strings = {"UltraPrisonCore", "EdPrison", "RevEnchants"})
    void giveEnchanter(String prison) {
        TestServer test = new TestServer(folder, prison);
        // Arguments are enchant, levels 5, success chance 80 and count 3, so one stack of three
        // books is expected.
        test.run("enchanter give Steve Fortune 5 80 3");
        ItemStack enchanter = test.item(0);
        assertEquals(Material.ENCHANTED_BOOK, enchanter.getType());
        assertEquals(3, enchanter.getAmount());
        ItemMeta meta = enchanter.getItemMeta();
        assertEquals("Fortune Enchanter (+5)", ChatColor.stripColor(meta.getDisplayName()));
        String lore = ChatColor.stripColor(String.join("\n", meta.getLore()));
        // The (?s) flag lets the pattern cross the joined lore lines, so no unfilled %placeholder%
        // may remain on any line.
        assertFalse(lore.matches("(?s).*%[a-z]+%.*"), lore);
        // An 80% success chance must also show as a 20% fail chance, and the tier is common
        // because config.yml gives common by default.
        assertTrue(lore.contains("+5") && lore.contains("80%") && lore.contains("20%") && lore.contains("common"), lore);
        assertEquals(1001, meta.getCustomModelData());
        NBTItem nbt = new NBTItem(enchanter);
        if (prison.equals("UltraPrisonCore")) {
            // Under UltraPrisonCore the enchant is stored as its integer id, 2 for Fortune, and
            // the lore spells out the raw name and the display names.
            assertEquals(2, nbt.getInteger("enchanter-enchant"));
            assertTrue(lore.contains("Enchant: Fortune (Fortune, Lucky Fortune)"), lore);
        } else {
            assertEquals("Fortune", nbt.getString("enchanter-enchant"));
        }
        assertEquals(5, nbt.getInteger("enchanter-amount"));
        assertEquals(80, nbt.getInteger("enchanter-success"));
        assertEquals("common", nbt.getString("enchanter-tier"));

        assertTrue(test.run("enchanter give Nobody Fortune 5").contains("[Console] [Enchanter] That player is not online."));
        assertTrue(test.run("enchanter give Steve Luck 5").contains("[Console] [Enchanter] That enchant does not exist."));
        // Neither the offline player nor the unknown enchant may leave an item in slot 1.
        assertNull(test.item(1));
    }

    @Test
    void giveRules() {
        TestServer test = new TestServer(folder, "UltraPrisonCore");
        // A chance of 250 is expected to come out capped at 100.
        test.run("enchanter give Steve Fortune 5 250");
        assertEquals(100, new NBTItem(test.item(0)).getInteger("enchanter-success"));
        test.run("enchanter give Steve Fortune 5");
        // With no chance given, only the range 0 to 99 is checked.
        int chance = new NBTItem(test.item(1)).getInteger("enchanter-success");
        assertTrue(chance >= 0 && chance < 100);
        // Slots 0 and 1 hold the two enchanters, so filling slots 2 to 35 leaves no room for the
        // next give.
        for (int slot = 2; slot < 36; slot++) {
            test.run("item Steve " + slot + " STONE");
        }
        // When nothing fits, the enchanter is dropped in the world, and exactly one drop must
        // exist and be recognised by Enchanter.isEnchanter.
        assertTrue(test.run("enchanter give Steve Efficiency 2 100").contains("dropped at"));
        assertEquals(1, test.steve.getWorld().getDrops().size());
        assertTrue(Enchanter.isEnchanter(test.steve.getWorld().getDrops().get(0)));
    }

    @Test
    void giveMystery() {
        TestServer test = new TestServer(folder, "UltraPrisonCore");
        // The tier legendary with count 2 gives one stack of two nether stars.
        test.run("enchanter mystery give Steve legendary 2");
        ItemStack mystery = test.item(0);
        assertEquals(Material.NETHER_STAR, mystery.getType());
        assertEquals(2, mystery.getAmount());
        ItemMeta meta = mystery.getItemMeta();
        assertEquals("§6Legendary Mystery", meta.getDisplayName());
        assertEquals(List.of("§7Right-click to get a random legendary enchanter."), meta.getLore());
        assertEquals(2002, meta.getCustomModelData());
        // A legendary mystery carries an enchantment for its glow, and the common one below
        // carries none.
        assertFalse(meta.getEnchants().isEmpty());
        assertEquals("legendary", new NBTItem(mystery).getString("enchanter-mystery"));
        test.run("enchanter mystery give Steve common");
        assertTrue(test.item(1).getItemMeta().getEnchants().isEmpty());
        // Epic is not a tier in mystery.yml, so nothing is given and slot 2 stays empty.
        assertTrue(test.run("enchanter mystery give Steve epic").contains("[Console] [Enchanter] That tier does not exist."));
        assertNull(test.item(2));
    }

    @Test
    void giveDust() {
        TestServer test = new TestServer(folder, "UltraPrisonCore");
        // Dust named amount, adding 4 levels, with count 2.
        test.run("enchanter dust give Steve amount 4 2");
        ItemStack dust = test.item(0);
        assertEquals(Material.REDSTONE, dust.getType());
        assertEquals(2, dust.getAmount());
        assertEquals(List.of("§7Drag onto an enchanter: §c+4 §7levels."), dust.getItemMeta().getLore());
        assertEquals(4, new NBTItem(dust).getInteger("enchanter-dust"));
        assertEquals("amount", new NBTItem(dust).getString("enchanter-dust-name"));
        // Gold is not a dust name in dust.yml, so the reply is the tier error and nothing is
        // given.
        assertTrue(test.run("enchanter dust give Steve gold 4").contains("[Console] [Enchanter] That tier does not exist."));
        assertNull(test.item(1));
    }

    @ParameterizedTest
    @ValueSource(strings = {"UltraPrisonCore", "EdPrison", "RevEnchants"})
    void tabCompletion(String prison) {
        TestServer test = new TestServer(folder, prison);
        // Alex joins after Steve, and the player list is expected in join order.
        test.server.join("Alex");
        // Subcommands come back in alphabetical order; the line below shows they are filtered by
        // the typed prefix.
        assertEquals(List.of("dust", "give", "mystery", "reload"), test.server.tab("enchanter "));
        assertEquals(List.of("reload"), test.server.tab("enchanter re"));
        assertEquals(List.of("Steve", "Alex"), test.server.tab("enchanter give "));
        // Enchant names are sorted the same way under each prison plug-in.
        assertEquals(List.of("Efficiency", "Explosive", "Fortune"), test.server.tab("enchanter give Steve "));
        // The lower-case f still matches Fortune, so the prefix match ignores case.
        assertEquals(List.of("Fortune"), test.server.tab("enchanter give Steve f"));
        // Nothing is offered after the enchant name, neither amount nor chance.
        assertEquals(List.of(), test.server.tab("enchanter give Steve Fortune "));
        assertEquals(List.of("give"), test.server.tab("enchanter mystery "));
        assertEquals(List.of("common", "legendary"), test.server.tab("enchanter mystery give Steve "));
        assertEquals(List.of("amount", "legendary", "success"), test.server.tab("enchanter dust give Steve "));
    }
}
