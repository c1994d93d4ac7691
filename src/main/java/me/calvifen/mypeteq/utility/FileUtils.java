package me.calvifen.mypeteq.utility;

import java.io.File;
import java.util.HashMap;

import me.calvifen.mypeteq.MyPetEquipment;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileUtils {
  private static HashMap<String, FileConfiguration> files = new HashMap<>();

  private static File getFile(String name) {
    return new File(MyPetEquipment.getInstance().getDataFolder(), name + ".yml");
  }

  /**
   * Writes the default name.yml from the jar into the data folder when it is missing, so an edited
   * file is kept, then loads it.
   */
  public static void runFileInit(String name) {
    if (!getFile(name).exists()) {
      MyPetEquipment.getInstance().saveResource(name + ".yml", false);
    }
    reloadFile(name);
  }

  public static FileConfiguration getFileConfig(String name) {
    return files.get(name);
  }

  /**
   * Loads name.yml again from the data folder.
   */
  public static void reloadFile(String name) {
    files.put(name, YamlConfiguration.loadConfiguration(getFile(name)));
  }
}
