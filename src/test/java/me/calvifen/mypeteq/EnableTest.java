/*
 * Enables the plugin with MyPet present and checks what that sets up: config.yml, message.yml,
 * pets_item.db with a petitem table, the four listeners and the peteq executor. It then stores a
 * sword with a name, lore and durability, edits message.yml, stops the server and starts it again.
 * This shows that the database closes on stop and that the row, the item and the edited file all
 * survive.
 */
package me.calvifen.mypeteq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.calvifen.mypeteq.api.MPEApi;
import me.calvifen.mypeteq.commands.MPECommand;
import me.calvifen.mypeteq.utility.FileUtils;
import me.calvifen.mypeteq.utility.SQLUtils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

/** Jobs 1 (enable with MyPet), 3 (disable and the next start) and 11 (storage). */
class EnableTest extends PluginTest {
  private static int rows(String uuid) throws Exception {
    PreparedStatement sql = SQLUtils.getSql().prepareStatement("SELECT COUNT(*) FROM petitem WHERE uuid=?");
    sql.setString(1, uuid);
    ResultSet result = sql.executeQuery();
    return result.getInt(1);
  }

  @Test
  void enableSetsUpFilesDatabaseListenersAndCommand() throws Exception {
    start(true);
    assertTrue(output().contains("[INFO] [MyPetEquipment] MyPet plugins found! Enabling MyPetEquipment"));
    File data = new File(root, "plugins/MyPetEquipment");
    assertTrue(new File(data, "config.yml").isFile());
    assertTrue(new File(data, "message.yml").isFile());
    assertTrue(new File(data, "pets_item.db").isFile());
    assertTrue(SQLUtils.getSql().getMetaData().getTables(null, null, "petitem", null).next());
    List<String> listeners = new ArrayList<>();
    for (Listener listener : Bukkit.getPluginManager().getListeners(server.getPlugin())) {
      listeners.add(listener.getClass().getSimpleName());
    }
    // The listeners are compared by simple class name and in order, so registering them in another
    // order fails this check.
    assertEquals(Arrays.asList("MyPetItemEquip", "InventoryClick", "ItemDamage", "LoreChecker"), listeners);
    assertTrue(Bukkit.getServer().getPluginCommand("peteq").getExecutor() instanceof MPECommand);

    // A stored item with its name and lore, and the edited message file, survive a restart.
    act("join Alice", "Alice capture Rex");
    // Capturing a pet is expected to create its one petitem row before anything is equipped.
    assertEquals(1, rows(pet("Alice").getUUID().toString()));
    ItemStack sword = item(Material.DIAMOND_SWORD, "§7Damage: +5");
    ItemMeta meta = sword.getItemMeta();
    meta.setDisplayName("§bFang");
    sword.setItemMeta(meta);
    // Display name, lore and durability are all set, so the restart check covers the whole meta
    // and not just the type.
    sword.setDurability((short) 3);
    MPEApi.equipItem(pet("Alice"), "weapon", sword);
    File message = new File(data, "message.yml");
    Files.write(message.toPath(), "message:\n  no_pet: edited\n".getBytes(StandardCharsets.UTF_8));

    server.stop();
    assertTrue(SQLUtils.getSql().isClosed());
    // The edited value is expected right after stop, before any new start.
    assertEquals("edited", FileUtils.getFileConfig("message").getString("message.no_pet"));

    start(true);
    act("join Alice");
    // runFileInit copies the default only when message.yml is missing, so the edited file is kept
    // and loaded.
    assertEquals("edited", FileUtils.getFileConfig("message").getString("message.no_pet"));
    assertFalse(SQLUtils.getSql().isClosed());
    // The pet's UUID comes from its owner's name, so the rejoined pet matches the old row and the
    // count stays at one.
    assertEquals(1, rows(pet("Alice").getUUID().toString()));
    assertEquals(sword, MPEApi.getEquipment(pet("Alice"), "weapon"));
  }
}
