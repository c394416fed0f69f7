// Bukkit server stand-in: loads plugins/*.jar and runs console lines.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Wolf;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.projectiles.BlockProjectileSource;
import org.yaml.snakeyaml.Yaml;

public class StubServer {

	private final StringBuilder printed = new StringBuilder();
	private final Map<String, JavaPlugin> commands = new HashMap<String, JavaPlugin>();
	private final Map<String, Player> players = new HashMap<String, Player>();

	public StubServer(){
		Bukkit.pluginManager = new PluginManager();
	}

	public static void main(String[] args) throws Exception {
		StubServer server = new StubServer();
		File plugins = new File("plugins");
		for (File jar : plugins.listFiles((folder, name) -> name.endsWith(".jar")))
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, StubServer.class.getClassLoader()), plugins);
		Scanner console = new Scanner(System.in);
		for (String line; console.hasNextLine() && !(line = console.nextLine()).equals("stop");)
			try {
				System.out.print(server.run(line));
			}
			catch (Exception e){
				e.printStackTrace();
			}
	}

	public void load(ClassLoader loader, File plugins) throws Exception {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		// Only main, name and commands are read from plugin.yml and no onLoad is called, whereas
		// Bukkit also requires a version.
		plugin.init(new File(plugins, (String) description.get("name")));
		for (Object command : ((Map<?, ?>) description.get("commands")).keySet())
			commands.put((String) command, plugin);
		plugin.onEnable();
	}

	// Gives back what a line printed; a display name runs to the line's end.
	public String run(String line) throws Exception {
		printed.setLength(0);
		String[] words = line.split(" ");
		if (words[0].equals("death"))
			death(line.split(" ", 6));
		else if (commands.containsKey(words[0]))
			commands.get(words[0]).onCommand(this::print, () -> words[0], words[0], Arrays.copyOfRange(words, 1, words.length));
		else
			print("Unknown command");
		return printed.toString();
	}

	private void print(String message){
		printed.append(message).append('\n');
	}

	private void death(String[] words) throws Exception {
		Player victim = player(words[1]);
		EntityDamageEvent.DamageCause cause = EntityDamageEvent.DamageCause.valueOf(words[2]);
		victim.setLastDamageCause(words.length < 4 ? new EntityDamageEvent(cause) : new EntityDamageByEntityEvent(damager(words), cause));
		PlayerDeathEvent event = new PlayerDeathEvent(victim, victim.getName() + " died");
		Bukkit.getPluginManager().callEvent(event);
		if (event.getDeathMessage() != null && !event.getDeathMessage().isEmpty())
			print(event.getDeathMessage());
	}

	private Entity damager(String[] words){
		EntityType type = find(EntityType.class, words[3]);
		String next = words.length > 4 ? words[4] : null;
		if (words[2].equals("PROJECTILE")){
			EntityType mob = find(EntityType.class, next);
			Material block = find(Material.class, next);
			return new Projectile(type, mob != null ? new Entity(mob) : block != null ? new BlockProjectileSource(new Block(block)) : player(next));
		}
		if (type != null)
			return type == EntityType.WOLF ? new Wolf(next == null ? null : player(next)) : new Entity(type);
		Player killer = player(words[3]);
		killer.setItemInHand(new ItemStack(next == null ? Material.AIR : Material.valueOf(next), words.length > 5 ? words[5] : null));
		return killer;
	}

	private Player player(String name){
		return players.computeIfAbsent(name, Player::new);
	}

	private static <T extends Enum<T>> T find(Class<T> type, String name){
		for (T constant : type.getEnumConstants())
			if (constant.name().equals(name))
				return constant;
		return null;
	}
}
