/*
 * Tests InfoMan end to end by typing console lines into a StandInServer and comparing the text it
 * printed, which is captured in a UTF-8 byte buffer. Before each test the plugins and world
 * folders under the working folder are deleted and a fresh server is enabled. That means the
 * plug-in copies its default files again, and no world/players/NAME.dat file from an earlier quit
 * remains. Each test sends lines through run, and some tests also read or rewrite
 * plugins/InfoMan/config.yml.
 */
package com.gmail.fyrvelm.infoMan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.StandInServer;
import org.junit.Before;
import org.junit.Test;

/** Drives InfoMan through the stand-in server, in target/server (see pom.xml), emptied before each test. */
public class InfoManTest {
	/**
	 * The PrintStream built in start flushes on each println, so this buffer is up to date when
	 * run reads it.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	/**
	 * Relative to the working folder, like the plugins/NAME folder that StandInServer.enable hands
	 * the plug-in; the tests expect NAME to be InfoMan.
	 */
	private final File dataFolder = new File("plugins/InfoMan");
	private StandInServer server;

	@Before
	public void start() throws Exception {
		// Deleting both folders removes the copied default files and the player files that quit
		// writes, so every test begins as a first start.
		delete(new File("plugins"));
		delete(new File("world"));
		// The constructor also calls Bukkit.setServer, so each test's server replaces the previous
		// one in the static slot.
		server = new StandInServer(new PrintStream(output, true, "UTF-8"));
		server.enable();
	}

	/**
	 * Deletes depth first because File.delete removes only an empty directory. listFiles gives
	 * null for a plain file or a missing path, which ends the recursion, and a failed delete is
	 * ignored.
	 */
	private static void delete(File file) {
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		file.delete();
	}

	/** Types the lines at the console and returns what the server printed for them. */
	private String run(String... lines) throws Exception {
		// Clearing first keeps output from earlier lines, such as the joins, out of the returned
		// text.
		output.reset();
		for (String line : lines) {
			// handle catches exceptions and prints their stack traces to System.err, so a failing
			// line adds nothing to the returned text.
			server.handle(line);
		}
		return output.toString("UTF-8");
	}

	private String config() throws Exception {
		return new String(Files.readAllBytes(new File(dataFolder, "config.yml").toPath()), "UTF-8");
	}

	@Test
	public void enableCopiesTheDefaultFilesAndTheCommandAnswers() throws Exception {
		for (String name : new String[] {"config.yml", "commands.txt", "info.txt", "motd.txt", "firstjoin.txt"}) {
			assertTrue(name, new File(dataFolder, name).isFile());
		}
		assertEquals("\u00a7a[InfoMan] InfoMan has been reloaded.\n", run("infoman reload"));
	}

	@Test
	public void aListedCommandSendsItsFileWithThePlaceholdersFilledIn() throws Exception {
		// Players are kept in insertion order, which is why the online list reads Alice, Bob.
		run("join Alice", "join Bob");
		String info = "[Alice] \u00a76\u00a7lServer info\u00a7r\n"
				+ "[Alice] Hello Alice! \u00a7bPlayers online: \u00a77Alice, Bob\u00a7f\n"
				+ "[Alice] \u00a7a2\u00a7r players online.\n";
		assertEquals(info, run("Alice /info"));
		assertEquals(info, run("Alice /INFO"));
		// /rules is not listed yet, so the event is left uncancelled and dispatch finds no plug-in
		// command with that name.
		assertEquals("[Bob] Unknown command.\n", run("Bob /rules"));
		run("join xCREDx");
		assertTrue(run("xCREDx /info").contains("Hello xCREDx!"));
	}

	@Test
	public void aFirstJoinGetsTheFirstJoinMessageAndALaterOneTheMotd() throws Exception {
		assertEquals("[Alice] \u00a7bWelcome to the server, Alice!\u00a7r Type /info to learn more.\n", run("join Alice"));
		// quit writes world/players/Alice.dat, so the second join is no longer a first join.
		assertEquals("[Alice] \u00a7eWelcome back, Alice!\n", run("quit Alice", "join Alice"));
		// (?s) lets .* cross line breaks, and the pattern requires the four keys in this order in
		// the file.
		assertTrue(config().matches("(?s).*MOTDEnabled: true.*FirstJoin: true.*CaseInsensitive: true.*Worldfolder: world/players/.*"));
	}

	@Test
	public void theConsoleTurnsTheMessagesOff() throws Exception {
		run("infoman motd d", "infoman firstjoin d");
		assertTrue(config().contains("MOTDEnabled: false"));
		assertTrue(config().contains("FirstJoin: false"));
		// With both messages off, neither join prints anything, and quit never prints.
		assertEquals("", run("join Alice", "quit Alice", "join Alice"));
	}

	@Test
	public void reloadRereadsTheConfigAndTheCommands() throws Exception {
		// The true argument opens commands.txt for appending, so /rules becomes a new line.
		try (FileWriter writer = new FileWriter(new File(dataFolder, "commands.txt"), true)) {
			writer.write("/rules\n");
		}
		Files.write(new File(dataFolder, "rules.txt").toPath(), "Be kind, CPLAYER.".getBytes("UTF-8"));
		Files.write(new File(dataFolder, "config.yml").toPath(), config().replace("MOTDEnabled: true", "MOTDEnabled: false").getBytes("UTF-8"));
		// Alice joins before the reload, yet the new command and MOTD setting apply afterwards,
		// which shows that reload rereads the files.
		run("join Alice", "infoman reload");
		// CPLAYER in the file is replaced by the sender's name.
		assertEquals("[Alice] Be kind, Alice.\n", run("Alice /rules"));
		assertEquals("", run("quit Alice", "join Alice"));
	}

	@Test
	public void theConsolesMistakesAreAnswered() throws Exception {
		assertTrue(run("infoman motd").contains("You forgot to specify whether you wanted to enable or disable"));
		// A bare infoman gets the command's usage text.
		assertEquals("Usage: infoman motd|firstjoin e|d, or infoman reload\n", run("infoman"));
	}
}
