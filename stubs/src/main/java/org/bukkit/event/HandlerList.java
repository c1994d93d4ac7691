// Stand-in for the Bukkit API: events name one; the stand-in plugin manager dispatches by event class and keeps nothing here.
package org.bukkit.event;

public class HandlerList {
}
