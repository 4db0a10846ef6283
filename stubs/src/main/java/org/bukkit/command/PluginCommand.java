// Stand-in for the Bukkit API (see README): only what InfoMan and the stand-in server use.
package org.bukkit.command;

/** A command that a plug-in declares in its plugin.yml. */
public final class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage) {
		super(name);
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Runs the command for the sender, who is shown the usage when the executor returns false. */
	public void execute(CommandSender sender, String label, String[] args) {
		if (executor == null || !executor.onCommand(sender, this, label, args)) {
			// Sent as is, while Bukkit also replaces <command> with the label.
			sender.sendMessage(usage);
		}
	}
}
