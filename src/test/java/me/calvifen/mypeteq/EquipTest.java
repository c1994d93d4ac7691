/*
 * Covers each way items reach a pet: clicks in the /peteq gui, right-clicks while in equip mode,
 * the remover tool, and MyPet's own click handling with override_mypet_equip off and then on. Item
 * ids in the act lines match the materials asserted after them; for example, 267 is IRON_SWORD and
 * 306 is IRON_HELMET. Each test joins its own player, because the server is shared within the
 * class.
 */
package me.calvifen.mypeteq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.Keyle.MyPet.api.entity.EquipmentSlot;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import me.calvifen.mypeteq.api.MPEApi;
import me.calvifen.mypeteq.api.MyPetEquipItemEvent;
import me.calvifen.mypeteq.utility.InventoryUtils;
import me.calvifen.mypeteq.utility.MPEUtils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 7 (GUI clicks), 8 (right-click equip), 9 (remover tool) and 10 (MyPet's own handling). */
class EquipTest extends PluginTest {
  @BeforeAll
  static void players() throws Exception {
    start(true);
  }

  private static ItemStack stored(String owner, String slot) {
    return MPEApi.getEquipment(pet(owner), slot);
  }

  @Test
  void guiClicksEquipSwitchAndTakeBackOnlyOnEquipmentSlots() {
    act("join Alice mypeteq.peteq mypeteq.gui", "Alice capture Rex", "Alice /peteq gui");
    Player alice = server.getPlayer("Alice");
    Inventory gui = alice.getOpenInventory();
    // Kept so the test can check later that the weapon slot gets its placeholder back.
    ItemStack placeholder = gui.getItem(10);
    Recorder recorder = new Recorder();
    // Stays registered for the rest of the class, so its cancel flag is set back to false at the
    // end.
    Bukkit.getPluginManager().registerEvents(recorder, server.getPlugin());

    // Clicking slot 10 with the lored sword on the cursor equips it, shows it in the GUI and
    // leaves the cursor empty.
    act("Alice hold 267 Damage: +5", "Alice cursor", "Alice click 10");
    ItemStack sword = item(Material.IRON_SWORD, "Damage: +5");
    assertEquals(sword, stored("Alice", "weapon"));
    assertEquals(sword, gui.getItem(10));
    assertEquals(Material.AIR, alice.getItemOnCursor().getType());
    assertFalse(recorder.events.isEmpty());
    for (Event event : recorder.events) {
      // Every event from that click must be an equip event carrying the sword; a switch or unequip
      // event would fail the cast.
      assertEquals(sword, ((MyPetEquipItemEvent) event).getNewItem());
    }

    act("Alice hold 276", "Alice cursor", "Alice click 10");
    // Clicking a filled slot with another item switches: the diamond sword is stored and the old
    // sword goes to the cursor.
    assertEquals(new ItemStack(Material.DIAMOND_SWORD), stored("Alice", "weapon"));
    assertEquals(sword, alice.getItemOnCursor());

    // Slot 13 is the helmet slot; a sword clicked there is neither equipped nor taken from the
    // cursor.
    act("Alice click 13");
    assertEquals(sword, alice.getItemOnCursor());
    assertNull(stored("Alice", "helmet"));
    // Slot 4 (info) and slot 0 (filler) are not equipment slots, so these clicks change nothing.
    act("Alice click 4", "Alice click 0");
    assertEquals(sword, alice.getItemOnCursor());

    alice.setItemOnCursor(null);
    // With an empty cursor, clicking the weapon takes it back onto the cursor and restores the
    // placeholder.
    act("Alice click 10");
    assertNull(stored("Alice", "weapon"));
    assertEquals(placeholder, gui.getItem(10));
    assertEquals(new ItemStack(Material.DIAMOND_SWORD), alice.getItemOnCursor());

    alice.setItemOnCursor(null);
    // Clicking an empty slot, a filler or the info item with nothing held must pick up nothing.
    act("Alice click 10", "Alice click 0", "Alice click 4");
    assertEquals(Material.AIR, alice.getItemOnCursor().getType());
    assertEquals(placeholder, gui.getItem(10));
    assertEquals(InventoryUtils.getSlotItemStack("0,1,2,3,5,6,7,8"), gui.getItem(0));

    recorder.cancel = true;
    // With the equip event cancelled, the helmet stays on the cursor and the slot keeps its
    // placeholder.
    act("Alice hold 306", "Alice cursor", "Alice click 13");
    assertEquals(new ItemStack(Material.IRON_HELMET), alice.getItemOnCursor());
    assertEquals(InventoryUtils.getSlotItemStack("13"), gui.getItem(13));
    recorder.cancel = false;
  }

  @Test
  void rightClickEquipsSwitchesAndIgnoresOthers() {
    act("join Bob mypeteq.peteq", "Bob capture Max", "join Eve", "Bob hold 306", "Bob rightclick Bob");
    Player bob = server.getPlayer("Bob");
    // Before Bob enters equip mode, his right-click equips nothing and the helmet stays in his
    // hand.
    assertNull(stored("Bob", "helmet"));
    assertEquals(Material.IRON_HELMET, bob.getItemInHand().getType());
    act("Eve hold 306", "Eve rightclick Bob", "Bob /peteq", "Bob rightclick Bob");
    assertEquals(new ItemStack(Material.IRON_HELMET), stored("Bob", "helmet"));
    assertEquals(Material.AIR, bob.getItemInHand().getType());

    // The first sword fills the weapon slot; the second goes to offhand because the weapon slot is
    // taken.
    act("Bob hold 267", "Bob rightclick Bob", "Bob hold 267", "Bob rightclick Bob");
    assertEquals(new ItemStack(Material.IRON_SWORD), stored("Bob", "weapon"));
    assertEquals(new ItemStack(Material.IRON_SWORD), stored("Bob", "offhand"));

    act("Bob hold 310", "Bob rightclick Bob");
    assertEquals(new ItemStack(Material.DIAMOND_HELMET), stored("Bob", "helmet"));
    // The diamond helmet replaces the iron one, which is expected back in inventory slot 1.
    assertEquals(new ItemStack(Material.IRON_HELMET), bob.getInventory().getItem(1));
    assertEquals(Material.AIR, bob.getItemInHand().getType());
    act("Bob hold 310", "Bob rightclick Bob");
    // A helmet equal to the one already equipped is not swapped and stays in hand.
    assertEquals(new ItemStack(Material.DIAMOND_HELMET), bob.getItemInHand());
    act("Bob hold 267 Sharp", "Bob rightclick Bob");
    // A sword with different lore does replace the plain one in the weapon slot.
    assertEquals(item(Material.IRON_SWORD, "Sharp"), stored("Bob", "weapon"));
    act("Bob hold 0", "Bob rightclick Bob");
    // A right-click while holding id 0 must log no SEVERE line.
    assertTrue(output().stream().noneMatch(line -> line.startsWith("[SEVERE]")));
  }

  @Test
  void removerTakesEverythingOffAndIsNeverEquipped() {
    act("join Carl mypeteq.peteq mypeteq.remover", "Carl capture Fido", "Carl /peteq",
        "Carl hold 306", "Carl rightclick Carl", "Carl hold 301", "Carl rightclick Carl",
        "Carl /peteq remover", "Carl rightclick Carl");
    Player carl = server.getPlayer("Carl");
    for (String slot : MPEUtils.getEquipTypes()) {
      assertNull(stored("Carl", slot));
    }
    // The remover stays in hand after clearing every slot, so it is never equipped itself.
    assertEquals(MPEUtils.getRemoverTools(), carl.getItemInHand());
    // The helmet and boots return to inventory slots 1 and 2, in either order.
    assertTrue(carl.getInventory().getItem(1).getType() == Material.IRON_HELMET
        || carl.getInventory().getItem(2).getType() == Material.IRON_HELMET);
    assertTrue(carl.getInventory().getItem(1).getType() == Material.LEATHER_BOOTS
        || carl.getInventory().getItem(2).getType() == Material.LEATHER_BOOTS);
  }

  @Test
  void equipModeAndOverrideCancelMyPetsHandling() throws Exception {
    act("join Dana mypeteq.peteq", "Dana capture Kit", "Dana hold 306", "Dana rightclick Dana", "Dana sit");
    // Outside equip mode MyPet handles the click itself, and the sit goes ahead.
    assertTrue(output().contains("[MyPet] MyPet handled the click on Kit itself"));
    assertTrue(output().contains("[MyPet] Kit sits"));
    act("Dana /peteq", "Dana rightclick Dana", "Dana sit");
    // In equip mode the sit is cancelled and MyPet reports no handling; with override off the
    // pet's own equipment stays empty.
    assertEquals("[MyPet] Kit does not sit", output().get(output().size() - 1));
    assertFalse(output().get(output().size() - 2).contains("handled"));
    assertTrue(pet("Dana").getEquipment().isEmpty());

    Path config = new File(root, "plugins/MyPetEquipment/config.yml").toPath();
    String text = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
    // The text replacement only works while config.yml still holds the default line
    // "override_mypet_equip: false".
    Files.write(config, text.replace("override_mypet_equip: false", "override_mypet_equip: true")
        .getBytes(StandardCharsets.UTF_8));
    restart();
    act("join Dana mypeteq.peteq", "Dana hold 301", "Dana rightclick Dana");
    assertFalse(output().get(output().size() - 1).contains("handled"));
    act("Dana /peteq", "Dana hold 301", "Dana rightclick Dana");
    // With override on, items also reach MyPet's own equipment under the matching slot: Boots,
    // then Helmet.
    assertEquals(new ItemStack(Material.LEATHER_BOOTS), pet("Dana").getEquipment().get(EquipmentSlot.Boots));
    act("Dana hold 310", "Dana rightclick Dana");
    assertEquals(new ItemStack(Material.DIAMOND_HELMET), pet("Dana").getEquipment().get(EquipmentSlot.Helmet));
  }
}
