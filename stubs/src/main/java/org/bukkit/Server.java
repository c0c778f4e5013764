package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for a Minecraft server running Bukkit: not the game, only the plug-ins, the players and their
 * inventories, and a console where each line plays a player's part or runs a command.
 */
public class Server {

    private final PrintStream out;
    private final File pluginsFolder;
    private final PluginManager pluginManager;
    private final World world;
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            out.println("[Console] " + ChatColor.stripColor(message));
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    /**
     * Starts a server with its data under pluginsFolder: enables the named prison plug-ins' stand-ins, then
     * the program whose plugin.yml is on the classpath.
     */
    public Server(File pluginsFolder, PrintStream out, String... prisonPlugins) {
        this.out = out;
        this.pluginsFolder = pluginsFolder;
        this.pluginManager = new PluginManager(out);
        this.world = new World("world", out);
        Bukkit.setServer(this);
        for (String name : prisonPlugins) {
            load(name + "/");
        }
        load("");
    }

    private void load(String resources) {
        try {
            JavaPlugin plugin = JavaPlugin.load(this, pluginsFolder, resources, out);
            if (plugin == null) {
                out.println("No plug-in named " + resources);
            } else {
                pluginManager.enablePlugin(plugin);
            }
        } catch (ReflectiveOperationException e) {
            e.printStackTrace(out);
        }
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    /** The online player of that name, ignoring case, or null. */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    /** A player comes online. */
    public Player join(String name) {
        Player player = new Player(name, world, out);
        players.put(name.toLowerCase(), player);
        out.println(name + " joined the game");
        return player;
    }

    private Player online(String name) {
        Player player = getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player named " + name + " is online");
        }
        return player;
    }

    /** Puts a new stack of one item in the player's slot. */
    public void item(String player, int slot, String material) {
        Material type = Material.getMaterial(material);
        if (type == null) {
            throw new IllegalArgumentException("no material " + material);
        }
        online(player).getInventory().setItem(slot, new ItemStack(type));
    }

    /** Prints each stack of the player's inventory. */
    public void inv(String player) {
        PlayerInventory inventory = online(player).getInventory();
        for (int slot = 0; slot < 36; slot++) {
            if (inventory.getItem(slot) != null) {
                out.println(slot + ": " + inventory.getItem(slot));
            }
        }
    }

    /** The player holds the slot and right-clicks the air, or a block, with the main hand. */
    public void click(String player, int slot, boolean block) {
        Player clicker = online(player);
        clicker.getInventory().setHeldItemSlot(slot);
        pluginManager.callEvent(new PlayerInteractEvent(clicker, block ? Action.RIGHT_CLICK_BLOCK : Action.RIGHT_CLICK_AIR,
                clicker.getInventory().getItemInMainHand(), EquipmentSlot.HAND));
    }

    /**
     * The player picks up the stack in from and clicks it onto the stack in to. Afterwards to holds the
     * event's current item; cancelled, what is left on the cursor goes back to from; else the two swap.
     */
    public void drag(String player, int from, int to) {
        Player clicker = online(player);
        PlayerInventory inventory = clicker.getInventory();
        ItemStack cursor = inventory.getItem(from);
        inventory.setItem(from, null);
        InventoryClickEvent event = new InventoryClickEvent(clicker, InventoryAction.SWAP_WITH_CURSOR, cursor,
                inventory.getItem(to));
        pluginManager.callEvent(event);
        inventory.setItem(to, event.isCancelled() ? event.getCurrentItem() : cursor);
        inventory.setItem(from, event.isCancelled() ? cursor : event.getCurrentItem());
    }

    /** Prints and returns the completions of a command line; its last word may be empty. */
    public List<String> tab(String line) {
        String[] words = line.split(" ", -1);
        String[] args = words.length == 1 ? new String[] {""} : Arrays.copyOfRange(words, 1, words.length);
        PluginCommand command = command(words[0]);
        List<String> completions = command == null ? null : command.tabComplete(console, words[0], args);
        out.println(completions);
        return completions;
    }

    /** Runs a command line for the sender; an error of the command is printed. */
    public void dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        PluginCommand command = command(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return;
        }
        try {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            e.printStackTrace(out);
        }
    }

    private PluginCommand command(String label) {
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            if (plugin.isEnabled() && plugin.getCommand(label) != null) {
                return plugin.getCommand(label);
            }
        }
        return null;
    }

    /** Disables every plug-in. */
    public void stop() {
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            pluginManager.disablePlugin(plugin);
        }
    }

    /** Runs one console line; returns false after stop. */
    public boolean handle(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "join" -> join(words[1]);
                case "item" -> item(words[1], Integer.parseInt(words[2]), words[3]);
                case "inv" -> inv(words[1]);
                case "click" -> click(words[1], Integer.parseInt(words[2]), words.length > 3 && words[3].equals("block"));
                case "drag" -> drag(words[1], Integer.parseInt(words[2]), Integer.parseInt(words[3]));
                case "as" -> dispatchCommand(online(words[1]), line.stripLeading().substring(3).stripLeading().substring(words[1].length()));
                case "tab" -> tab(line.stripLeading().substring(3).stripLeading());
                case "stop" -> {
                    stop();
                    return false;
                }
                case "" -> {
                }
                default -> dispatchCommand(console, line);
            }
        } catch (RuntimeException e) {
            out.println("Could not run '" + line + "': " + e);
        }
        return true;
    }

    /** Starts the server with the prison plug-ins named in args and reads console lines until stop. */
    public static void main(String[] args) throws IOException {
        Server server = new Server(new File("plugins"), System.out, args);
        System.out.println("Ready: join, item, inv, click, drag, as, tab, stop, or a command");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            if (!server.handle(line)) {
                return;
            }
        }
        server.stop();
    }
}
