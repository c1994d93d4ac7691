// Stand-in for MyPet's API: a pet's body in the world.
package de.Keyle.MyPet.api.entity;

import org.bukkit.entity.Entity;

public class MyPetBukkitEntity extends Entity {
  private final MyPet pet;

  public MyPetBukkitEntity(MyPet pet) {
    this.pet = pet;
  }

  public MyPet getMyPet() {
    return pet;
  }
}
