// Stand-in for the Bukkit API (see README): only what InfoMan and the stand-in server use.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit {
	private static Server server;

	/**
	 * Unlike Bukkit, which refuses a second server, this replaces it.
	 */
	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}
}
