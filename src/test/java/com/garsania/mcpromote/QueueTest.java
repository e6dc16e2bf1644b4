/*
 * Covers names that no known player has. /mcpromote queues such a name in data.yml, and a later
 * join by that name promotes the player and takes the entry off. Bob, an online operator, receives
 * the staff notices.
 */
package com.garsania.mcpromote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.garsania.mcpromote.handlers.PluginHandler;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class QueueTest extends ServerTest {
	private static final Path DATA = Path.of("plugins/MCPromote/data.yml");

	@BeforeEach
	void staff() throws Exception {
		start(true);
		run("op Bob", "join Bob");
	}

	@Test
	void queuesUnknownNameOnce() throws Exception {
		// Steve has never joined, so the server has no such player and the name is queued as
		// typed.
		assertEquals(List.of(PREFIX + "Steve was not found - added to queue.",
				"[to Bob] " + PREFIX + "CONSOLE added Steve to the queue."), run("mcpromote Steve"));
		assertEquals("Queue:\n- Steve\n", Files.readString(DATA));
		// The lower-case repeat counts as a duplicate and leaves the file unchanged, so queue
		// matching ignores case.
		assertEquals(List.of(PREFIX + "steve is already in queue.", "/mcpromote <name>"), run("mcpromote steve"));
		assertEquals("Queue:\n- Steve\n", Files.readString(DATA));
	}

	@Test
	void promotesQueuedPlayerOnJoin() throws Exception {
		// Queued as typed, in lower case; the join still takes the entry off.
		run("mcpromote dave");
		// The join line prints first, because the server prints it before calling the join event.
		// The notice names "Queue" as the one who moved Dave.
		assertEquals(List.of("Dave joined the game", "[Vault] Dave added to Builder in world",
				"[to Bob] " + PREFIX + "Queue has moved Dave to Builder."), run("join Dave"));
		assertEquals("Queue: []\n", Files.readString(DATA));
		// A join by a name that is not queued adds nothing beyond the join line.
		assertEquals(List.of("Erin joined the game"), run("join Erin"));
		// Queued while already in Builder: not promoted again, but taken off the queue.
		run("group Erin Builder");
		PluginHandler.getData().addToQueue("Erin");
		assertEquals(List.of("Erin joined the game"), run("join Erin"));
		assertFalse(PluginHandler.getData().isInQueue("Erin"));
	}
}
