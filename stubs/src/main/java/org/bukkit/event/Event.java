/* Stand-in for Bukkit's Event, with the event types and the priority that Icejaw registers for. */
package org.bukkit.event;

public abstract class Event {

	public enum Type {
		PLAYER_CHAT, PLAYER_JOIN, PLAYER_QUIT
	}

	public enum Priority {
		Monitor
	}

	private final Type type;

	protected Event(Type type) {
		this.type = type;
	}

	public Type getType() {
		return type;
	}
}
