// Stands in for Bukkit's API.
package org.bukkit.entity;

public enum EntityType {
	FIREWORK
}
