/*
 * Plugin entry point: on enable it copies any missing default config and text files from the
 * plugin jar into the data folder, reads the config, loads the command list from commands.txt, and
 * registers the event listener and the infoman command executor. PlayerListener reads the static
 * file handles, the world path and commandsList set here. The command executor also calls
 * readConfig and loadCommands to apply toggles and reload, so checkFiles must have run first to
 * set the Commands handle.
 */
package com.gmail.fyrvelm.infoMan;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class InfoMan extends JavaPlugin 
{
  private final PlayerListener pl = new PlayerListener(this);
  private InfoManCommandExecutor commandExecutor;
  public static File Configuration;
  public static File Commands;
  public static File MOTD;
  public static File Info;
  public static File FirstJoin;
  /**
   * Replaced by the InfoMan.Worldfolder config value on every readConfig; PlayerListener puts it
   * in front of a player name plus .dat to detect first joins.
   */
  public static String world = "world/players/";
  /**
   * Each slot holds one raw line of commands.txt, which PlayerListener compares against whole
   * typed commands.
   */
  public String[] commandsList = new String[150];

    public void onDisable()
    {

    }

    public void onEnable()
    {
    	// checkFiles runs first: it assigns the Commands handle that loadCommands opens and makes
    	// sure config.yml exists before it is read.
    	checkFiles();
    	readConfig(0);
    	try {
			loadCommands();
		} catch (IOException e) {
			System.out.println("There was an error loading your commands. Does commands.txt exist?");
			e.printStackTrace();
		}
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(pl, this);
        PluginDescriptionFile pdfFile = this.getDescription();
		commandExecutor = new InfoManCommandExecutor(this);
		getCommand("infoman").setExecutor(commandExecutor);
        System.out.println( pdfFile.getName() + " version " + pdfFile.getVersion() + " is enabled!" );
    }
    private void checkFiles()
    {
    	  Configuration = new File(getDataFolder(), "config.yml");
    	  Commands = new File(getDataFolder(), "commands.txt");
    	  MOTD = new File(getDataFolder(), "motd.txt");
    	  FirstJoin = new File(getDataFolder(), "firstjoin.txt");
    	  Info = new File(getDataFolder(), "info.txt");
    	  
    	  if (!Configuration.exists()) {
      	    Configuration.getParentFile().mkdirs();
      	    copy(getResource("config.yml"), Configuration);   
      	  }
    	  if (!Commands.exists()) {
    	    Commands.getParentFile().mkdirs();
    	    copy(getResource("commands.txt"), Commands);      
    	  }
    	  if (!Info.exists()) {
    		    Info.getParentFile().mkdirs();
    		    copy(getResource("info.txt"), Info);      
    		  }
    	  // The MOTD and first join files are only created when enabled; readConfig runs this again
    	  // when one is turned on.
    	  if (!MOTD.exists() && getConfig().getBoolean("InfoMan.MOTDEnabled", true)) {
    	    MOTD.getParentFile().mkdirs();
    	    copy(getResource("motd.txt"), MOTD);      
    	  }
    	  if (!FirstJoin.exists() && getConfig().getBoolean("InfoMan.FirstJoin", true)) {
      	    FirstJoin.getParentFile().mkdirs();
      	    copy(getResource("firstjoin.txt"), FirstJoin);      
      	  }
    }

    // change: 0 = none, 1/2 = enable/disable MOTD, 3/4 = enable/disable first join message
    public void readConfig(int change) 
    {
    	// Reads the file first, so edits made on disk are neither lost nor ignored.
    	reloadConfig();
    	// Toggle codes write the setting into the freshly reloaded config; code 0 changes nothing
    	// and only saves and reloads.
    	if (change == 1)
    		getConfig().set("InfoMan.MOTDEnabled", true);
    	if (change == 2)
    		getConfig().set("InfoMan.MOTDEnabled", false);
    	if (change == 3)
    		getConfig().set("InfoMan.FirstJoin", true);
    	if (change == 4)
    		getConfig().set("InfoMan.FirstJoin", false);
    	
    	world = getConfig().getString("InfoMan.Worldfolder");
    	saveConfig();
    	reloadConfig();
    	if (change == 1 || change == 3)
    		checkFiles();
    	return;
    }
    
    /**
     * Copies in 1024-byte chunks until read returns nothing more; any exception is printed rather
     * than thrown, so one failed copy doesn't stop checkFiles from trying the rest.
     */
    private void copy(InputStream in, File file) 
    {
    	    try {
    	      OutputStream out = new FileOutputStream(file);
    	      byte[] buf = new byte[1024];
    	      int len;
    	      while((len=in.read(buf))>0){
    	        out.write(buf,0,len);
    	      }
    	      out.close();
    	      in.close();
    	    } catch (Exception e) {
    	      e.printStackTrace();
    	    }
    }
    public void loadCommands() throws IOException
    {
    	// Throws if commands.txt is missing, before commandsList is replaced, so the previous list
    	// stays in use.
    	InputStream file = new FileInputStream(Commands);
    	InputStreamReader commands = new InputStreamReader(file);
		BufferedReader inCommands = new BufferedReader(commands);
		String data = inCommands.readLine();
		int i = 0;
		// Holds at most 150 lines; later lines are ignored, and unused slots stay null.
		this.commandsList = new String[150];
		while (data != null && i < 150)
		{
				commandsList[i] = data;
				data = inCommands.readLine();
				i++;
		}
		inCommands.close();
    }
}
