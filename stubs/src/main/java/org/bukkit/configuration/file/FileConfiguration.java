package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

/** Stand-in for Bukkit's FileConfiguration: a configuration that is saved to a file. */
public abstract class FileConfiguration extends ConfigurationSection {

    private final Options options = new Options();

    protected FileConfiguration() {
        super(new LinkedHashMap<>(), null);
    }

    public void setDefaults(ConfigurationSection defaults) {
        this.defaults = defaults;
    }

    public Options options() {
        return options;
    }

    /** Writes the values, and the defaults too when options().copyDefaults(true). */
    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(file.toPath(), saveToString(options.copyDefaults ? withDefaults() : map));
    }

    protected abstract String saveToString(Map<String, Object> values);

    /** The options of a FileConfiguration. */
    public static class Options {

        private boolean copyDefaults;

        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }
}
