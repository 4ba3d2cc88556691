// Stands in for Bukkit's API.
package org.bukkit;

public enum Color {
	GREEN
}
