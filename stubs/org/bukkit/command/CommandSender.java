// Stands in for Bukkit's API; it prints what it is sent.
package org.bukkit.command;

import net.md_5.bungee.api.ChatColor;

public class CommandSender {
	private final String name;

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + ChatColor.stripColor(message));
	}
}
