/*
 * Handles the infoman command for senders that are not players: motd or firstjoin followed by e or
 * d toggles that component through InfoMan.readConfig codes 1 to 4, and reload re-reads the config
 * and commands.txt. Returns false when no arguments are given.
 */
package com.gmail.fyrvelm.infoMan;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class InfoManCommandExecutor implements CommandExecutor {

    private InfoMan plugin;

    public InfoManCommandExecutor(InfoMan plugin) {

      this.plugin = plugin;

    }

    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) 
    {
        if(args.length > 0)
        {
            // Players get no response and the command is consumed, so only the console or other
            // non-player senders can change settings.
            if (sender instanceof Player) {
               return true;
            } 
            
            if (cmd.getName().equalsIgnoreCase("infoman")) 
            {
                // Guards the args[1] reads below; reload is the only subcommand that needs no
                // second word, so "infoman motd" alone gets this hint.
                if ((args.length < 2) && (!args[0].equalsIgnoreCase("reload")))
                {
                    sender.sendMessage(ChatColor.GREEN +  "[InfoMan] You forgot to specify whether you wanted to enable or disable the component (infoman component e/d)");
                    return true;
                }
                if (args[0].equalsIgnoreCase("motd"))
                {
                	// Any second word other than e or d, such as "infoman motd x", changes nothing
                	// and sends no message.
                	if (args [1].equalsIgnoreCase("e"))
                	{
                		plugin.readConfig(1);
                		sender.sendMessage(ChatColor.GREEN + "[InfoMan] Message of the day enabled");
                	}
            		else if (args [1].equalsIgnoreCase("d"))
                	{
                		plugin.readConfig(2);
                		sender.sendMessage(ChatColor.GREEN + "[InfoMan] Message of the day disabled");
                	}
                }
                if (args[0].equalsIgnoreCase("firstjoin"))
                {
                	if (args [1].equalsIgnoreCase("e"))
                	{
                		plugin.readConfig(3);
                		sender.sendMessage(ChatColor.GREEN + "[InfoMan] First join message enabled");
                	}
            		else if (args [1].equalsIgnoreCase("d"))
                	{
                		plugin.readConfig(4);
                		sender.sendMessage(ChatColor.GREEN + "[InfoMan] First join message disabled");
                	}
                }
                if (args[0].equalsIgnoreCase("reload"))
                {
                	// Code 0 saves and reloads config.yml without toggling anything; the success
                	// message is sent even when loading commands fails.
                	plugin.readConfig(0);
                	try {
						plugin.loadCommands();
					} catch (IOException e) {
						sender.sendMessage(ChatColor.GREEN + "[InfoMan] There was an error loading your commands. Does commands.txt exist?");
						e.printStackTrace();
					}
            		sender.sendMessage(ChatColor.GREEN + "[InfoMan] InfoMan has been reloaded.");
                }
                return true;
            }
        }
        return false; 
    }
}
