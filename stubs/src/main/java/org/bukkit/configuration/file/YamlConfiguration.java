// Stand-in for the Bukkit API: a configuration parsed by snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
  private YamlConfiguration(Map<?, ?> map) {
    super(map);
  }

  /** A missing file gives an empty configuration. */
  public static YamlConfiguration loadConfiguration(File file) {
    // Read and parse errors throw here, unlike Bukkit, which logs them and returns an empty
    // configuration.
    try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
      return loadConfiguration(reader);
    } catch (FileNotFoundException e) {
      return new YamlConfiguration(Collections.emptyMap());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public static YamlConfiguration loadConfiguration(Reader reader) {
    Object root = new Yaml().load(reader);
    return new YamlConfiguration(root instanceof Map ? (Map<?, ?>) root : Collections.emptyMap());
  }
}
