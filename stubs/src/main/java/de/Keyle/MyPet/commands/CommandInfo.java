// Stand-in for MyPet's API: which of a pet's info fields a player may see; admin-only ones need the permission MyPet.admin.
package de.Keyle.MyPet.commands;

import de.Keyle.MyPet.api.entity.MyPet;

import org.bukkit.entity.Player;

public class CommandInfo {
  public enum PetInfoDisplay {
    Name(false), HP(false), Damage(false), RangedDamage(false), Hunger(false), Level(false),
    Owner(false), Skilltree(true), Exp(false);

    public final boolean adminOnly;

    PetInfoDisplay(boolean adminOnly) {
      this.adminOnly = adminOnly;
    }
  }

  public static boolean canSee(boolean adminOnly, Player player, MyPet pet) {
    return !adminOnly || player.hasPermission("MyPet.admin");
  }
}
