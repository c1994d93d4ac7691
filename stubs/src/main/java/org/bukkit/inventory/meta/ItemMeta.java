// Stand-in for the Bukkit API: an item's display name and lore.
package org.bukkit.inventory.meta;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A class here, built with new; in Bukkit ItemMeta is an interface whose instances come from the
 * item factory.
 */
public class ItemMeta implements Serializable {
  private static final long serialVersionUID = 1L;
  private String displayName;
  private List<String> lore;

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  /** A copy of the lore, or null when there is none. */
  public List<String> getLore() {
    return lore == null ? null : new ArrayList<>(lore);
  }

  public void setLore(List<String> lore) {
    this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
  }

  @Override
  public ItemMeta clone() {
    ItemMeta copy = new ItemMeta();
    copy.displayName = displayName;
    copy.lore = getLore();
    return copy;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof ItemMeta && Objects.equals(displayName, ((ItemMeta) other).displayName)
        && Objects.equals(lore, ((ItemMeta) other).lore);
  }

  @Override
  public int hashCode() {
    return Objects.hash(displayName, lore);
  }

  @Override
  public String toString() {
    return (displayName == null ? "" : " '" + displayName + "'") + (lore == null ? "" : " " + lore);
  }
}
