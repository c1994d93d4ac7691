// Stand-in for a Minecraft server program: loads the MyPet stand-in and a plugin, then plays the players' actions read one a line.
package standin;

import de.Keyle.MyPet.MyPetPlugin;
import de.Keyle.MyPet.api.entity.MyPet;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer {
  private final Server server;
  private final MyPetPlugin myPet;
  private final JavaPlugin plugin;
  private final Map<String, Player> players = new HashMap<>();

  /** Loads MyPet (unless left out), then the plugin whose plugin.yml the loader finds; enables both. */
  public StandInServer(File root, boolean withMyPet, ClassLoader pluginLoader) throws Exception {
    server = new Server(root);
    myPet = withMyPet ? new MyPetPlugin() : null;
    if (myPet != null) {
      server.add(myPet, "MyPet");
    }
    plugin = server.load(pluginLoader);
    for (JavaPlugin loaded : server.getPluginManager().getPlugins()) {
      server.getPluginManager().enablePlugin(loaded);
    }
  }

  /** Arguments: [--no-mypet] PLUGIN.jar. Reads actions until "stop" or the end of input. */
  public static void main(String[] args) throws Exception {
    URL jar = new File(args[args.length - 1]).toURI().toURL();
    StandInServer standIn = new StandInServer(new File("."), !Arrays.asList(args).contains("--no-mypet"),
        new URLClassLoader(new URL[] {jar}, StandInServer.class.getClassLoader()));
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
      if (!line.trim().isEmpty()) {
        standIn.act(line.trim());
      }
    }
    standIn.stop();
  }

  public Server getServer() {
    return server;
  }

  public JavaPlugin getPlugin() {
    return plugin;
  }

  public Player getPlayer(String name) {
    return players.get(name);
  }

  public void stop() {
    server.stop();
  }

  /** Plays one action; what goes wrong is printed. */
  public void act(String line) {
    String[] words = line.split(" ");
    try {
      if (words[0].equals("join")) {
        Player player = new Player(words[1], new HashSet<>(Arrays.asList(words).subList(2, words.length)));
        players.put(words[1], player);
        if (myPet != null) {
          myPet.join(player);
        }
      } else if (words[0].equals("console")) {
        server.dispatchCommand(new CommandSender("console"), line.substring(line.indexOf('/') + 1));
      } else if (words[1].startsWith("/")) {
        server.dispatchCommand(player(words[0]), line.substring(line.indexOf('/') + 1));
      } else {
        playerAction(player(words[0]), line, words);
      }
    } catch (RuntimeException | IOException e) {
      server.print("Cannot do '" + line + "': " + e);
    }
  }

  private Player player(String name) {
    if (!players.containsKey(name)) {
      throw new IllegalArgumentException("no player " + name);
    }
    return players.get(name);
  }

  private void playerAction(Player player, String line, String[] words) throws IOException {
    switch (words[1]) {
      case "hold":
        hold(player, line.split(" ", 4));
        break;
      case "cursor":
        player.setItemOnCursor(player.getItemInHand());
        player.getInventory().setItem(0, null);
        break;
      case "click":
        click(player, Integer.parseInt(words[2]));
        break;
      case "rightclick":
        MyPet pet = myPet.getMyPet(player(words[2]));
        server.getPluginManager().callEvent(new PlayerInteractEntityEvent(player, pet.getEntity()));
        break;
      case "sit":
        myPet.sit(player);
        break;
      case "attack":
        myPet.attack(player, words[2], Double.parseDouble(words[3]));
        break;
      case "capture":
        myPet.capture(player, words[2]);
        break;
      case "show":
        show(player);
        break;
      default:
        throw new IllegalArgumentException("unknown action " + words[1]);
    }
  }

  /** words: NAME hold ID [LORE LINE|LORE LINE...] */
  private void hold(Player player, String[] words) {
    Material type = Material.getMaterial(Integer.parseInt(words[2]));
    if (type == null) {
      throw new IllegalArgumentException("no material of id " + words[2]);
    }
    ItemStack item = new ItemStack(type);
    if (words.length == 4) {
      ItemMeta meta = item.getItemMeta();
      meta.setLore(Arrays.asList(words[3].replace('&', '§').split("\\|")));
      item.setItemMeta(meta);
    }
    player.getInventory().setItem(0, item);
  }

  /** A click that no handler cancels swaps the cursor and the slot, as the game does. */
  private void click(Player player, int slot) {
    InventoryClickEvent event = new InventoryClickEvent(player, player.getOpenInventory(), slot);
    server.getPluginManager().callEvent(event);
    if (!event.isCancelled()) {
      // A plain swap; the game instead stacks similar items together up to the stack limit.
      ItemStack current = event.getCurrentItem();
      event.setCurrentItem(event.getCursor());
      event.setCursor(current);
    }
  }

  private void show(Player player) {
    String name = player.getName();
    server.print(name + " hand: " + player.getItemInHand());
    server.print(name + " cursor: " + player.getItemOnCursor());
    server.print(name + " inventory: " + slots(player.getInventory()));
    Inventory open = player.getOpenInventory();
    if (open != null) {
      server.print(name + " open '" + open.getTitle() + "': " + slots(open));
    }
    MyPet pet = myPet == null ? null : myPet.getMyPet(player);
    if (pet != null) {
      server.print(name + " pet " + pet.getPetName() + " shows: " + pet.getEquipment());
    }
  }

  private static String slots(Inventory inventory) {
    StringBuilder slots = new StringBuilder();
    for (int i = 0; i < inventory.getSize(); i++) {
      if (inventory.getItem(i) != null) {
        slots.append(slots.length() == 0 ? "" : ", ").append(i).append('=').append(inventory.getItem(i));
      }
    }
    return slots.toString();
  }
}
