// Stand-in for the Bukkit API: an amount of one material with its durability and meta.
package org.bukkit.inventory;

import java.io.Serializable;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Items are saved by Java serialization in this stub; Bukkit's ItemStack is
 * ConfigurationSerializable and not java.io.Serializable.
 */
public class ItemStack implements Serializable {
  private static final long serialVersionUID = 1L;
  private final Material type;
  private int amount = 1;
  private short durability;
  private ItemMeta meta;

  public ItemStack(Material type) {
    this.type = type;
  }

  public Material getType() {
    return type;
  }

  public int getTypeId() {
    return type.getId();
  }

  public int getAmount() {
    return amount;
  }

  public void setAmount(int amount) {
    this.amount = amount;
  }

  public short getDurability() {
    return durability;
  }

  public void setDurability(short durability) {
    this.durability = durability;
  }

  /** A copy of the meta, or null for air. */
  public ItemMeta getItemMeta() {
    if (type == Material.AIR) {
      return null;
    }
    return meta == null ? new ItemMeta() : meta.clone();
  }

  public void setItemMeta(ItemMeta meta) {
    this.meta = meta == null ? null : meta.clone();
  }

  /** Equal but for the amount. */
  public boolean isSimilar(ItemStack other) {
    return other != null && type == other.type && durability == other.durability
        && Objects.equals(getItemMeta(), other.getItemMeta());
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof ItemStack && isSimilar((ItemStack) other)
        && amount == ((ItemStack) other).amount;
  }

  @Override
  public int hashCode() {
    // Meta is left out of this hash, unlike Bukkit's.
    return Objects.hash(type, amount, durability);
  }

  @Override
  public String toString() {
    return type + (durability == 0 ? "" : ":" + durability) + " x" + amount
        + (meta == null ? "" : meta.toString());
  }
}
