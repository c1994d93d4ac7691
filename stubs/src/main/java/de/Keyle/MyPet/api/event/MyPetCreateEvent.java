// Stand-in for MyPet's API: a new pet.
package de.Keyle.MyPet.api.event;

import de.Keyle.MyPet.api.entity.MyPet;

public class MyPetCreateEvent extends MyPetEvent {
  public MyPetCreateEvent(MyPet pet) {
    super(pet);
  }
}
