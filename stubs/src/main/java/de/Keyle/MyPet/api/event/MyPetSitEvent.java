// Stand-in for MyPet's API: a pet told to sit, which it does unless it is cancelled.
package de.Keyle.MyPet.api.event;

import de.Keyle.MyPet.api.entity.MyPet;

public class MyPetSitEvent extends MyPetEvent {
  public MyPetSitEvent(MyPet pet) {
    super(pet);
  }
}
