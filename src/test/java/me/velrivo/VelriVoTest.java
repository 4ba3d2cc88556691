/*
 * Plays scripted console lines against the VelriVo plug-in through the stub Server, then checks
 * the printed output and the YAML files under plugins/VelriVo in a fresh temporary folder. Each
 * run call builds a new Server that loads and enables the plug-in, so a second run restarts it
 * over the same files. OP joins a as an admin op, and SET makes a's current spot the admin spawn.
 */
package me.velrivo;

import static java.nio.file.Files.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VelriVoTest {
	static final String OP = "join a admin op", SET = "a /velrivo set admin";
	@TempDir
	Path dir;

	/**
	 * Captures System.out while the lines play; the plug-in is disabled only when a line reads
	 * stop, and the lines after it still play.
	 */
	String run(String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer));
		Server server = new Server(dir.toFile());
		for (String line : lines) {
			if (!server.line(line)) {
				server.stop();
			}
		}
		System.setOut(out);
		return buffer.toString();
	}

	Path file(String name) {
		return dir.resolve("plugins/VelriVo/" + name);
	}

	@Test
	void enable() throws Exception {
		run();
		assertEquals("{}\n", readString(file("RankSpawns.yml")));
		assertEquals("Fireworks on Special Ranks: false\nOp firework: false\n", readString(file("Config.yml")));
		assertEquals("OwnerExampleRank: true\n", readString(file("Special_Ranks.yml")));
		writeString(file("Config.yml"), "Op firework: true\n");
		run();
		assertEquals("Op firework: true\n", readString(file("Config.yml")));
	}

	@Test
	void set() throws Exception {
		assertTrue(run(OP, "tp a world_nether 10.6 70 -5.2 91.7 12.5", SET).contains("Location succesfully set."));
		// Spawn blocks are floored, so 10.6 gives 10 and -5.2 gives -6, while the yaw 91.7 passes
		// through a float and is saved as 91.69999694824219.
		assertEquals("admin:\n  World: world_nether\n  X: 10\n  Y: 70\n  Z: -6\n  Yaw: 91.69999694824219\n  Pitch: 12.5\n", readString(file("RankSpawns.yml")));
		assertEquals("OwnerExampleRank: true\nadmin: false\n", readString(file("Special_Ranks.yml")));
		assertTrue(run(OP, "a /velrivo set nobody", "join b guest", "b /velrivo set guest").contains("No rank named like that."));
		// b is not an op, and the stub Player grants no node to non-ops, so guest is never stored.
		assertFalse(readString(file("RankSpawns.yml")).contains("guest"));
	}

	@Test
	void join() throws Exception {
		String out = run(OP, "tp a world 1 2 3 91.7 12.5", SET, "join b admin", "join c guest");
		assertTrue(out.contains("b teleported to world 1.0 2.0 3.0, yaw 91.7, pitch 12.5"));
		assertFalse(out.contains("c teleported") || out.contains("firework"));
		writeString(file("RankSpawns.yml"), "[");
		run("join b admin", "stop");
		assertEquals("[", readString(file("RankSpawns.yml")));
	}

	@Test
	void fireworks() throws Exception {
		run(OP, SET);
		writeString(file("Special_Ranks.yml"), "admin: true\n");
		String out = run("join b admin");
		assertTrue(out.contains("[flicker trail GREEN STAR], power 1"));
		// Splitting on firework gives two pieces when the word occurs exactly once.
		assertEquals(2, out.split("firework").length);
		// With Op firework on, the non-op admin gets none and op a gets exactly one.
		writeString(file("Config.yml"), "Op firework: true\n");
		assertFalse(run("join b admin").contains("firework"));
		assertEquals(2, run(OP).split("firework").length);
	}

	@Test
	void reset() throws Exception {
		assertTrue(run("join b guest", "b /velrivo reset").contains("You don't havbe the permissions to do this."));
		assertTrue(exists(file("RankSpawns.yml")));
		run(OP, "a /velrivo reset");
		assertFalse(exists(file("RankSpawns.yml")));
		assertTrue(exists(file("Config.yml")) && exists(file("Special_Ranks.yml")));
	}

	@Test
	void reloadAndOtherArguments() throws Exception {
		String out = run(OP, "a /velrivo reload", "a /velrivo spawn", "/velrivo spawn");
		assertTrue(out.contains("<VelriVo> Has been reset!") && out.contains("Invalid command."));
		assertFalse(out.contains("[to console]"));
	}

	@Test
	void disable() throws Exception {
		run(OP, "a /velrivo reset", "stop");
		// After reset removed the file, stopping writes an empty spawn map again.
		assertEquals("{}\n", readString(file("RankSpawns.yml")));
	}
}
