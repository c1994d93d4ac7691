// Stand-in for MyPet's API: where a pet shows an item.
package de.Keyle.MyPet.api.entity;

public enum EquipmentSlot {
  MainHand, OffHand, Helmet, Chestplate, Leggins, Boots
}
