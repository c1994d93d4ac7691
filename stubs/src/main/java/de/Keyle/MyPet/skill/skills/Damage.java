// Stand-in for MyPet's API: a pet's melee damage skill.
package de.Keyle.MyPet.skill.skills;

public class Damage {
  private final double damage;

  public Damage(double damage) {
    this.damage = damage;
  }

  public double getDamage() {
    return damage;
  }
}
