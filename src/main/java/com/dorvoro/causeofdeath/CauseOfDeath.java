/*
 * A Bukkit plugin that replaces each player's death message with a random line from messages.yml,
 * picked by the cause of death. On enable it loads those lines into a map, copying the bundled
 * default file first if none exists, and then registers itself for events; the cod-reload command
 * rebuilds the map. On a death, the last damage event is turned into a DeathCause. If there is no
 * cause or no line for it, the message is blanked. Otherwise the %victim%, %killer%, %weapon% and
 * %projectile% placeholders are filled from the damager.
 */
package com.dorvoro.causeofdeath;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Wolf;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.projectiles.BlockProjectileSource;

public class CauseOfDeath extends JavaPlugin implements Listener {
	
	private File messagesFile;
	/**
	 * Replaced by a new map on each load, with one entry per DeathCause holding the lines read for
	 * its key.
	 */
	private HashMap<DeathCause, List<String>> messages;
	
	/**
	 * The lowercase form from toString is the YAML key, so SUFFOCATION reads the list under
	 * "suffocation".
	 */
	public static enum DeathCause {
		CACTUS,
		CONCUSSION,
		DROWNING,
		EXPLOSION,
		FALL,
		FIRE,
		LAVA,
		LIGHTNING,
		MONSTER,
		PLAYER,
		PROJECTILE,
		STARVATION,
		SUFFOCATION,
		SUICIDE,
		VOID,
		WITHER,
		;
		
		@Override
		public String toString(){
			return name().toLowerCase(Locale.ROOT);
		}
		
		/**
		 * Returns null when there is no last damage event, its cause is not listed here, or an attack
		 * has no damaging entity.
		 */
		public static DeathCause getFromDamageEvent(EntityDamageEvent event){
			if (event != null && event.getCause() != null)
				switch (event.getCause()){
				// These causes are split by damager: a Player gives PLAYER and any other entity
				// gives MONSTER. The instanceof check is what lets onPlayerDeath later cast the
				// last damage cause to EntityDamageByEntityEvent for both results.
				case ENTITY_ATTACK:
				case MAGIC:
				case THORNS:
					if (!(event instanceof EntityDamageByEntityEvent))
						return null;
					if (((EntityDamageByEntityEvent) event).getDamager() instanceof Player)
						return PLAYER;
					return MONSTER;
				// Contact damage is treated as cactus damage.
				case CONTACT:
					return CACTUS;
				case PROJECTILE:
					return PROJECTILE;
				case SUFFOCATION:
					return SUFFOCATION;
				case FALL:
					return FALL;
				case FIRE:
				case FIRE_TICK:
					return FIRE;
				case LAVA:
					return LAVA;
				case DROWNING:
					return DROWNING;
				case BLOCK_EXPLOSION:
				case ENTITY_EXPLOSION:
					return EXPLOSION;
				case VOID:
					return VOID;
				case LIGHTNING:
					return LIGHTNING;
				case SUICIDE:
					return SUICIDE;
				case STARVATION:
					return STARVATION;
				case WITHER:
					return WITHER;
				case FALLING_BLOCK:
					return CONCUSSION;
				default:
					return null;
				}
			// Reached when the event or its cause is null.
			return null;
		}
	}
	
	/**
	 * Messages are loaded before registration so the map exists before the first death event is
	 * handled.
	 */
	public void onEnable(){
		this.loadMessages();
		Bukkit.getPluginManager().registerEvents(this, this);
	}
	
	public boolean loadMessages(){
		this.messages = new HashMap<DeathCause, List<String>>();
		try {
			this.messagesFile = new File(this.getDataFolder().getPath() + File.separator + "messages.yml");
			// Creates the plugin data folder if needed so createNewFile below can succeed.
			messagesFile.getParentFile().mkdirs();
			if (!messagesFile.exists()){
				this.getLogger().info("plugins/CauseOfDeath/messages.yml was not found");
				this.getLogger().info("Writing new file with default contents");
				messagesFile.createNewFile();
				messagesFile.setWritable(true);
				// The bundled default is copied line by line. If the resource is absent, the new
				// file stays empty and every cause gets no lines.
				InputStream defaults = this.getClass().getResourceAsStream("/messages.yml");
				if (defaults != null){
					try (BufferedReader reader = new BufferedReader(new InputStreamReader(defaults));
							BufferedWriter writer = new BufferedWriter(new FileWriter(this.messagesFile))){
						for (String line; (line = reader.readLine()) != null;){
							writer.write(line);
							writer.newLine();
						}
					}
				}
			}
			// Every cause is read, including causes whose key is absent from the file.
			YamlConfiguration config = YamlConfiguration.loadConfiguration(this.messagesFile);
			for (DeathCause cause : DeathCause.values())
				messages.put(cause, config.getStringList(cause.toString()));
			this.getLogger().info("Death messages loaded");
			return true;
		}
		catch (Exception e) {
			this.getLogger().info("Error loading death messages");
			e.printStackTrace();
			return false;
		}
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		if (command.getName().equals("cod-reload"))
			if (this.loadMessages())
				sender.sendMessage(ChatColor.GREEN + "Death messages reloaded");
			else
				sender.sendMessage(ChatColor.RED + "Error reloading death messages (see console for stack trace)");
		// Returning true in every case keeps Bukkit from echoing the command's usage text.
		return true;
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerDeath(PlayerDeathEvent event){
		Player player = event.getEntity();
		DeathCause cause = DeathCause.getFromDamageEvent(player.getLastDamageCause());
		List<String> lines = messages.get(cause);
		// A null cause also lands here, because the map holds no null key and so get returns null.
		if (lines == null || lines.isEmpty() || cause == null){
			event.setDeathMessage("");
			return;
		}
		// Picks a uniform index from 0 to size minus 1.
		String message = lines.get(new Random().nextInt(lines.size()));
		// Colour codes are translated first so that stripColor on the next line can ignore them
		// when testing for a leading placeholder.
		message = ChatColor.translateAlternateColorCodes('&', message);
		// a message opening with the killer's name gets a capitalized mob name
		boolean startsWithKiller = ChatColor.stripColor(message).startsWith("%killer%");
		message = message.replaceAll("%victim%", player.getName());
		if (cause == DeathCause.MONSTER){
			Entity killer = ((EntityDamageByEntityEvent) player.getLastDamageCause()).getDamager();
			// A tamed wolf is credited to its owner, for example "Steve's wolf", and this text is
			// never capitalized.
			if (killer instanceof Wolf && ((Wolf) killer).getOwner() != null)
				message = message.replaceAll("%killer%", ((Wolf) killer).getOwner().getName() + "'s wolf");
			else {
				// For example, ZOMBIE becomes "a zombie", or "A zombie" at the start of the
				// message.
				String mobName = this.getName(killer.getType());
				message = message.replaceAll("%killer%", (startsWithKiller ? capitalize(mobName) : mobName));
			}
		}
		if (cause == DeathCause.PLAYER){
			Player killingPlayer = (Player) ((EntityDamageByEntityEvent) player.getLastDamageCause()).getDamager();
			// A player killed by their own attack gets a blank message.
			if (player.equals(killingPlayer)){
				event.setDeathMessage("");
				return;
			}
			message = message.replaceAll("%killer%", killingPlayer.getName());
			ItemStack weapon = killingPlayer.getItemInHand();
			// Uses the item's display name if it has one, else the material name, so DIAMOND_SWORD
			// becomes "diamond sword". quoteReplacement makes any $ or \ in the name appear
			// literally.
			message = message.replaceAll("%weapon%", Matcher.quoteReplacement(weapon.hasItemMeta() && weapon.getItemMeta().hasDisplayName() ? weapon.getItemMeta().getDisplayName() : enumToString(weapon.getType())));
		}
		if (cause == DeathCause.PROJECTILE){
			Projectile proj = (Projectile) ((EntityDamageByEntityEvent) player.getLastDamageCause()).getDamager();
			// If the shooter matches none of these types, %killer% is left unreplaced.
			if (proj.getShooter() instanceof Player)
				message = message.replaceAll("%killer%", ((Player) proj.getShooter()).getName());
			else if (proj.getShooter() instanceof Entity){
				String mobName = this.getName(((Entity) proj.getShooter()).getType());
				message = message.replaceAll("%killer%", (startsWithKiller ? capitalize(mobName) : mobName));
			}
			else if (proj.getShooter() instanceof BlockProjectileSource){
				// A block shooter such as a DISPENSER yields "a dispenser".
				String blockName = this.getName(((BlockProjectileSource) proj.getShooter()).getBlock().getType());
				message = message.replaceAll("%killer%", (startsWithKiller ? capitalize(blockName) : blockName));
			}
			// For example, ARROW becomes "arrow".
			message = message.replaceAll("%projectile%", this.enumToString(proj.getType()));
		}
		event.setDeathMessage(message);
	}
	
	private String getName(Enum<?> type){
		// The article depends only on the first letter of the constant's name, so ENDERMAN gives
		// "an enderman".
		return (this.isVowel(type.name().charAt(0)) ? "an " : "a ") + enumToString(type);
	}
	
	private String enumToString(Enum<?> type){
		return type.name().toLowerCase(Locale.ROOT).replaceAll("_", " ");
	}
	
	private boolean isVowel(char character){
		return character == 'A' || character == 'E' || character == 'I' || character == 'O' || character == 'U' ||
				character == 'a' || character == 'e' || character == 'i' || character == 'o' || character == 'u';
	}
	
	/**
	 * Uppercases only the first character and passes null through, so "a zombie" becomes "A
	 * zombie".
	 */
	private String capitalize(String input){
		if (input == null)
			return null;
		if (input.length() <= 1)
			return input.toUpperCase();
		return input.substring(0, 1).toUpperCase() + input.substring(1);
	}
	
	/**
	 * Builds the same per-cause map from any configuration section without touching the plugin's
	 * field or files.
	 */
	public static HashMap<DeathCause, List<String>> loadMessages(ConfigurationSection config){
		HashMap<DeathCause, List<String>> messages = new HashMap<DeathCause, List<String>>();
		for (DeathCause cause : DeathCause.values())
			messages.put(cause, config.getStringList(cause.toString()));
		return messages;
	}
}
