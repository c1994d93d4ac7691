/*
 * Base for the test classes. Each class gets one temporary folder and one server, started by
 * start() in its @BeforeAll and stopped in @AfterAll. Tests drive the server with text lines
 * through act() and read its log through output(), while Recorder catches the plugin's three item
 * events. Because root and server are static, every test in a class shares the same players, pets
 * and stored data.
 */
package me.calvifen.mypeteq;

import de.Keyle.MyPet.MyPetApi;
import de.Keyle.MyPet.api.entity.MyPet;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.calvifen.mypeteq.api.MyPetEquipItemEvent;
import me.calvifen.mypeteq.api.MyPetSwitchItemEvent;
import me.calvifen.mypeteq.api.MyPetUnequipItemEvent;

import org.bukkit.Material;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Runs the plugin in the stand-in server, loaded from its plugin.yml, in one folder a test class.
 */
abstract class PluginTest {
  @TempDir
  static File root;
  static StandInServer server;

  /** Another plugin's listener: keeps the plugin's events and cancels them when told to. */
  public static class Recorder implements Listener {
    final List<Event> events = new ArrayList<>();
    boolean cancel;

    @EventHandler
    public void onEquip(MyPetEquipItemEvent e) {
      events.add(e);
      // Sets the flag on every event, false included, so with cancel false it also clears a cancel
      // set by an earlier listener.
      e.setCancelled(cancel);
    }

    @EventHandler
    public void onSwitch(MyPetSwitchItemEvent e) {
      events.add(e);
      e.setCancelled(cancel);
    }

    @EventHandler
    public void onUnequip(MyPetUnequipItemEvent e) {
      events.add(e);
      e.setCancelled(cancel);
    }

    <T> T last(Class<T> type) {
      // Walks back from the newest event, so the latest of that type is returned, or null if there
      // is none.
      for (int i = events.size() - 1; i >= 0; i--) {
        if (type.isInstance(events.get(i))) {
          return type.cast(events.get(i));
        }
      }
      return null;
    }
  }

  static void start(boolean withMyPet) throws Exception {
    server = new StandInServer(root, withMyPet, PluginTest.class.getClassLoader());
  }

  static void restart() throws Exception {
    // Stops first so the next server starts on the same root folder, with the files and database
    // the old one left.
    server.stop();
    start(true);
  }

  @AfterAll
  static void stop() {
    server.stop();
  }

  static void act(String... lines) {
    for (String line : lines) {
      server.act(line);
    }
  }

  static List<String> output() {
    return server.getServer().getOutput();
  }

  static MyPet pet(String owner) {
    return MyPetApi.getMyPetManager().getMyPet(server.getPlayer(owner));
  }

  static ItemStack item(Material type, String... lore) {
    ItemStack item = new ItemStack(type);
    ItemMeta meta = item.getItemMeta();
    meta.setLore(Arrays.asList(lore));
    item.setItemMeta(meta);
    return item;
  }
}
