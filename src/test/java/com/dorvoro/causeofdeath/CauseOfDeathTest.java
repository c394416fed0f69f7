/*
 * Drives the plugin through StubServer: start loads it from the test class path into a fresh
 * server whose plugins folder is a temporary directory, and run returns what one console line
 * printed. write puts messages.yml in place before a start or cod-reload, so each test sets its
 * messages, starts, then compares outputs. The last test calls two static methods directly,
 * without a server.
 */
package com.dorvoro.causeofdeath;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.StubServer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.dorvoro.causeofdeath.CauseOfDeath.DeathCause;

public class CauseOfDeathTest {

	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	private StubServer server;

	private File messages(){
		return new File(plugins.getRoot(), "CauseOfDeath/messages.yml");
	}

	private void write(String yaml) throws Exception {
		messages().getParentFile().mkdirs();
		Files.write(messages().toPath(), yaml.getBytes());
	}

	private void start() throws Exception {
		server = new StubServer();
		server.load(getClass().getClassLoader(), plugins.getRoot());
	}

	private String run(String line) throws Exception {
		// trim strips the newline print adds after each message, so a line that printed nothing
		// gives an empty string.
		return server.run(line).trim();
	}

	@Test
	public void enableWritesTheBundledFileAndKeepsAnEditedOne() throws Exception {
		start();
		assertEquals("\u00a7cSteve swam in lava", run("death Steve LAVA"));
		write("lava: ['%victim% melted']");
		// The new StubServer installs a fresh PluginManager, so only the plugin loaded by this
		// start hears later deaths.
		start();
		assertEquals("Steve melted", run("death Steve LAVA"));
	}

	@Test
	public void reloadAnswersRedWhenTheDataFolderIsAFileThenGreen() throws Exception {
		messages().getParentFile().createNewFile();
		start();
		// With a plain file where the data folder goes, only the two-character red prefix §c is
		// compared.
		assertEquals("\u00a7c", run("cod-reload").substring(0, 2));
		messages().getParentFile().delete();
		write("lava: ['%victim% melted']");
		assertEquals("\u00a7aDeath messages reloaded", run("cod-reload"));
		assertEquals("Steve melted", run("death Steve LAVA"));
	}

	@Test
	public void deathMessages() throws Exception {
		// fall has an empty list, and poison and magic have no key; each of these is expected to
		// print nothing.
		write("fall: []\nmonster: ['&c%killer% got %victim%']\nplayer: ['%killer% used %weapon%']\nprojectile: ['%projectile% of %killer%']");
		start();
		// Pairs of death arguments after the victim and their expected output; for example WOLF
		// Alex makes a wolf owned by Alex, and a display name like Blade of $1 stays whole as the
		// sixth split part.
		String[] deaths = {
			"ENTITY_ATTACK ENDERMAN", "\u00a7cAn enderman got Steve",
			"ENTITY_ATTACK WOLF Alex", "\u00a7cAlex's wolf got Steve",
			"ENTITY_ATTACK Alex DIAMOND_SWORD Blade of $1", "Alex used Blade of $1",
			"ENTITY_ATTACK Alex DIAMOND_SWORD", "Alex used diamond sword",
			"PROJECTILE ARROW Alex", "arrow of Alex",
			"PROJECTILE ARROW SKELETON", "arrow of a skeleton",
			"PROJECTILE ARROW DISPENSER", "arrow of a dispenser",
			"POISON", "",
			"MAGIC", "",
			"FALL", "",
			"ENTITY_ATTACK Steve", "",
		};
		for (int i = 0; i < deaths.length; i += 2)
			assertEquals(deaths[i], deaths[i + 1], run("death Steve " + deaths[i]));
	}

	@Test
	public void publicCalls() throws Exception {
		write("lava: ['%victim% melted']");
		assertEquals(Arrays.asList("%victim% melted"), CauseOfDeath.loadMessages(YamlConfiguration.loadConfiguration(messages())).get(DeathCause.LAVA));
		assertEquals(null, DeathCause.getFromDamageEvent(null));
	}
}
