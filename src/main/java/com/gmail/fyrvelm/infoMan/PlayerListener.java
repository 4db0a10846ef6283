/*
 * Shows text files to players: a typed command that matches a line of commands.txt is cancelled
 * and answered with the lines of the matching .txt file from the data folder. A joining player
 * gets firstjoin.txt if no saved player data exists, otherwise motd.txt. Every sent line passes
 * through handleMessage, which swaps placeholder words for chat colours, the online player list
 * and count, and the player's name.
 */
package com.gmail.fyrvelm.infoMan;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerListener
  implements Listener
{
  public InfoMan plugin;
  private final Functions Func = new Functions();

  public PlayerListener(InfoMan instance)
  {
    this.plugin = instance;
  }
  
  /**
   * Opens the data folder file named Command plus .txt, e.g. "rules" gives rules.txt; a missing
   * file throws before anything is sent.
   */
  public void fileReader(String Command, Player player) throws IOException
  {
	 File textFile = new File(plugin.getDataFolder(), Command + ".txt");
	 FileInputStream file = new FileInputStream(textFile);
	 InputStreamReader text = new InputStreamReader(file);
	 BufferedReader inText = new BufferedReader(text);
	 String data = inText.readLine();
	 while (data != null)
	 {
		 // lines starting with "!#" are comments and are not sent
		 if (!data.startsWith("!#"))
		 {
    		 player.sendMessage(handleMessage(data, player));
		 }
		 data = inText.readLine();
  	 }
	 file.close();
  }
  
  private String handleMessage(String data, Player player)
  {
	  // Colour tokens are replaced before CLIST and CPLAYER are filled in, so colour words inside
	  // player names are left as written.
	  data = data.replace("CUNDERLINE", ChatColor.UNDERLINE.toString());
	  data = data.replace("CITALIC", ChatColor.ITALIC.toString());
	  data = data.replace("CSTRIKETHROUGH", ChatColor.STRIKETHROUGH.toString());
	  data = data.replace("CBOLD", ChatColor.BOLD.toString());
	  data = data.replace("CWHITE", ChatColor.WHITE.toString());
	  data = data.replace("CRED", ChatColor.RED.toString());
	  data = data.replace("CBLACK", ChatColor.BLACK.toString());
	  data = data.replace("CDARK_RED", ChatColor.DARK_RED.toString());
	  data = data.replace("CDARK_GRAY", ChatColor.DARK_GRAY.toString());
	  data = data.replace("CDARK_BLUE", ChatColor.DARK_BLUE.toString());
	  data = data.replace("CDARK_PURPLE", ChatColor.DARK_PURPLE.toString());
	  data = data.replace("CBLUE", ChatColor.BLUE.toString());
	  data = data.replace("CLIGHT_PURPLE", ChatColor.LIGHT_PURPLE.toString());
	  data = data.replace("CDARK_GREEN", ChatColor.DARK_GREEN.toString());
	  data = data.replace("CGOLD", ChatColor.GOLD.toString());
	  data = data.replace("CGREEN", ChatColor.GREEN.toString());
	  data = data.replace("CYELLOW", ChatColor.YELLOW.toString());
	  data = data.replace("CDARK_AQUA", ChatColor.DARK_AQUA.toString());
	  data = data.replace("CAQUA", ChatColor.AQUA.toString());
	  data = data.replace("CGRAY", ChatColor.GRAY.toString());
	  // The player list is built only when needed; CTOT uses the count set by that same PlayerList
	  // call, so with three players online it becomes "3".
	  if (data.contains("CLIST") || data.contains("CTOT"))
	  {
		  String players = ChatColor.AQUA.toString() + "Players online: " + ChatColor.GRAY.toString() + Func.PlayerList() + ChatColor.WHITE.toString();
		  data = data.replace("CLIST", players);
		  data = data.replace("CTOT", Integer.toString(Func.amount));
	  }
	  data = data.replace("CNORM", ChatColor.RESET.toString());
	  data = data.replace("CPLAYER", player.getName());
	  return data;
  }
  
  @EventHandler
  public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event) throws IOException {
	 Player player = event.getPlayer();
	 boolean ignoreCase = false;
	 int i;  
	 String inputText = event.getMessage().trim();
	 
	 // A missing key defaults to case-insensitive matching.
	 if (plugin.getConfig().getBoolean("InfoMan.CaseInsensitive", true))
	 {
		 ignoreCase = true;
	 }
	 
	 // Unused slots are null, and equals or equalsIgnoreCase against null is false, so they never
	 // match.
	 for (i = 0; i < 150; i++)
	 {
		 if (inputText.equalsIgnoreCase(plugin.commandsList[i]) && ignoreCase)
		 {
			 int length = inputText.length();
			 // The file name comes from the list entry with its first character removed: typed
			 // "/RULES" matching entry "/rules" (length 6) reads rules.txt.
			 inputText = plugin.commandsList[i].substring(1, length);
	   	     fileReader(inputText, player);
	         event.setCancelled(true);
		 }
		 if (inputText.equals(plugin.commandsList[i]) &&  !ignoreCase)
		 {
			 int length = inputText.length();
			 inputText = inputText.substring(1, length);
 	         fileReader(inputText, player);
	         event.setCancelled(true);
		 }
	 }	  
  }
  
  @EventHandler
  public void onPlayerJoinEvent(PlayerJoinEvent event) throws IOException, InterruptedException 
  {
	Player player = event.getPlayer();
	// Set when the first join text is sent, so a new player gets that instead of the message of
	// the day.
	boolean firstdone = false;
	if (plugin.getConfig().getBoolean("InfoMan.FirstJoin", true))
	{
		// no saved player data means this is the player's first join
		File playerdata = new File(InfoMan.world + player.getName() + ".dat");
		if (!playerdata.exists())
		{
			firstdone = true;
			try
			{
				// A missing or unreadable file is silently skipped, so the join still completes.
				fileReader("firstjoin", player);
			}
			catch (IOException e)
			{
			}
		}
	}
	if (plugin.getConfig().getBoolean("InfoMan.MOTDEnabled", true) && !firstdone)
	{
	  try
	  {
		  fileReader("motd", player);
	  }
	  catch (IOException e)
	  {
	  }
	}
  }
}
