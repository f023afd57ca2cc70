/*
 * Relays chat between this Bukkit server and a remote web host taken from config. Player chat,
 * join and quit events become Messages queued in a MessageManager. A networkManager thread polls
 * the host for its newest message id and broadcasts each newer entry in game. The config must load
 * before setUrl, because NetEngine's static URL is where queued messages go. Disabling flushes the
 * queue, then raises the global flags that end the polling and timer loops.
 */
package cbp.double0negative.icejawBukkit;

import cbp.double0negative.icejawBukkit.net.NetEngine;
import cbp.double0negative.icejawBukkit.util.ConfigMan;

import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Icejaw extends JavaPlugin {

	private final PlayerListen PlayerListen = new PlayerListen();
	private final Logger log = Logger.getLogger("Minecraft");
	private final networkManager updater = new networkManager();
	private final NetEngine net = new NetEngine();
	private MessageManager msgman;
	public FileConfiguration configF;

	/**
	 * Highest message id already broadcast; read and written by the networkManager thread and
	 * returned by getLastMessage when a fetch fails.
	 */
	private int lastupdate = 0;
	private boolean updaterRunning = false;

	public static int msgSent;
	public static int msgRetrive;
	public static double bandSent;
	public static double bandRetrived;

	@Override
	public void onEnable() {
		configF = this.getConfig();
		PluginManager pm = this.getServer().getPluginManager();

		// Must run before setUrl and the MessageManager below, which read the loaded host, delays
		// and limit.
		ConfigMan.loadConfig(configF);

		pm.registerEvent(Event.Type.PLAYER_CHAT, PlayerListen,
				Event.Priority.Monitor, this);
		pm.registerEvent(Event.Type.PLAYER_JOIN, PlayerListen,
				Event.Priority.Monitor, this);
		pm.registerEvent(Event.Type.PLAYER_QUIT, PlayerListen,
				Event.Priority.Monitor, this);

		// Sets NetEngine's static URL, which the MessageManager's own NetEngine also uses for
		// one-argument send.
		net.setUrl(ConfigMan.getServerName());
		updater.start();

		net.send(ConfigMan.getServerName(), ("Server " + this.getServer()
				.getIp() + ":" + this.getServer().getPort() + " Connected"));

		msgman = new MessageManager(ConfigMan.getSendDelay(),
				ConfigMan.getMsglimit());
	}

	@Override
	public void onDisable() {
		// Flushes queued chat before the disconnect notice and before the flags end the timer
		// thread.
		msgman.push();
		net.send(ConfigMan.getServerName(), "Server "
				+ this.getServer().getIp() + ":" + this.getServer().getPort()
				+ " Disconecting");

		ConfigMan.saveConfig(configF);
		saveConfig();
		global.taskKill = true;
		global.killnetwork = true;
	}

	public class PlayerListen extends PlayerListener {
		@Override
		public void onPlayerChat(PlayerChatEvent event) {
			msgman.add(new Message("[" + event.getPlayer().getDisplayName()
					+ "]: " + event.getMessage()));
		}

		@Override
		public void onPlayerJoin(PlayerJoinEvent event) {
			msgman.add(new Message(event.getPlayer().getName() + " Joined "
					+ getServer().getIp() + ":" + getServer().getPort()));
		}

		@Override
		public void onPlayerQuit(PlayerQuitEvent event) {
			msgman.add(new Message(event.getPlayer().getName() + " Left "
					+ getServer().getIp() + ":" + getServer().getPort()));
		}
	}

	public int getLastMessage() {
		// fetch returns error text instead of throwing; a failed request keeps the last id seen.
		String idS = net.fetch(ConfigMan.getServerName()
				+ "/icejaw/last_update.php");
		// fetch ends every line with a newline, so a body of 42 arrives as "42\n" and must be
		// stripped to parse.
		idS = idS.replaceAll("\n", "");
		try {
			return Integer.parseInt(idS);
		} catch (NumberFormatException ex) {
			return lastupdate;
		}
	}

	class networkManager extends Thread {
		public void run() {
			log.info("Icejaw (Bukkit) - Network Manager Started");
			// Starts from the host's current id, so messages posted before enabling are not
			// replayed.
			lastupdate = getLastMessage();

			while (!global.killnetwork && !global.taskKill) {
				if ((getLastMessage() > lastupdate) && (!updaterRunning)) {
					updaterRunning = true;
					int i;

					// The bound is fetched again on every pass, so ids arriving mid-loop are read
					// too: with lastupdate 5 and the host at 8, ids 6, 7 and 8 are fetched.
					for (i = lastupdate + 1; i <= getLastMessage(); i++) {
						String user = net.fetch(ConfigMan.getServerName()
								+ "/icejaw/feed.php?data=user&id=" + i);
						String message = net.fetch(ConfigMan.getServerName()
								+ "/icejaw/feed.php?data=message&id=" + i);
						// Skip messages that originated from a Bukkit server
						if (!user.replace("\n", "")
								.contains("[Icejaw Bukkit]")) {
							getServer().broadcastMessage(
									"[Icejaw][" + user.replace("\n", "") + "]: "
											+ message.replace("\n", ""));
						}
					}

					updaterRunning = false;
					// i ends one past the last id read, so in that example lastupdate becomes 8.
					lastupdate = i - 1;
				}
				try {
					// Milliseconds, since ConfigMan multiplies the configured seconds by 1000.
					sleep(ConfigMan.getRetriveDelay());
				} catch (Exception ex) {

				}
			}
		}
	}

}
