// Stands in for the Bukkit server: a place in a world, which the console host does not model.
package org.bukkit;

public class Location {
}
