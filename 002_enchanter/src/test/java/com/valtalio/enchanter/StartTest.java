/*
 * Checks that Enchanter starts with each supported prison plug-in, writing its three data files
 * and applying an enchanter end to end. It also checks that with no prison plug-in, Enchanter is
 * not registered and its command is unknown.
 */
package com.valtalio.enchanter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class StartTest {

    @TempDir
    File folder;

    @ParameterizedTest
    @ValueSource(strings = {"UltraPrisonCore", "EdPrison", "RevEnchants"})
    void startsWithEachPrisonPlugin(String prison) {
        TestServer test = new TestServer(folder, prison);
        for (String file : new String[] {"config.yml", "mystery.yml", "dust.yml"}) {
            assertTrue(new File(folder, "Enchanter/" + file).isFile(), file);
        }
        test.run("item Steve 0 DIAMOND_PICKAXE");
        test.run("enchanter give Steve Fortune 5 100");
        assertTrue(test.run("click Steve 1").contains("[Steve] [Enchanter] The enchanter was applied"));
        assertEquals(5, test.level("Fortune"));
    }

    @Test
    void disablesItselfWithoutPrisonPlugin() {
        // With no prison name given, TestServer starts with prison set to the empty string.
        TestServer test = new TestServer(folder);
        assertNull(Bukkit.getPluginManager().getPlugin("Enchanter"));
        assertTrue(test.run("enchanter").contains("Unknown command"));
    }
}
