/*
 * Calls MPEApi directly, as another plugin would, with a Recorder registered as a listener. One
 * test checks the owner, pet, items and slot carried by the equip, switch and unequip events. The
 * other checks that a cancelled event leaves the stored item as it was. The Recorder is static and
 * shared by both tests, so its cancel flag has to end each test as false.
 */
package me.calvifen.mypeteq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import de.Keyle.MyPet.api.entity.MyPet;

import me.calvifen.mypeteq.api.MPEApi;
import me.calvifen.mypeteq.api.MyPetEquipItemEvent;
import me.calvifen.mypeteq.api.MyPetSwitchItemEvent;
import me.calvifen.mypeteq.api.MyPetUnequipItemEvent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 14: the API as another plugin calls it, with a listener that may cancel. */
class ApiTest extends PluginTest {
  private static final ItemStack IRON = new ItemStack(Material.IRON_HELMET);
  private static final ItemStack DIAMOND = new ItemStack(Material.DIAMOND_HELMET);

  private static final Recorder other = new Recorder();

  @BeforeAll
  static void players() throws Exception {
    // One server with MyPet serves both tests, so each test joins its own player and captures its
    // own pet.
    start(true);
    Bukkit.getPluginManager().registerEvents(other, server.getPlugin());
  }

  @Test
  void eventsCarryOwnerPetItemsAndSlot() throws Exception {
    act("join Alice", "Alice capture Rex");
    MyPet rex = pet("Alice");
    MPEApi.equipItem(rex, "helmet", IRON);
    // last() returns the newest event of a type, so events left by the other test don't disturb
    // these checks.
    assertSame(server.getPlayer("Alice"), other.last(MyPetEquipItemEvent.class).getOwner());
    assertSame(rex, other.last(MyPetEquipItemEvent.class).getPet());
    assertEquals(IRON, other.last(MyPetEquipItemEvent.class).getNewItem());
    assertEquals("helmet", other.last(MyPetEquipItemEvent.class).getEquipType());
    assertEquals(IRON, MPEApi.getEquipment(rex, "helmet"));

    MPEApi.switchItem(rex, "helmet", DIAMOND);
    assertEquals(DIAMOND, other.last(MyPetSwitchItemEvent.class).getNewItem());
    // The old item is the one being replaced, here the iron helmet equipped above.
    assertEquals(IRON, other.last(MyPetSwitchItemEvent.class).getOldItem());
    assertEquals("helmet", other.last(MyPetSwitchItemEvent.class).getEquipType());
    assertEquals(DIAMOND, MPEApi.getEquipment(rex, "helmet"));

    MPEApi.unequipItem(rex, "helmet");
    assertEquals(DIAMOND, other.last(MyPetUnequipItemEvent.class).getEquippedItem());
    assertEquals("helmet", other.last(MyPetUnequipItemEvent.class).getEquipType());
    assertNull(MPEApi.getEquipment(rex, "helmet"));
  }

  @Test
  void aCancellingListenerStopsEachChange() throws Exception {
    act("join Bob", "Bob capture Max");
    MyPet max = pet("Bob");
    other.cancel = true;
    MPEApi.equipItem(max, "helmet", IRON);
    // With the equip cancelled, the helmet slot must still be empty.
    assertNull(MPEApi.getEquipment(max, "helmet"));
    other.cancel = false;
    MPEApi.equipItem(max, "helmet", IRON);
    other.cancel = true;
    MPEApi.switchItem(max, "helmet", DIAMOND);
    MPEApi.unequipItem(max, "helmet");
    // Both the switch and the unequip were cancelled, so the iron helmet equipped while cancel was
    // false must remain.
    assertEquals(IRON, MPEApi.getEquipment(max, "helmet"));
    // Reset so the shared Recorder does not cancel changes in the other test.
    other.cancel = false;
  }
}
