/*
 * Sends each joining player to a spawn point stored for their permission group, and may launch a
 * firework for them. The Vault permission provider, looked up once on enable into the static
 * field, supplies the player's primary group and the list of known groups. Three YAML files in the
 * data folder hold all state: RankSpawns.yml maps a group to world, block coordinates, yaw and
 * pitch; Config.yml holds two flags; Special_Ranks.yml maps a group to a firework flag. The join
 * handler and the set subcommand re-read these files from disk, so edits take effect without a
 * restart.
 */
package me.velrivo;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.permission.Permission;

import org.apache.commons.lang.ArrayUtils;
import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class VelriVo extends JavaPlugin implements Listener { 
	/**
	 * Filled by setupPermissions during onEnable; the join and command handlers call it directly,
	 * so it has to be set before either of them runs.
	 */
	public static Permission permission = null;
    

	
	/**
	 * Asks the Bukkit services manager for the registered Vault Permission provider; the field
	 * stays null when none is registered, and the result reports whether one was found.
	 */
	private boolean setupPermissions() {
    	RegisteredServiceProvider<Permission> permissionProvider = Bukkit.getServicesManager().getRegistration(Permission.class);
        if (permissionProvider != null) {
            permission = permissionProvider.getProvider();
        }
        return (permission != null);
    }
	
    @Override
	public void onEnable(){
	    PluginManager m = getServer().getPluginManager();
        // Registers this same object as the listener, which is how onPlayerJoin receives join
        // events.
        m.registerEvents(this, this); 
        this.setupPermissions();
        
        // An absent RankSpawns.yml loads as an empty configuration and is saved as an empty file,
        // so no group has a spawn until /velrivo set writes one.
        File ranks = new File(getDataFolder() + File.separator + "RankSpawns.yml");
    	YamlConfiguration c = YamlConfiguration.loadConfiguration(ranks);

        
		
		try {
			if(!ranks.exists()) c.save(ranks);
		} catch (IOException e) {
			e.printStackTrace();
		}



		
    	File config = new File(getDataFolder() + File.separator + "Config.yml");
    	YamlConfiguration c2 = YamlConfiguration.loadConfiguration(config);
    	


    	// Defaults are written only on first run. An existing file is left as it is.
    	if(!config.exists()){
        	c2.set("Fireworks on Special Ranks", false);
        	c2.set("Op firework", false);
    	}
		
		try {
			if(!config.exists()) c2.save(config);
		} catch (IOException e) {
			e.printStackTrace();
		}
    	
		
		
		File sr = new File(getDataFolder() + File.separator + "Special_Ranks.yml");
		YamlConfiguration c3 = YamlConfiguration.loadConfiguration(sr);
		
    	// The example entry marks OwnerExampleRank as a firework rank; it is written only when the
    	// file is first created.
    	if(!sr.exists()){ 
    		c3.set("OwnerExampleRank", true);
    	}
    	try {
			if(!sr.exists()) c3.save(sr);
		} catch (IOException e) {
			e.printStackTrace();
		}
    	
    	System.out.println(ChatColor.GREEN + "[VelriVo] Has been enabled!");
	}
  @Override
public void onDisable(){
	System.out.println(ChatColor.RED + "[VelriVo] Has been disabled!");
	
	
	// Recreates any of the three files removed while the server ran; a file missing here is
	// written from an empty configuration, so a recreated Config.yml has neither default flag.
	File ranks = new File(getDataFolder() + File.separator + "RankSpawns.yml");
	YamlConfiguration c = YamlConfiguration.loadConfiguration(ranks);
	

	File config = new File(getDataFolder() + File.separator + "Config.yml");
	YamlConfiguration c2 = YamlConfiguration.loadConfiguration(config);

	try {
		if(!ranks.exists()) c.save(ranks);
	} catch (IOException e) {
		e.printStackTrace();
	}
	
	try {
		if(!config.exists()) c2.save(config);
	} catch (IOException e) {
		e.printStackTrace();
	}

	File sr = new File(getDataFolder() + File.separator + "Special_Ranks.yml");
	YamlConfiguration c3 = YamlConfiguration.loadConfiguration(sr);

	try {
		if(!sr.exists()) c3.save(sr);
	} catch (IOException e) {
		e.printStackTrace();
	}
	
}
  
  @EventHandler
  public void onPlayerJoin(final PlayerJoinEvent event){
	  
	  // All three files are loaded fresh on each join, so values written by the command or edited
	  // by hand are seen on the next join.
	  File ranks = new File(getDataFolder() + File.separator + "RankSpawns.yml");
      YamlConfiguration c = YamlConfiguration.loadConfiguration(ranks);

	  File config = new File(getDataFolder() + File.separator + "Config.yml");
	  YamlConfiguration c2 = YamlConfiguration.loadConfiguration(config);
      
	  File sr = new File(getDataFolder() + File.separator + "Special_Ranks.yml");
	  YamlConfiguration c3 = YamlConfiguration.loadConfiguration(sr);
	  
	  try {
		if(!config.exists()) c2.save(config);
	} catch (IOException e) {
		e.printStackTrace();
	}
	  
	  
	  try {
		if(!ranks.exists()) c.save(ranks);
	} catch (IOException e) {
		e.printStackTrace();
	}
	  
	  try {
		if(!sr.exists()) c3.save(sr);
	} catch (IOException e) {
		e.printStackTrace();
	}
      
	  Player p = event.getPlayer();
	  if(p instanceof Player){
		  
		  // Players whose primary group has no section in RankSpawns.yml stay where they joined
		  // and get no firework. Group names double as YAML paths, so a group VIP is stored under
		  // VIP.World, VIP.X and so on.
		  if(!c.contains(permission.getPrimaryGroup(p))){
			  
			  return;
		  }
		  
		  World world = Bukkit.getServer().getWorld(c.getString(permission.getPrimaryGroup(p) + ".World"));
		  // A stored world name that no longer names a loaded world ends the handler before any
		  // teleport or firework.
		  if(world == null) return;
		  int x = c.getInt(permission.getPrimaryGroup(p) + ".X");
		  int y = c.getInt(permission.getPrimaryGroup(p) + ".Y");
		  int z = c.getInt(permission.getPrimaryGroup(p) + ".Z");
		  float yaw = (float) c.getDouble(permission.getPrimaryGroup(p) + ".Yaw");
		  float pitch = (float) c.getDouble(permission.getPrimaryGroup(p) + ".Pitch");
		  
		  
			// Coordinates are whole block indexes, so the player lands on the block corner (X 10
			// becomes 10.0), not the block centre.
			Location l = new Location(world, x, y, z, yaw, pitch);
			p.teleport(l);
			
			// The two firework modes exclude each other: when Op firework is true only operators
			// get one and Special_Ranks.yml is not consulted; otherwise the group's flag in
			// Special_Ranks.yml decides, with a missing key read as false.
			if(c2.getBoolean("Op firework")){
				
				if(p.isOp()){

    				Firework fw = (Firework) world.spawnEntity(p.getLocation(), EntityType.FIREWORK);  
    				FireworkMeta fm = fw.getFireworkMeta();
    				
    				fm.addEffect(FireworkEffect.builder().flicker(true).trail(true).withColor(Color.GREEN).with(FireworkEffect.Type.STAR).build());
    				// Power sets how long the rocket flies before bursting; 1 gives a short
    				// flight.
    				fm.setPower(1);
    				fw.setFireworkMeta(fm);
    				
				}
				
				else{
					
					
					return;
				}
				
				
			}
		
			else {
			
			if(c3.getBoolean(permission.getPrimaryGroup(p))){

				Firework fw = (Firework) world.spawnEntity(p.getLocation(), EntityType.FIREWORK);  
				FireworkMeta fm = fw.getFireworkMeta();
				
				fm.addEffect(FireworkEffect.builder().flicker(true).trail(true).withColor(Color.GREEN).with(FireworkEffect.Type.STAR).build());
				fm.setPower(1);
				fw.setFireworkMeta(fm);
			}
			
			else{
				
				return;
			}
			
			}

	  }
	  else{
		  
		  System.out.print(ChatColor.RED + "You're not a player.");
		  
	  }
	  
	  
	
	  
  }
  /**
   * Only a player running /velrivo with at least one argument gets any effect; console use and a
   * bare command do nothing, and the method returns true in every case, so Bukkit never prints the
   * usage text.
   */
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
	  if(cmd.getName().equalsIgnoreCase("velrivo")){

		  // Only players get past the instanceof check below
		  Player p = sender instanceof Player ? (Player) sender : null;
		  if(args.length > 0){
			  if(sender instanceof Player){
			  if(args[0].equalsIgnoreCase("set")){
				  
				  // A player lacking the permission, or giving no group name, gets no reply.
				  if(p.hasPermission("velrivo.setloc") || p.isOp()){
					  
					  if(args.length > 1){
					  
					  File ranks = new File(getDataFolder() + File.separator + "RankSpawns.yml");
				      YamlConfiguration c = YamlConfiguration.loadConfiguration(ranks);
				      
				      File sr = new File(getDataFolder() + File.separator + "Special_Ranks.yml");
					  YamlConfiguration c3 = YamlConfiguration.loadConfiguration(sr);
					  		  
					  // The name must equal one of the provider's group names exactly, since
					  // ArrayUtils.contains compares with equals, so case matters.
					  if(ArrayUtils.contains(permission.getGroups(), args[1])){

						  String world = p.getWorld().getName();
						  // getBlockX floors the position, so X 10.7 is stored as 10 and X -0.3 as
						  // -1.
						  int x = p.getLocation().getBlockX();
						  int y = p.getLocation().getBlockY();
						  int z = p.getLocation().getBlockZ();
						  double yaw = p.getLocation().getYaw();
						  double pitch = p.getLocation().getPitch();
						  
						  c.set(args[1] + ".World", world);
						  c.set(args[1] + ".X", x);
						  c.set(args[1] + ".Y", y);
						  c.set(args[1] + ".Z", z);
						  c.set(args[1] + ".Yaw", yaw);
						  c.set(args[1] + ".Pitch", pitch);
						  
						  // Setting a spawn also writes the group into Special_Ranks.yml as false,
						  // which turns off any firework flag the group already had.
						  c3.set(args[1], false);
						  
						  try {
							c.save(ranks);
						} catch (IOException e) {
							e.printStackTrace();
						}
						  
						  try {
							c3.save(sr);
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						  
						  p.sendMessage(ChatColor.DARK_GREEN + "[VelriVo] " + ChatColor.WHITE + "Location succesfully set.");
					  }
					  else{
						  
						 p.sendMessage(ChatColor.DARK_GREEN + "[VelriVo] " + ChatColor.RED + "No rank named like that.");
  						  
					  }
					  }		  	  
				  }
				  }
			  else if(args[0].equalsIgnoreCase("reset")){
				
				  if(p.hasPermission("velrivo.reset") || p.isOp()){
					  File ranks = new File(getDataFolder() + File.separator + "RankSpawns.yml");
					  p.sendMessage(ChatColor.DARK_GREEN + "[VelriVo] " + ChatColor.WHITE + "Initiating reset..");
					  // Only RankSpawns.yml is removed; the next join or restart writes it back
					  // empty, so no group is teleported until spawns are set again.
					  ranks.delete();
					  p.sendMessage(ChatColor.DARK_GREEN + "[VelriVo] " + ChatColor.WHITE + "Reset is done! Please set new spawn locations for the ranks.");
				  }
				  
				  else{
					  
					  p.sendMessage(ChatColor.GREEN + "[VelriVo] " + ChatColor.RED + "You don't havbe the permissions to do this.");
					  
				  }
			  }
			  else if(args[0].equalsIgnoreCase("reload")){
				  
				  if(p.hasPermission("velrivo.reload") || p.isOp()){
					  
					  // Looks the plugin up by its registered name and calls reloadConfig on it;
					  // the three files used here are not held in memory, since the join handler
					  // and set read them from disk each time.
					  Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("VelriVo");
					  plugin.reloadConfig();
					  p.sendMessage(ChatColor.GREEN + "[VelriVo] " + ChatColor.WHITE + "<VelriVo> Has been reset!");
					  
				  }
				  else{
					  
					  p.sendMessage(ChatColor.GREEN + "[VelriVo] " + ChatColor.RED + "You don't havbe the permissions to do this.");
					  
				  }
				  
				  
			  }
			  else{
				  
				  p.sendMessage(ChatColor.DARK_GREEN + "[VelriVo] " + ChatColor.RED + "Invalid command.");
				  
			  }
		 }
		 }
	  }
	  return true;
  }
  

  
}
