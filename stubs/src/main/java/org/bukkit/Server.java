// Stand-in for the Bukkit API: the server that loads plugins from their plugin.yml, enables and disables them, and runs the executors of their commands.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
  private final File root;
  private final PluginManager pluginManager = new PluginManager(this);
  private final Map<String, PluginCommand> commands = new HashMap<>();
  private final List<String> output = new ArrayList<>();
  private final PrintStream out;

  /** Data folders are made under root/plugins. */
  public Server(File root) throws UnsupportedEncodingException {
    this.root = root;
    this.out = new PrintStream(System.out, true, "UTF-8");
    Bukkit.server = this;
  }

  public PluginManager getPluginManager() {
    return pluginManager;
  }

  public PluginCommand getPluginCommand(String name) {
    return commands.get(name.toLowerCase());
  }

  /** Prints a line of the server's console and keeps it. */
  public void print(String line) {
    out.println(line);
    output.add(line);
  }

  public List<String> getOutput() {
    return output;
  }

  /** Reads plugin.yml through the loader, builds its main class and keeps its commands. */
  public JavaPlugin load(ClassLoader loader) throws IOException, ReflectiveOperationException {
    URL descriptor = loader.getResource("plugin.yml");
    YamlConfiguration yml = YamlConfiguration.loadConfiguration(
        new InputStreamReader(descriptor.openStream(), StandardCharsets.UTF_8));
    JavaPlugin plugin = (JavaPlugin) Class.forName(yml.getString("main"), true, loader)
        .getDeclaredConstructor().newInstance();
    add(plugin, yml.getString("name"));
    if (yml.getConfigurationSection("commands") != null) {
      for (String command : yml.getConfigurationSection("commands").getKeys(false)) {
        commands.put(command.toLowerCase(), new PluginCommand(plugin));
      }
    }
    return plugin;
  }

  /** Takes in a plugin built by the caller, with its data folder plugins/NAME. */
  public void add(JavaPlugin plugin, String name) {
    plugin.init(this, name, new File(root, "plugins" + File.separator + name));
    pluginManager.add(plugin);
  }

  /** Runs a typed command line, without its slash, for the sender. */
  public void dispatchCommand(CommandSender sender, String line) {
    String[] words = line.trim().split("\\s+");
    PluginCommand command = getPluginCommand(words[0]);
    if (command == null || command.getExecutor() == null) {
      sender.sendMessage("Unknown command. Type \"/help\" for help.");
      return;
    }
    try {
      command.getExecutor().onCommand(sender, command, words[0],
          Arrays.copyOfRange(words, 1, words.length));
    } catch (RuntimeException e) {
      print("[SEVERE] Unhandled exception executing command '" + line + "' in plugin "
          + command.getPlugin().getName());
      e.printStackTrace();
    }
  }

  /** Disables the plugins, the last loaded first. */
  public void stop() {
    List<JavaPlugin> plugins = new ArrayList<>(pluginManager.getPlugins());
    for (int i = plugins.size() - 1; i >= 0; i--) {
      pluginManager.disablePlugin(plugins.get(i));
    }
  }
}
