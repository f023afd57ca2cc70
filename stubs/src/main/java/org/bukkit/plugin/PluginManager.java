/* Stand-in for Bukkit's PluginManager: keeps listeners by event type and hands events to them. */
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final Map<Event.Type, List<PlayerListener>> listeners = new EnumMap<>(Event.Type.class);

	public void registerEvent(Event.Type type, PlayerListener listener, Event.Priority priority,
			JavaPlugin plugin) {
		// Priority and plugin are ignored, so listeners run in registration order, whereas Bukkit
		// orders them by priority.
		listeners.computeIfAbsent(type, t -> new ArrayList<>()).add(listener);
	}

	public void callEvent(Event event) {
		for (PlayerListener listener : listeners.getOrDefault(event.getType(), List.of())) {
			switch (event.getType()) {
			case PLAYER_CHAT -> listener.onPlayerChat((PlayerChatEvent) event);
			case PLAYER_JOIN -> listener.onPlayerJoin((PlayerJoinEvent) event);
			case PLAYER_QUIT -> listener.onPlayerQuit((PlayerQuitEvent) event);
			}
		}
	}
}
