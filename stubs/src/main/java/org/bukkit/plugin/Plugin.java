// Stand-in for the Bukkit API (see README): only what InfoMan and the stand-in server use.
package org.bukkit.plugin;

public interface Plugin {
}
