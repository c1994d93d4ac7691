/*
 * Starts the server without MyPet and expects the plugin to log that MyPet is missing and disable
 * itself, registering no listener and no peteq executor, with no SEVERE line along the way.
 */
package me.calvifen.mypeteq;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

/** Job 2: enable without MyPet. */
class NoMyPetTest extends PluginTest {
  @Test
  void disablesItselfRegisteringNothing() throws Exception {
    start(false);
    assertTrue(output().contains("[INFO] [MyPetEquipment] MyPet plugins not found! Disabling MyPetEquipment!"));
    assertFalse(server.getPlugin().isEnabled());
    assertTrue(Bukkit.getPluginManager().getListeners(server.getPlugin()).isEmpty());
    assertNull(Bukkit.getServer().getPluginCommand("peteq").getExecutor());
    assertTrue(output().contains("[INFO] [MyPetEquipment] Disabling MyPetEquipment"));
    assertTrue(output().stream().noneMatch(line -> line.startsWith("[SEVERE]")));
  }
}
