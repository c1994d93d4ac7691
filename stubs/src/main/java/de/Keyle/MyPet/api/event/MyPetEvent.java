// Stand-in for MyPet's API: the pet that MyPet's events are about, and their cancelling.
package de.Keyle.MyPet.api.event;

import de.Keyle.MyPet.api.entity.MyPet;

import org.bukkit.event.Event;

public abstract class MyPetEvent extends Event {
  private final MyPet pet;
  private boolean cancelled;

  protected MyPetEvent(MyPet pet) {
    this.pet = pet;
  }

  public MyPet getMyPet() {
    return pet;
  }

  public boolean isCancelled() {
    return cancelled;
  }

  public void setCancelled(boolean cancelled) {
    this.cancelled = cancelled;
  }
}
