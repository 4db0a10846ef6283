// Stand-in for the Bukkit API (see README): only what InfoMan and the stand-in server use.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** A command a player typed, before the server runs it; a cancelled one goes no further. */
public class PlayerCommandPreprocessEvent {
	private final Player player;
	private final String message;
	private boolean cancelled;

	public PlayerCommandPreprocessEvent(Player player, String message) {
		this.player = player;
		this.message = message;
	}

	public Player getPlayer() {
		return player;
	}

	public String getMessage() {
		return message;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
