/* Stand-in for Bukkit's JavaPlugin: its server, and config.yml in its data folder. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

	private Server server;
	private File configFile;
	private final FileConfiguration config = new FileConfiguration();

	public void init(Server server, File dataFolder) throws IOException {
		this.server = server;
		configFile = new File(dataFolder, "config.yml");
		if (configFile.exists()) {
			config.load(configFile);
		}
	}

	public Server getServer() {
		return server;
	}

	public FileConfiguration getConfig() {
		return config;
	}

	public void saveConfig() {
		// A write failure throws here, whereas Bukkit's saveConfig logs it instead.
		config.save(configFile);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
