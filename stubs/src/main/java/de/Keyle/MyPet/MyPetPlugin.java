// Stand-in for the MyPet plugin: keeps one pet a player in its data folder, loads it when the player joins, and fires MyPet's events for what players and pets do.
package de.Keyle.MyPet;

import de.Keyle.MyPet.api.entity.MyPet;
import de.Keyle.MyPet.api.entity.MyPetBukkitEntity;
import de.Keyle.MyPet.api.event.MyPetCreateEvent;
import de.Keyle.MyPet.api.event.MyPetDamageEvent;
import de.Keyle.MyPet.api.event.MyPetInteractEvent;
import de.Keyle.MyPet.api.event.MyPetLoadEvent;
import de.Keyle.MyPet.api.event.MyPetSitEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class MyPetPlugin extends JavaPlugin implements Listener {
  /** Owner name to pet name. */
  private final Properties stored = new Properties();
  private final Map<String, MyPet> pets = new HashMap<>();

  private File storage() {
    return new File(getDataFolder(), "pets.properties");
  }

  @Override
  public void onEnable() {
    MyPetApi.manager = this;
    if (storage().exists()) {
      try (InputStream in = new FileInputStream(storage())) {
        stored.load(in);
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
    getServer().getPluginManager().registerEvents(this, this);
  }

  public MyPet getMyPet(Player owner) {
    return pets.get(owner.getName());
  }

  /** Loads the player's stored pet, if there is one. */
  public void join(Player player) {
    String name = stored.getProperty(player.getName());
    if (name != null) {
      MyPet pet = new MyPet(player, name);
      pets.put(player.getName(), pet);
      Bukkit.getPluginManager().callEvent(new MyPetLoadEvent(pet));
    }
  }

  /** Creates a new pet for the player and stores it. */
  public void capture(Player player, String name) throws IOException {
    MyPet pet = new MyPet(player, name);
    pets.put(player.getName(), pet);
    // This stub stores only each owner's pet name in a properties file, while MyPet itself stores
    // the pet's whole state.
    stored.setProperty(player.getName(), name);
    getDataFolder().mkdirs();
    try (OutputStream out = new FileOutputStream(storage())) {
      stored.store(out, "MyPet stand-in: owner=pet");
    }
    Bukkit.getPluginManager().callEvent(new MyPetCreateEvent(pet));
  }

  public void sit(Player owner) {
    MyPet pet = getMyPet(owner);
    MyPetSitEvent event = new MyPetSitEvent(pet);
    Bukkit.getPluginManager().callEvent(event);
    getServer().print("[MyPet] " + pet.getPetName() + (event.isCancelled() ? " does not sit" : " sits"));
  }

  /** The owner's pet hits the target's pet, or a plain mob when the target has none. */
  public void attack(Player owner, String target, double damage) {
    MyPet pet = getMyPet(owner);
    MyPet targetPet = pets.get(target);
    Entity entity = targetPet == null ? new Entity() : targetPet.getEntity();
    MyPetDamageEvent event = new MyPetDamageEvent(pet, entity, damage);
    Bukkit.getPluginManager().callEvent(event);
    getServer().print("[MyPet] " + pet.getPetName() + " deals " + event.getDamage() + " damage to "
        + (targetPet == null ? "a mob" : targetPet.getPetName()));
  }

  @EventHandler
  public void onInteract(PlayerInteractEntityEvent e) {
    if (e.getRightClicked() instanceof MyPetBukkitEntity) {
      MyPet pet = ((MyPetBukkitEntity) e.getRightClicked()).getMyPet();
      MyPetInteractEvent event = new MyPetInteractEvent(pet);
      Bukkit.getPluginManager().callEvent(event);
      if (!event.isCancelled()) {
        getServer().print("[MyPet] MyPet handled the click on " + pet.getPetName() + " itself");
      }
    }
  }
}
