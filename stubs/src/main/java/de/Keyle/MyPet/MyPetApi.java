// Stand-in for MyPet's API: the door to the pets of the MyPet stand-in plugin.
package de.Keyle.MyPet;

public class MyPetApi {
  static MyPetPlugin manager;

  public static MyPetPlugin getMyPetManager() {
    return manager;
  }
}
