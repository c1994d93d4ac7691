/*
 * Reads the GUI layout from the "config" file. It supplies the row count, the slot ids under
 * config.gui, and each slot's type. It also builds each slot's display item from a numeric
 * material id, name, lore and durability, turning every & into the § color sign.
 */
package me.calvifen.mypeteq.utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventoryUtils {
  public static int getRows() {
    return FileUtils.getFileConfig("config").getInt("config.gui.row");
  }

  public static Set<String> getSlots() {
    Set<String> slots =
        FileUtils.getFileConfig("config")
            .getConfigurationSection("config.gui")
            .getKeys(false);
    // "row" sits beside the slot sections under config.gui, so it is removed to leave only slot
    // ids.
    slots.remove("row");
    return slots;
  }

  public static String getSlotType(String id) {
    return FileUtils.getFileConfig("config")
        .getString("config.gui." + id + ".type");
  }

  public static ItemStack getSlotItemStack(String id) {
    // The id is stored as a string and parsed as a number, so a non-numeric value throws
    // NumberFormatException.
    ItemStack item = new ItemStack(Material.getMaterial(Integer
        .parseInt(FileUtils.getFileConfig("config").getString("config.gui." + id + ".id"))));
    ItemMeta im = item.getItemMeta();
    im.setDisplayName(FileUtils.getFileConfig("config")
        .getString("config.gui." + id + ".name")
        .replaceAll("&", "§"));

    List<String> lore = new ArrayList<>();
    for (String s : FileUtils.getFileConfig("config")
        .getStringList("config.gui." + id + ".lore"))
      lore.add(s.replaceAll("&", "§"));

    im.setLore(lore);
    item.setDurability((short) FileUtils.getFileConfig("config").getInt("config.gui." + id
        + ".durability"));
    item.setItemMeta(im);
    return item;
  }

}
