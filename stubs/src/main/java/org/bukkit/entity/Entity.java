// Stand-in for the Bukkit API: a thing in the world, such as a mob.
package org.bukkit.entity;

public class Entity {
}
