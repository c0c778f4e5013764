package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Bukkit's ConfigurationSection: values under '.' paths, string keys, and a section of
 * defaults that answers what this one lacks.
 */
public class ConfigurationSection {

    protected final Map<String, Object> map;
    protected ConfigurationSection defaults;

    protected ConfigurationSection(Map<String, Object> map, ConfigurationSection defaults) {
        this.map = map;
        this.defaults = defaults;
    }

    /** The value at path (a section is a Map), or the default's, or null. */
    public Object get(String path) {
        Object node = map;
        for (String key : path.split("\\.")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node == null && defaults != null ? defaults.get(path) : node;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : value.toString();
    }

    /** The number at path, or 0 when missing or of another type. */
    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    /** The boolean at path, or false when missing or of another type. */
    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean bool && bool;
    }

    /** A new mutable list of the values at path, empty when missing. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) {
            values.forEach(value -> list.add(String.valueOf(value)));
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        ConfigurationSection def = defaults == null ? null : defaults.getConfigurationSection(path);
        Object value = get(path);
        return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value, def) : def;
    }

    /** The keys of this section, its direct children (the callers ask for no deeper ones). */
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(map.keySet());
    }

    /** The values of this section with the defaults filled in where it lacks them. */
    protected Map<String, Object> withDefaults() {
        return defaults == null ? map : merge(defaults.withDefaults(), map);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> merge(Map<String, Object> base, Map<String, Object> over) {
        Map<String, Object> merged = new LinkedHashMap<>(base);
        over.forEach((key, value) -> merged.put(key, value instanceof Map && merged.get(key) instanceof Map
                ? merge((Map<String, Object>) merged.get(key), (Map<String, Object>) value) : value));
        return merged;
    }
}
