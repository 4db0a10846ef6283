// Stand-in for the Bukkit API (see README): only what InfoMan and the stand-in server use.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
	/** Has the server call the listener's @EventHandler methods with the events they take. */
	void registerEvents(Listener listener, Plugin plugin);
}
