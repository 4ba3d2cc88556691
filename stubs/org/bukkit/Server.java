// Stands in for the Minecraft server, Vault and a permissions plug-in: it loads plugin.yml's plug-in and plays typed lines.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import net.milkbowl.vault.permission.Permission;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final Permission permission = new Permission();
	private final Map<String, Player> players = new HashMap<>();
	private final JavaPlugin plugin;

	public Server(File root) throws ReflectiveOperationException {
		Bukkit.server = this;
		Bukkit.getServicesManager().register(Permission.class, permission);
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		plugin = pluginManager.loadPlugin(description, new File(root, "plugins"));
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public World getWorld(String name) {
		// Knows only these three names and builds a new World on each call, where Bukkit returns
		// the loaded world or null.
		return List.of("world", "world_nether", "world_the_end").contains(name) ? new World(name) : null;
	}

	public void join(String name, String group, boolean op) throws ReflectiveOperationException {
		Player player = new Player(name, op, new Location(getWorld("world"), 0, 64, 0, 0, 0));
		players.put(name, player);
		permission.setPrimaryGroup(name, group);
		System.out.println(name + " joined");
		pluginManager.callEvent(new PlayerJoinEvent(player));
	}

	public void command(CommandSender sender, String line) {
		String[] words = line.trim().substring(1).split("\\s+");
		// Every slash line goes to the one plug-in, even when plugin.yml declares no such command,
		// where Bukkit answers unknown commands itself.
		plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public void stop() {
		plugin.onDisable();
	}

	public boolean line(String line) throws ReflectiveOperationException {
		String[] words = line.trim().split("\\s+");
		if (words[0].equals("stop")) {
			return false;
		} else if (words[0].equals("join") && words.length > 2) {
			join(words[1], words[2], words.length > 3 && words[3].equals("op"));
		} else if (words[0].equals("tp") && words.length > 7) {
			double[] n = Arrays.stream(words, 3, 8).mapToDouble(Double::parseDouble).toArray();
			players.get(words[1]).teleport(new Location(getWorld(words[2]), n[0], n[1], n[2], (float) n[3], (float) n[4]));
		} else if (words[0].startsWith("/")) {
			command(new CommandSender("console"), line);
		} else if (words.length > 1 && players.containsKey(words[0])) {
			command(players.get(words[0]), line.trim().substring(words[0].length()));
		}
		return true;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine() && server.line(in.nextLine())) {
		}
		server.stop();
	}
}
