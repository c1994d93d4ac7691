// Stand-in for MyPet's API: a stored pet that MyPet loads.
package de.Keyle.MyPet.api.event;

import de.Keyle.MyPet.api.entity.MyPet;

public class MyPetLoadEvent extends MyPetEvent {
  public MyPetLoadEvent(MyPet pet) {
    super(pet);
  }
}
