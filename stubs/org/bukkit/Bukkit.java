// Stands in for Bukkit's API.
package org.bukkit;

import org.bukkit.plugin.ServicesManager;

public class Bukkit {
	static Server server;
	/**
	 * Outlives each Server, unlike Bukkit's per-server manager.
	 */
	private static final ServicesManager servicesManager = new ServicesManager();

	public static Server getServer() {
		return server;
	}

	public static ServicesManager getServicesManager() {
		return servicesManager;
	}
}
