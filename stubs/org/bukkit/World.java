// Stands in for Bukkit's API.
package org.bukkit;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;

public class World {
	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Ignores the type and always makes a Firework.
	 */
	public Firework spawnEntity(Location location, EntityType type) {
		return new Firework(location);
	}
}
