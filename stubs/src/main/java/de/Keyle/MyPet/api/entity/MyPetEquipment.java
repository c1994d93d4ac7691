// Stand-in for MyPet's API: a pet that shows equipment.
package de.Keyle.MyPet.api.entity;

import org.bukkit.inventory.ItemStack;

public interface MyPetEquipment {
  void setEquipment(EquipmentSlot slot, ItemStack item);
}
