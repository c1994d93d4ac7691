// Stand-in for the Bukkit API: a player's click on a slot of an inventory; the cursor is the player's.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
  private final Player who;
  private final Inventory clicked;
  private final int rawSlot;
  private boolean cancelled;

  public InventoryClickEvent(Player who, Inventory clicked, int rawSlot) {
    this.who = who;
    this.clicked = clicked;
    this.rawSlot = rawSlot;
  }

  public Player getWhoClicked() {
    return who;
  }

  public Inventory getClickedInventory() {
    return clicked;
  }

  public int getRawSlot() {
    return rawSlot;
  }

  public ItemStack getCurrentItem() {
    // The raw slot indexes the clicked inventory directly here, whereas in Bukkit it counts across
    // the whole open view.
    return clicked.getItem(rawSlot);
  }

  public void setCurrentItem(ItemStack item) {
    clicked.setItem(rawSlot, item);
  }

  public ItemStack getCursor() {
    return who.getItemOnCursor();
  }

  public void setCursor(ItemStack item) {
    who.setItemOnCursor(item);
  }

  public boolean isCancelled() {
    return cancelled;
  }

  public void setCancelled(boolean cancelled) {
    this.cancelled = cancelled;
  }
}
