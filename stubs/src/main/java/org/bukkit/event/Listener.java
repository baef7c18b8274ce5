// Stands in for the Bukkit server: a holder of event methods.
package org.bukkit.event;

public interface Listener {
}
