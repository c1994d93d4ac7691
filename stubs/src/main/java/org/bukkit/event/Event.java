// Stand-in for the Bukkit API: something that happens; the plugin manager hands it to the listeners' @EventHandler methods that take its class.
package org.bukkit.event;

public abstract class Event {
}
