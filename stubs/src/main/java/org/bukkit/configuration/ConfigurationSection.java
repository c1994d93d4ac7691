// Stand-in for the Bukkit API: a map read from YAML, read by dotted paths; keys are read as strings.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
  private final Map<?, ?> map;

  public ConfigurationSection(Map<?, ?> map) {
    this.map = map;
  }

  public Object get(String path) {
    Object value = map;
    for (String key : path.split("\\.")) {
      if (!(value instanceof Map)) {
        return null;
      }
      Object found = null;
      for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
        if (String.valueOf(entry.getKey()).equals(key)) {
          found = entry.getValue();
        }
      }
      value = found;
    }
    return value;
  }

  public String getString(String path) {
    Object value = get(path);
    return value == null ? null : String.valueOf(value);
  }

  public int getInt(String path) {
    Object value = get(path);
    return value instanceof Number ? ((Number) value).intValue() : 0;
  }

  public boolean getBoolean(String path) {
    return Boolean.TRUE.equals(get(path));
  }

  public List<String> getStringList(String path) {
    List<String> list = new ArrayList<>();
    if (get(path) instanceof List) {
      for (Object value : (List<?>) get(path)) {
        list.add(String.valueOf(value));
      }
    }
    return list;
  }

  public List<Integer> getIntegerList(String path) {
    List<Integer> list = new ArrayList<>();
    for (String value : getStringList(path)) {
      // An entry that is not a whole number throws NumberFormatException here, unlike Bukkit,
      // which skips strings it cannot parse.
      list.add(Integer.valueOf(value));
    }
    return list;
  }

  public ConfigurationSection getConfigurationSection(String path) {
    Object value = get(path);
    return value instanceof Map ? new ConfigurationSection((Map<?, ?>) value) : null;
  }

  /** A new set of the keys right under this section. */
  public Set<String> getKeys(boolean deep) {
    // The deep argument is ignored in this stub, so nested keys never appear, unlike Bukkit, which
    // also lists keys at every depth when deep is true.
    Set<String> keys = new LinkedHashSet<>();
    for (Object key : map.keySet()) {
      keys.add(String.valueOf(key));
    }
    return keys;
  }
}
