/*
 * Stand-in for Bukkit's Server and for the Minecraft server: loads each jar in plugins/ by its
 * plugin.yml, then turns console lines into player events.
 */
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final File folder;

	public Server(File folder) {
		this.folder = folder;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Always localhost here, whereas Bukkit's getIp reports the address set in the server's
	 * properties.
	 */
	public String getIp() {
		return "localhost";
	}

	/**
	 * Always 25565 here, whereas Bukkit's getPort reports the configured port.
	 */
	public int getPort() {
		return 25565;
	}

	/**
	 * Only prints to standard output and returns nothing, whereas Bukkit's broadcastMessage sends
	 * to every online player and returns how many received it.
	 */
	public void broadcastMessage(String message) {
		System.out.println(message);
	}

	/** Loads and enables the plug-in in a jar or class folder; its data folder is plugins/NAME. */
	public void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() },
				getClass().getClassLoader());
		Map<String, String> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.get("main"))
				.getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
		plugins.add(plugin);
	}

	/** Runs one console line: join NAME, chat NAME TEXT, quit NAME or stop; false after stop. */
	public boolean command(String line) {
		String[] words = line.split(" ", 3);
		switch (words[0]) {
		case "join" -> pluginManager.callEvent(new PlayerJoinEvent(new Player(words[1])));
		case "chat" -> pluginManager.callEvent(new PlayerChatEvent(new Player(words[1]), words[2]));
		case "quit" -> pluginManager.callEvent(new PlayerQuitEvent(new Player(words[1])));
		case "stop" -> plugins.forEach(JavaPlugin::onDisable);
		}
		return !words[0].equals("stop");
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(jar);
		}
		Scanner console = new Scanner(System.in);
		while (console.hasNextLine() ? server.command(console.nextLine()) : server.command("stop")) {
		}
	}
}
