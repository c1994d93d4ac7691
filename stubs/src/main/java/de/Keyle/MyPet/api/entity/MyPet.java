// Stand-in for MyPet's API: a player's pet with its stats, and the equipment it shows.
package de.Keyle.MyPet.api.entity;

import de.Keyle.MyPet.skill.skills.Damage;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class MyPet implements MyPetEquipment {
  private final Player owner;
  private final String name;
  private final MyPetBukkitEntity entity = new MyPetBukkitEntity(this);
  private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);

  public MyPet(Player owner, String name) {
    this.owner = owner;
    this.name = name;
  }

  public class Owner {
    public Player getPlayer() {
      return owner;
    }

    public String getName() {
      return owner.getName();
    }
  }

  public class Skills {
    public boolean isSkillActive(Class<Damage> skill) {
      return getSkill(skill).get().getDamage() > 0;
    }

    public Optional<Damage> getSkill(Class<Damage> skill) {
      // Always yields a Damage of 0 here, so isSkillActive is false; in MyPet the value depends on
      // the pet's skills.
      return Optional.of(new Damage(0));
    }
  }

  public class Experience {
    public int getLevel() {
      return 1;
    }

    public double getCurrentExp() {
      return 0;
    }

    public double getRequiredExp() {
      return 100;
    }
  }

  public class Skilltree {
    public String getDisplayName() {
      return "Default";
    }
  }

  public Owner getOwner() {
    return new Owner();
  }

  /** Derived from the owner's name, so a stored pet keeps it. */
  public UUID getUUID() {
    return UUID.nameUUIDFromBytes(owner.getName().getBytes(StandardCharsets.UTF_8));
  }

  public String getPetName() {
    return name;
  }

  /**
   * Health, level, exp and hunger are fixed in this stub, while MyPet's values change as the pet
   * plays.
   */
  public double getHealth() {
    return 20;
  }

  public double getMaxHealth() {
    return 20;
  }

  public Skills getSkills() {
    return new Skills();
  }

  public double getRangedDamage() {
    return 0;
  }

  public double getHungerValue() {
    return 100;
  }

  public Experience getExperience() {
    return new Experience();
  }

  public Skilltree getSkilltree() {
    return new Skilltree();
  }

  public MyPetBukkitEntity getEntity() {
    return entity;
  }

  public Map<EquipmentSlot, ItemStack> getEquipment() {
    return equipment;
  }

  @Override
  public void setEquipment(EquipmentSlot slot, ItemStack item) {
    equipment.put(slot, item);
  }
}
