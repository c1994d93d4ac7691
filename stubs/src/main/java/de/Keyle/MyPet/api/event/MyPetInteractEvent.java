// Stand-in for MyPet's API: a right-click on a pet, which MyPet handles unless it is cancelled.
package de.Keyle.MyPet.api.event;

import de.Keyle.MyPet.api.entity.MyPet;

public class MyPetInteractEvent extends MyPetEvent {
  public MyPetInteractEvent(MyPet pet) {
    super(pet);
  }
}
