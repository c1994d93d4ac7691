// Stand-in for MyPet's API: a pet dealing damage to a target.
package de.Keyle.MyPet.api.event;

import de.Keyle.MyPet.api.entity.MyPet;

import org.bukkit.entity.Entity;

public class MyPetDamageEvent extends MyPetEvent {
  private final Entity target;
  private double damage;

  public MyPetDamageEvent(MyPet pet, Entity target, double damage) {
    super(pet);
    this.target = target;
    this.damage = damage;
  }

  public Entity getTarget() {
    return target;
  }

  public double getDamage() {
    return damage;
  }

  public void setDamage(double damage) {
    this.damage = damage;
  }
}
