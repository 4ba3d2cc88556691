// Stands in for Vault's API.
package net.milkbowl.vault.permission;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;

public class Permission {
	private final Map<String, String> primaryGroups = new HashMap<>();
	private final Set<String> groups = new LinkedHashSet<>();

	public void setPrimaryGroup(String player, String group) {
		primaryGroups.put(player, group);
		groups.add(group);
	}

	public String getPrimaryGroup(Player player) {
		return primaryGroups.get(player.getName());
	}

	/**
	 * Lists only groups given to players, unlike Vault's full list.
	 */
	public String[] getGroups() {
		return groups.toArray(new String[0]);
	}
}
