/*
 * Holds three shared static maps: a boolean flag for each player, and damage and armor values for
 * each pet. runManager must be called first, because each getter returns null until it has run.
 * Calling runManager again replaces the maps with empty ones.
 */
package me.calvifen.mypeteq.manager;

import de.Keyle.MyPet.api.entity.MyPet;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class MPEManager {
  private static HashMap<Player, Boolean> eqmode;
  private static HashMap<MyPet, Double> damage;
  private static HashMap<MyPet, Double> armor;

  public static void runManager() {
    eqmode = new HashMap<>();
    damage = new HashMap<>();
    armor = new HashMap<>();
  }

  public static HashMap<Player, Boolean> getEQMMap() {
    return eqmode;
  }

  public static HashMap<MyPet, Double> getDamageMap() {
    return damage;
  }

  public static HashMap<MyPet, Double> getArmorMap() {
    return armor;
  }
}
