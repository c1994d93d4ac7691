// Stand-in for the Bukkit API: a player with permissions, an inventory whose slot 0 is the hand, a cursor and an open inventory.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {
  private final Set<String> permissions;
  private final Inventory inventory = new Inventory(36, "Inventory");
  private ItemStack cursor = new ItemStack(Material.AIR);
  private Inventory openInventory;

  public Player(String name, Set<String> permissions) {
    super(name);
    this.permissions = new HashSet<>(permissions);
  }

  public boolean hasPermission(String node) {
    // Only the nodes given at join count here; Bukkit also grants defaults and op permissions.
    return permissions.contains(node);
  }

  public Inventory getInventory() {
    return inventory;
  }

  public ItemStack getItemInHand() {
    // The hand is always slot 0 here; Bukkit uses the selected hotbar slot.
    ItemStack item = inventory.getItem(0);
    return item == null ? new ItemStack(Material.AIR) : item;
  }

  public ItemStack getItemOnCursor() {
    return cursor;
  }

  public void setItemOnCursor(ItemStack item) {
    cursor = item == null ? new ItemStack(Material.AIR) : item;
  }

  public Inventory getOpenInventory() {
    return openInventory;
  }

  public void openInventory(Inventory inventory) {
    openInventory = inventory;
  }
}
