// Stands in for Bukkit's API.
package org.bukkit.event;

public interface Listener {
}
