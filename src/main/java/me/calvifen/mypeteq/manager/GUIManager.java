/*
 * Keeps the most recently created inventory in one static field, so other code can fetch it later
 * without holding a reference.
 */
package me.calvifen.mypeteq.manager;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;

public class GUIManager {
  private static Inventory gui;

  public static Inventory createInventory(int size, String petname) {
    gui = Bukkit.createInventory(null, size, petname);
    return gui;
  }

  public static Inventory getInventory() {
    return gui;
  }
}
