// Stand-in for the Bukkit API: a titled row of item slots; an empty slot holds null.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {
  private final ItemStack[] items;
  private final String title;

  public Inventory(int size, String title) {
    this.items = new ItemStack[size];
    this.title = title;
  }

  public int getSize() {
    return items.length;
  }

  public String getTitle() {
    return title;
  }

  public ItemStack getItem(int slot) {
    return items[slot];
  }

  public void setItem(int slot, ItemStack item) {
    items[slot] = item == null || item.getType() == Material.AIR ? null : item;
  }

  /** Puts each item into the first empty slot; what finds none is dropped. */
  public void addItem(ItemStack... add) {
    for (ItemStack item : add) {
      for (int i = 0; i < items.length; i++) {
        if (items[i] == null) {
          items[i] = item;
          break;
        }
      }
    }
  }

  /** Takes each item's amount away from the similar stacks, the first slots first. */
  public void removeItem(ItemStack... remove) {
    for (ItemStack item : remove) {
      int left = item.getAmount();
      for (int i = 0; i < items.length && left > 0; i++) {
        if (item.isSimilar(items[i])) {
          int amount = items[i].getAmount();
          if (amount > left) {
            items[i].setAmount(amount - left);
          } else {
            items[i] = null;
          }
          left -= amount;
        }
      }
    }
  }
}
