/*
 * Covers what a player does with Enchanter items: applying an enchanter to the pickaxe in hotbar
 * slot 0 by right-click or by drag, putting dust onto an enchanter, and opening mysteries. Actions
 * are console lines such as click Steve <slot> [block] and drag Steve <from> <to>. Results are
 * read back as pickaxe levels through TestServer.level, which asks the chosen prison plug-in, and
 * as enchanter tags through EnchanterNBT. The constants are the exact replies looked for in the
 * output.
 */
package com.valtalio.enchanter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtalio.enchanter.enchant.EnchanterNBT;
import com.valtalio.enchanter.utilities.Enchants;

import java.io.File;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

class PlayerActionTest {

    static final String SUCCESS = "[Steve] [Enchanter] The enchanter was applied to your pickaxe.";
    static final String FAILED = "[Steve] [Enchanter] The enchanter failed and was lost.";
    static final String MAX = "[Steve] [Enchanter] That enchant is at its max level.";
    static final String NO_PICKAXE = "[Steve] [Enchanter] Put a pickaxe in your first hotbar slot.";
    static final String CANT_COMBINE = "[Steve] [Enchanter] That dust can not be used on this enchanter.";

    @TempDir
    File folder;

    /** use: a right-click of the enchanter in a slot, or its drag onto the pickaxe in slot 0. */
    @ParameterizedTest
    @CsvSource({"UltraPrisonCore, click Steve %d", "EdPrison, click Steve %d", "RevEnchants, click Steve %d",
            "UltraPrisonCore, drag Steve %d 0", "EdPrison, drag Steve %d 0", "RevEnchants, drag Steve %d 0"})
    void applyEnchanter(String prison, String use) {
        TestServer test = new TestServer(folder, prison);
        test.run("item Steve 0 DIAMOND_PICKAXE");
        test.run("enchanter give Steve Efficiency 6 100 2");
        // formatted(1) gives click Steve 1 or drag Steve 1 0, using the stack of two in slot 1.
        assertTrue(test.run(use.formatted(1)).contains(SUCCESS));
        assertEquals(6, test.level("Efficiency"));
        assertEquals(1, test.item(1).getAmount());
        assertTrue(test.run(use.formatted(1)).contains(SUCCESS));
        // The second +6 would give 6 + 6 = 12, but the level is expected to stop at the max of 10,
        // and the last enchanter is used up.
        assertEquals(10, test.level("Efficiency"));
        assertNull(test.item(1));

        test.run("enchanter give Steve Efficiency 1 100");
        // At max level the enchanter is refused and kept, not spent.
        assertTrue(test.run(use.formatted(1)).contains(MAX));
        assertEquals(1, test.item(1).getAmount());

        // The refused enchanter still fills slot 1, so this 0% one goes to slot 2.
        test.run("enchanter give Steve Fortune 3 0");
        // A failure spends the enchanter but leaves the pickaxe and its other levels as they were.
        assertTrue(test.run(use.formatted(2)).contains(FAILED));
        assertNull(test.item(2));
        assertEquals(0, test.level("Fortune"));
        assertEquals(10, test.level("Efficiency"));
        assertEquals(Material.DIAMOND_PICKAXE, test.item(0).getType());

        test.run("enchanter give Steve Efficiency 1 0");
        // Even at a 0% chance the reply is the max-level message and the book is kept, so the max
        // check is expected to come before the chance roll.
        assertTrue(test.run(use.formatted(2)).contains(MAX));
        assertEquals(1, test.item(2).getAmount());
    }

    @ParameterizedTest
    @ValueSource(strings = {"UltraPrisonCore", "EdPrison", "RevEnchants"})
    void clickNeedsPickaxeAndAllowedBlockClick(String prison) throws Exception {
        TestServer test = new TestServer(folder, prison);
        test.run("enchanter give Steve Fortune 3 100");
        test.run("enchanter give Steve Fortune 3 100");
        // Slot 0 is empty, so the first give fills it and the second goes to slot 1; the stone
        // below then replaces the one in slot 0.
        assertTrue(test.run("click Steve 1").contains(NO_PICKAXE));
        test.run("item Steve 0 STONE");
        assertTrue(test.run("click Steve 1").contains(NO_PICKAXE));
        assertEquals(1, test.item(1).getAmount());
        test.run("enchanter give Steve Fortune 3 0");
        // Even an enchanter sure to fail is refused, and kept, when slot 0 holds no pickaxe.
        assertTrue(test.run("click Steve 2").contains(NO_PICKAXE));
        assertEquals(1, test.item(2).getAmount());

        test.run("item Steve 0 DIAMOND_PICKAXE");
        // While UseRightClickOnBlock is false, a click on a block does nothing and prints nothing.
        assertEquals("", test.run("click Steve 1 block"));
        test.edit("config.yml", "UseRightClickOnBlock: false", "UseRightClickOnBlock: true");
        assertTrue(test.run("click Steve 1 block").contains(SUCCESS));
        assertEquals(3, test.level("Fortune"));
    }

    @Test
    void dustOnEnchanter() throws Exception {
        TestServer test = new TestServer(folder, "UltraPrisonCore");
        // Without a pickaxe in the inventory, this enchanter lands in slot 0 and the dust in slot
        // 1.
        test.run("enchanter give Steve Fortune 5 80");
        test.run("enchanter dust give Steve success 30");
        assertEquals("", test.run("drag Steve 1 0"));
        EnchanterNBT enchanter = new EnchanterNBT(test.item(0));
        // Dust adds to the success chance, 80 + 30 = 110, which is expected to be capped at 100,
        // and the dust is used up.
        assertEquals(100, enchanter.getSuccess());
        assertNull(test.item(1));
        test.run("enchanter dust give Steve amount 4 2");
        test.run("drag Steve 1 0");
        // Amount dust adds its 4 levels, 5 + 4 = 9, using one of the two dusts.
        assertEquals(9, enchanter.getAmount());
        assertEquals(1, test.item(1).getAmount());
        List<String> lore = test.item(0).getItemMeta().getLore();
        // The lore is rewritten to match the new levels and the chance.
        assertTrue(lore.containsAll(List.of("§7Levels: §f+9", "§aSuccess: 100%", "§cFail: 0%")), lore.toString());
        assertTrue(lore.get(0).endsWith("(Fortune, §x§F§F§A§A§0§0Lucky Fortune)"), lore.get(0));

        test.run("enchanter dust give Steve legendary 10");
        // Legendary dust is refused on this common enchanter and kept.
        assertTrue(test.run("drag Steve 2 0").contains(CANT_COMBINE));
        assertEquals(1, test.item(2).getAmount());
        // TierGive sets the tier of newly given enchanters, so the next one is legendary and the
        // legendary dust fits it.
        test.edit("config.yml", "TierGive: common", "TierGive: legendary");
        test.run("enchanter give Steve Fortune 5 50");
        assertEquals("legendary", new EnchanterNBT(test.item(3)).getTier());
        test.run("drag Steve 2 3");
        // 50 + 10 = 60.
        assertEquals(60, new EnchanterNBT(test.item(3)).getSuccess());
        assertNull(test.item(2));

        test.run("enchanter give Steve Fortune 5 50 2");
        // The refused drag changes neither the stack of two enchanters nor the one dust left in
        // slot 1.
        assertTrue(test.run("drag Steve 1 2").contains(CANT_COMBINE));
        assertEquals(50, new EnchanterNBT(test.item(2)).getSuccess());
        assertEquals(1, test.item(1).getAmount());
    }

    @ParameterizedTest
    @ValueSource(strings = {"UltraPrisonCore", "EdPrison", "RevEnchants"})
    void openMystery(String prison) {
        TestServer test = new TestServer(folder, prison);
        List<String> enchants = List.of("Efficiency", "Fortune", "Explosive");
        test.run("enchanter mystery give Steve common 2");
        // Opening one of the two mysteries leaves one in slot 0 and puts the enchanter in slot 1.
        test.run("click Steve 0");
        assertEquals(1, test.item(0).getAmount());
        assertEquals(Material.ENCHANTED_BOOK, test.item(1).getType());
        // Model data 1002, unlike the 1001 of an enchanter from give.
        assertEquals(1002, test.item(1).getItemMeta().getCustomModelData());
        EnchanterNBT common = new EnchanterNBT(test.item(1));
        String name = ChatColor.stripColor(test.item(1).getItemMeta().getDisplayName()).split(" ")[0];
        assertTrue(enchants.contains(name), name);
        // Under UltraPrisonCore the stored id is turned back into its raw name; the other plug-ins
        // store the name itself.
        assertEquals(name, prison.equals("UltraPrisonCore") ? Enchants.getRawName(common.getEnchantUPC()) : common.getEnchant());
        assertEquals("common", common.getTier());
        // Common bounds from mystery.yml: 1 to 5 levels and a 40 to 80 chance.
        assertTrue(common.getAmount() >= 1 && common.getAmount() <= 5);
        assertTrue(common.getSuccess() >= 40 && common.getSuccess() <= 80);

        test.run("enchanter mystery give Steve legendary");
        test.run("click Steve 2");
        assertNull(test.item(2));
        assertEquals(Material.NETHER_STAR, test.item(3).getType());
        EnchanterNBT legendary = new EnchanterNBT(test.item(3));
        assertEquals("legendary", legendary.getTier());
        String legendaryName = ChatColor.stripColor(test.item(3).getItemMeta().getDisplayName()).split(" ")[0];
        // A legendary mystery gives Fortune, 10 to 20 levels at a 60 to 90 chance, or Explosive, 5
        // to 10 levels, whose chance is not checked.
        if (legendaryName.equals("Fortune")) {
            assertTrue(legendary.getAmount() >= 10 && legendary.getAmount() <= 20);
            assertTrue(legendary.getSuccess() >= 60 && legendary.getSuccess() <= 90);
        } else {
            assertEquals("Explosive", legendaryName);
            assertTrue(legendary.getAmount() >= 5 && legendary.getAmount() <= 10);
        }
    }

    @Test
    void mysteryWithFullInventory() throws Exception {
        TestServer test = new TestServer(folder, "UltraPrisonCore");
        test.run("enchanter mystery give Steve common");
        // With the mystery in slot 0 and slots 1 to 35 full, there is no room for the enchanter it
        // would give.
        for (int slot = 1; slot < 36; slot++) {
            test.run("item Steve " + slot + " STONE");
        }
        // While UseInInventoryFull is false, the mystery is refused and kept.
        assertTrue(test.run("click Steve 0").contains("[Steve] [Enchanter] Your inventory is full."));
        assertEquals(1, test.item(0).getAmount());
        test.edit("config.yml", "UseInInventoryFull: false", "UseInInventoryFull: true");
        // Once it is true, the mystery is opened and spent and the enchanter is dropped in the
        // world.
        assertTrue(test.run("click Steve 0").contains("dropped at"));
        assertNull(test.item(0));
        assertFalse(test.steve.getWorld().getDrops().isEmpty());
    }
}
