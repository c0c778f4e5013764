package com.valtalio.enchanter;

import com.edwardbelt.edprison.utils.EnchantUtils;
import com.valtalio.enchanter.utilities.Enchants;
import com.valtalio.enchanter.utilities.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import me.revils.revenchants.rev.RevTool;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** The stand-in server with Enchanter and the named prison plug-in, its data in a folder of its own, and Steve online. */
class TestServer {

    final ByteArrayOutputStream output = new ByteArrayOutputStream();
    final File folder;
    final String prison;
    final Server server;
    final Player steve;

    TestServer(File folder, String... prison) {
        this.folder = folder;
        // No prison argument gives an empty name, which level() treats as RevEnchants.
        this.prison = prison.length == 0 ? "" : prison[0];
        server = new Server(folder, new PrintStream(output, true), prison);
        steve = server.join("Steve");
    }

    /** Runs a console line and returns what it printed. */
    String run(String line) {
        // Cleared so each run returns only what that line printed. Output written later, for
        // example by another thread, lands in the next run's result.
        output.reset();
        server.handle(line);
        return output.toString();
    }

    ItemStack item(int slot) {
        return steve.getInventory().getItem(slot);
    }

    /** The level of the enchant on the pickaxe in slot 0, as the prison plug-in reads it. */
    int level(String enchant) {
        // Each prison plug-in keeps levels its own way: UltraPrisonCore by numeric id on the item,
        // EdPrison through the player, RevEnchants as a number on the tool, cut to int here.
        return switch (prison) {
            case "UltraPrisonCore" -> Enchants.getEnchantLevel(item(0), Utils.getEnchantIdUPC(enchant));
            case "EdPrison" -> EnchantUtils.getEnchantLevel(steve, enchant);
            default -> (int) new RevTool(item(0)).getEnchant(enchant);
        };
    }

    /** Replaces text in one of Enchanter's files, then reloads them. */
    void edit(String file, String from, String to) throws IOException {
        Path path = folder.toPath().resolve("Enchanter").resolve(file);
        // When the from text is absent the file is rewritten unchanged and the test goes on with
        // the old values, so it must match the file exactly.
        Files.writeString(path, Files.readString(path).replace(from, to));
        // Always reloaded, so the very next command sees the change.
        run("enchanter reload");
    }
}
