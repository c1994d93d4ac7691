/*
 * Runs /peteq and its remover and gui subcommands as players with different permissions and as the
 * console. It checks each reply against the message file and, for gui, the inventory that opens.
 * Players are joined once in players(), so all tests share Alice's pet Rex and whatever is
 * equipped on it.
 */
package me.calvifen.mypeteq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.calvifen.mypeteq.api.MPEApi;
import me.calvifen.mypeteq.utility.InventoryUtils;
import me.calvifen.mypeteq.utility.MPEUtils;
import me.calvifen.mypeteq.utility.MessageUtils;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 4 (/peteq), 5 (/peteq remover) and 6 (/peteq gui). */
class CommandTest extends PluginTest {
  @BeforeAll
  static void players() throws Exception {
    start(true);
    // Alice has every permission and a pet, Bob has none, and Carl has only mypeteq.peteq, so the
    // remover and gui commands are refused to him.
    act("join Alice mypeteq.peteq mypeteq.remover mypeteq.gui", "Alice capture Rex",
        "join Bob", "join Carl mypeteq.peteq");
  }

  private static void assertSaid(String player, String node) {
    // Only the newest output line is checked, prefixed with the player's name in brackets.
    assertEquals("[" + player + "] " + MessageUtils.getMessage(node), output().get(output().size() - 1));
  }

  @Test
  void peteqTogglesEquipModeForPlayersWithThePermission() {
    act("Alice /peteq");
    assertSaid("Alice", "message.enter_equipmode");
    act("Alice /peteq");
    assertSaid("Alice", "message.quit_equipmode");
    act("Bob /peteq");
    assertSaid("Bob", "message.no_permission");
    act("console /peteq");
    assertEquals("[console] §cThis command only can acess by Player!", output().get(output().size() - 1));
  }

  @Test
  void removerGivesTheConfiguredTool() {
    act("Alice /peteq remover");
    assertEquals(MPEUtils.getRemoverTools(), server.getPlayer("Alice").getItemInHand());
    act("Carl /peteq remover");
    assertSaid("Carl", "message.no_permission");
  }

  @Test
  void guiShowsPetInfoFillersAndEquipment() throws Exception {
    ItemStack sword = item(Material.IRON_SWORD, "Damage: +5");
    MPEApi.equipItem(pet("Alice"), "weapon", sword);
    act("Alice /peteq gui");
    Inventory gui = server.getPlayer("Alice").getOpenInventory();
    // A 27-slot GUI titled with the pet's name; slot 4 holds the info item, whose lore is built
    // from the pet's stats.
    assertEquals(27, gui.getSize());
    assertEquals("Rex", gui.getTitle());
    List<String> info = gui.getItem(4).getItemMeta().getLore();
    assertEquals("§7Name: §fRex", info.get(0));
    assertEquals("§7Owner: §fAlice", info.get(1));
    // The pet reports health 20 of 20, level 1 and 0 of 100 exp, which gives these lines.
    assertEquals("§7HP: §f20.0§7/§f20.0", info.get(2));
    assertEquals("§7Level: §f1 §7Exp: §f0.0§7/§f100.0", info.get(5));
    // The skilltree is admin-only in MyPet's info display, so the placeholder stays.
    assertEquals("§7Skilltree: §f%skilltree", info.get(6));
    // getSlotItemStack takes the slot list as one string. The test expects that item in slots 0
    // and 8, the sword in the weapon slot 10, and the "13" item in the empty helmet slot.
    ItemStack filler = InventoryUtils.getSlotItemStack("0,1,2,3,5,6,7,8");
    assertEquals(filler, gui.getItem(0));
    assertEquals(filler, gui.getItem(8));
    assertEquals(sword, gui.getItem(10));
    assertEquals(InventoryUtils.getSlotItemStack("13"), gui.getItem(13));

    act("Carl /peteq gui");
    assertSaid("Carl", "message.no_permission");
    assertNull(server.getPlayer("Carl").getOpenInventory());
    act("join Dana mypeteq.peteq mypeteq.gui MyPet.admin", "Dana /peteq gui");
    // Dana has the gui permission but no pet yet, so she gets no_pet. After capturing Kit,
    // MyPet.admin lets the skilltree name replace the placeholder.
    assertSaid("Dana", "message.no_pet");
    act("Dana capture Kit", "Dana /peteq gui");
    assertEquals("§7Skilltree: §fDefault",
        server.getPlayer("Dana").getOpenInventory().getItem(4).getItemMeta().getLore().get(6));
  }
}
