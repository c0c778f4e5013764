package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's YamlConfiguration: a FileConfiguration read and written as YAML by SnakeYAML. */
public class YamlConfiguration extends FileConfiguration {

    /** The file's values; empty when it is missing, and with a message when it can't be read. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            config.load(reader);
        } catch (NoSuchFileException e) {
            return config;
        } catch (IOException e) {
            System.err.println("Cannot load " + file + ": " + e);
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        config.load(reader);
        return config;
    }

    private void load(Reader reader) {
        if (new Yaml().load(reader) instanceof Map<?, ?> values) {
            map.putAll(stringKeys(values));
        }
    }

    /** YAML keys may be numbers (UltraPrisonCore's enchant ids): a configuration's keys are strings. */
    private static Map<String, Object> stringKeys(Map<?, ?> values) {
        Map<String, Object> map = new LinkedHashMap<>();
        values.forEach((key, value) -> map.put(String.valueOf(key),
                value instanceof Map<?, ?> section ? stringKeys(section) : value));
        return map;
    }

    @Override
    protected String saveToString(Map<String, Object> values) {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options).dump(values);
    }
}
