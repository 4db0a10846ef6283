// Stand-in for the Bukkit API (see README): only what InfoMan and the stand-in server use.
package org.bukkit.command;

public interface CommandExecutor {
	/** Returns false to have the command's usage shown to the sender. */
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
