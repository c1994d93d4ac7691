/*
 * Checks the per-pet damage and armor totals built from item lore, and how MyPet damage events
 * change with them. An equip or switch adds an item's values and an unequip removes them. The
 * armor total is kept at zero or above, and damage dealt never drops below zero.
 */
package me.calvifen.mypeteq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.calvifen.mypeteq.api.MPEApi;
import me.calvifen.mypeteq.manager.MPEManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 12 (lore stats) and 13 (pet damage). */
class LoreTest extends PluginTest {
  @BeforeAll
  static void players() throws Exception {
    start(true);
  }

  private static String lastLine() {
    return output().get(output().size() - 1);
  }

  @Test
  void totalsFollowEquipSwitchAndUnequip() throws Exception {
    act("join Alice mypeteq.peteq", "Alice capture Rex", "Alice /peteq",
        "Alice hold 267 &7Damage: +5", "Alice rightclick Alice", "Alice hold 306 Armor: 2", "Alice rightclick Alice");
    // The &7 code before Damage does not stop the +5 from counting.
    assertEquals(5.0, MPEManager.getDamageMap().get(pet("Alice")));
    assertEquals(2.0, MPEManager.getArmorMap().get(pet("Alice")));
    act("Alice hold 276 Damage: 5~10|Damage: 1", "Alice rightclick Alice");
    double damage = MPEManager.getDamageMap().get(pet("Alice"));
    // The sword's +5 is replaced by two values, a roll from 5~10 plus 1, which gives a total in
    // [6, 11).
    assertTrue(damage >= 6 && damage < 11, "range: " + damage);
    MPEApi.unequipItem(pet("Alice"), "helmet");
    assertEquals(0.0, MPEManager.getArmorMap().get(pet("Alice")));
    act("Alice hold 306 Armor: -3", "Alice rightclick Alice");
    // With the helmet gone, Armor: -3 leaves the total at 0 rather than -3.
    assertEquals(0.0, MPEManager.getArmorMap().get(pet("Alice")));
  }

  @Test
  void petDamageAddsBonusTakesArmorAndNeverGoesBelowZero() throws Exception {
    act("join Bob mypeteq.peteq", "Bob capture Max", "Bob /peteq", "Bob hold 267 Damage: +5",
        "Bob rightclick Bob", "Bob hold 306 Armor: 2", "Bob rightclick Bob",
        "join Carl mypeteq.peteq", "Carl capture Fido", "Carl /peteq", "Carl hold 306 Armor: 10",
        "Carl rightclick Carl", "join Dana", "Dana capture Kit");
    act("Bob attack zombie 4");
    // Max's +5 turns 4 into 9 against a mob.
    assertEquals("[MyPet] Max deals 9.0 damage to a mob", lastLine());
    act("Bob attack Carl 4");
    // Against Fido's armor 10: 4 + 5 - 10 = -1, which is held at 0.
    assertEquals("[MyPet] Max deals 0.0 damage to Fido", lastLine());
    act("Dana attack Bob 4");
    assertEquals("[MyPet] Kit deals 4.0 damage to Max", lastLine());
    act("Bob attack Dana 4");
    assertEquals("[MyPet] Max deals 9.0 damage to Kit", lastLine());

    restart();
    act("join Bob", "Bob attack zombie 4");
    // After the restart the bonus is loaded back from storage and still applies.
    assertEquals("[MyPet] Max deals 9.0 damage to a mob", lastLine());
    assertTrue(output().stream().noneMatch(line -> line.startsWith("[SEVERE]")));
  }
}
