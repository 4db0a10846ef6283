// Stand-in for a Minecraft server (see README): it loads the plug-in that plugin.yml names and drives it
// from console lines, in the current folder.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server, PluginManager {
	private final PrintStream out;
	private final CommandSender console;
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final List<Consumer<Object>> handlers = new ArrayList<>();
	private JavaPlugin plugin;

	public StandInServer(PrintStream out) {
		this.out = out;
		console = out::println;
		Bukkit.setServer(this);
	}

	/** Reads plugin.yml from the class path, creates its main class with plugins/NAME as its data folder and enables it. */
	public void enable() throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File("plugins", description.getName()));
		plugin.onEnable();
	}

	/** Handles one console line (see README); returns false on stop, once the plug-in is disabled. */
	public boolean handle(String line) {
		line = line.trim();
		String[] words = line.split("\\s+");
		try {
			if (line.equals("stop")) {
				plugin.onDisable();
				return false;
			} else if (words[0].equals("join") && words.length == 2) {
				Player player = new OnlinePlayer(words[1]);
				players.put(words[1], player);
				callEvent(new PlayerJoinEvent(player));
			} else if (words[0].equals("quit") && words.length == 2) {
				if (players.remove(words[1]) != null) {
					File data = new File("world/players", words[1] + ".dat");
					data.getParentFile().mkdirs();
					new FileOutputStream(data).close();
				}
			} else if (words.length > 1 && words[1].startsWith("/")) {
				Player player = players.get(words[0]);
				if (player == null) {
					console.sendMessage(words[0] + " is not online.");
					return true;
				}
				String message = line.substring(words[0].length()).trim();
				PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, message);
				callEvent(event);
				if (!event.isCancelled()) {
					dispatch(player, message.substring(1));
				}
			} else {
				dispatch(console, line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split("\\s+");
		PluginCommand command = plugin.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	private void callEvent(Object event) {
		for (Consumer<Object> handler : handlers) {
			handler.accept(event);
		}
	}

	/**
	 * Only the public methods from getMethods are registered here, and each handler gets every
	 * event whose type fits its first parameter, with no priority order. Bukkit also registers a
	 * listener's non-public declared handler methods and calls handlers by priority.
	 */
	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(event -> {
					if (method.getParameterTypes()[0].isInstance(event)) {
						try {
							method.invoke(listener, event);
						} catch (ReflectiveOperationException e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	/** What the server sends a player is printed on one line with the player's name. */
	private final class OnlinePlayer implements Player {
		private final String name;

		OnlinePlayer(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public String getDisplayName() {
			return name;
		}

		@Override
		public void sendMessage(String message) {
			out.println("[" + name + "] " + message);
		}
	}

	/** Runs a server in the current folder, reading console lines until stop. */
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new PrintStream(System.out, true, "UTF-8"));
		server.enable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && server.handle(line)) {
		}
	}
}
