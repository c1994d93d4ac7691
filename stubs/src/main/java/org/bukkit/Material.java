// Stand-in for the Bukkit API: the materials, with their legacy ids, that the plugin's config names.
package org.bukkit;

public enum Material {
  AIR(0), WOOD_SWORD(268), STONE_SWORD(272), IRON_SWORD(267), GOLD_SWORD(283), DIAMOND_SWORD(276),
  SHIELD(442), LEATHER_HELMET(298), CHAINMAIL_HELMET(302), IRON_HELMET(306), GOLD_HELMET(314),
  DIAMOND_HELMET(310), LEATHER_CHESTPLATE(299), CHAINMAIL_CHESTPLATE(303), IRON_CHESTPLATE(307),
  GOLD_CHESTPLATE(315), DIAMOND_CHESTPLATE(311), LEATHER_LEGGINGS(300), CHAINMAIL_LEGGINGS(304),
  IRON_LEGGINGS(308), GOLD_LEGGINGS(316), DIAMOND_LEGGINGS(312), LEATHER_BOOTS(301),
  CHAINMAIL_BOOTS(305), IRON_BOOTS(309), GOLD_BOOTS(317), DIAMOND_BOOTS(313), BLAZE_ROD(369),
  BONE(352), STAINED_GLASS_PANE(160);

  private final int id;

  Material(int id) {
    this.id = id;
  }

  public int getId() {
    return id;
  }

  /** The material of a legacy id, or null for an id this list does not hold. */
  public static Material getMaterial(int id) {
    for (Material material : values()) {
      if (material.id == id) {
        return material;
      }
    }
    return null;
  }
}
