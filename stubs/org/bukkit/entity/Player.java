// Stands in for Bukkit's API; it prints its teleports, and grants every node to ops alone.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	private final boolean op;
	private Location location;

	public Player(String name, boolean op, Location location) {
		super(name);
		this.op = op;
		this.location = location;
	}

	public void teleport(Location location) {
		this.location = location;
		System.out.println(getName() + " teleported to " + location);
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean isOp() {
		return op;
	}

	public boolean hasPermission(String node) {
		return op;
	}
}
