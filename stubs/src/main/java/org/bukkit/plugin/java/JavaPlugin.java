// Stand-in for the Bukkit API: the base of a plugin's main class, with its data folder, logger and embedded resources.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;

public abstract class JavaPlugin {
  private Server server;
  private String name;
  private File dataFolder;
  private Logger logger;
  private boolean enabled;

  /** Called once by the stand-in server when it takes the plugin in. */
  public final void init(Server server, String name, File dataFolder) {
    this.server = server;
    this.name = name;
    this.dataFolder = dataFolder;
    this.logger = Logger.getAnonymousLogger();
    logger.setUseParentHandlers(false);
    logger.addHandler(new Handler() {
      @Override
      public void publish(LogRecord record) {
        server.print("[" + record.getLevel() + "] [" + name + "] " + record.getMessage());
      }

      @Override
      public void flush() {}

      @Override
      public void close() {}
    });
  }

  public Server getServer() {
    return server;
  }

  public String getName() {
    return name;
  }

  public File getDataFolder() {
    return dataFolder;
  }

  public Logger getLogger() {
    return logger;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    if (this.enabled != enabled) {
      this.enabled = enabled;
      if (enabled) {
        onEnable();
      } else {
        onDisable();
      }
    }
  }

  public void onEnable() {}

  public void onDisable() {}

  /** Copies the resource of that path in the plugin's jar to the same path in the data folder. */
  public void saveResource(String path, boolean replace) {
    File file = new File(dataFolder, path);
    if (file.exists() && !replace) {
      return;
    }
    try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
      if (in == null) {
        throw new IllegalArgumentException("The embedded resource '" + path + "' cannot be found");
      }
      file.getParentFile().mkdirs();
      Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
