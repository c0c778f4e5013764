package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Stand-in for Bukkit's JavaPlugin: a plug-in made from a plugin.yml on the classpath, with its resources,
 * its data folder (plugins/<name>), its config.yml, its commands and its logger.
 */
public abstract class JavaPlugin {

    private Server server;
    private String resources;
    private PluginDescriptionFile description;
    private File dataFolder;
    private Logger logger;
    private FileConfiguration config;
    private boolean enabled;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /**
     * Creates the plug-in that the plugin.yml in the resource folder names ("" for the program's own
     * jar, "<name>/" for a stand-in), or returns null when there is none.
     */
    public static JavaPlugin load(Server server, File pluginsFolder, String resources, PrintStream out)
            throws ReflectiveOperationException {
        InputStream in = JavaPlugin.class.getClassLoader().getResourceAsStream(resources + "plugin.yml");
        if (in == null) {
            return null;
        }
        YamlConfiguration yml = YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8));
        JavaPlugin plugin = (JavaPlugin) Class.forName(yml.getString("main")).getDeclaredConstructor().newInstance();
        String name = yml.getString("name");
        plugin.server = server;
        plugin.resources = resources;
        plugin.description = new PluginDescriptionFile(name, yml.getString("version"));
        plugin.dataFolder = new File(pluginsFolder, name);
        ConfigurationSection commands = yml.getConfigurationSection("commands");
        if (commands != null) {
            commands.getKeys(false).forEach(command -> plugin.commands.put(command, new PluginCommand()));
        }
        plugin.logger = Logger.getLogger(name);
        plugin.logger.setUseParentHandlers(false);
        for (Handler handler : plugin.logger.getHandlers()) {
            plugin.logger.removeHandler(handler);
        }
        plugin.logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + name + "] " + record.getLevel() + ": " + ChatColor.stripColor(record.getMessage()));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return plugin;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Enables (onEnable) or disables (onDisable) the plug-in. */
    public void setEnabled(boolean value) {
        if (enabled != value) {
            enabled = value;
            if (value) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public String getName() {
        return description.getName();
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return logger;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /** The command of that name in plugin.yml, or null. */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    /** A resource of the plug-in's jar, or null. */
    public InputStream getResource(String name) {
        return JavaPlugin.class.getClassLoader().getResourceAsStream(resources + name);
    }

    /** Copies a resource into the data folder, unless it is there already and replace is false. */
    public void saveResource(String name, boolean replace) {
        File file = new File(dataFolder, name);
        if (file.exists() && !replace) {
            return;
        }
        try (InputStream in = getResource(name)) {
            dataFolder.mkdirs();
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            logger.severe("Could not save " + name + ": " + e);
        }
    }

    public void saveDefaultConfig() {
        saveResource("config.yml", false);
    }

    /** config.yml of the data folder, with the jar's config.yml as its defaults. */
    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        InputStream defaults = getResource("config.yml");
        if (defaults != null) {
            config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
        }
    }
}
