/*
 * Runs /mcpromote against players whose groups the Permission provider holds in memory. A move
 * prints a Vault line and is reported to the sender, to the moved player and to the online
 * operators, here Bob and Carl. A refused move sends the reason and then the usage, because the
 * executor returned false.
 */
package com.garsania.mcpromote;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garsania.mcpromote.handlers.PluginHandler;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PromoteTest extends ServerTest {

	/**
	 * Alex is in Guest, Bob and Carl are operators in no group; all are online.
	 */
	@BeforeEach
	void players() throws Exception {
		start(true);
		run("join Alex", "op Bob", "join Bob", "op Carl", "join Carl", "group Alex Guest");
	}

	@Test
	void movesPlayerInRequiredGroupAndTellsStaff() {
		// The lower-case name still finds Alex, and Alex's own notice says "You" rather than the
		// name.
		assertEquals(List.of("[Vault] Alex added to Builder in world",
				PREFIX + "You have moved Alex to Builder.",
				"[to Alex] " + PREFIX + "CONSOLE has moved You to Builder.",
				"[to Bob] " + PREFIX + "CONSOLE has moved Alex to Builder.",
				"[to Carl] " + PREFIX + "CONSOLE has moved Alex to Builder."), run("mcpromote alex"));
		// A player moving themself is told once, as "You".
		assertEquals(List.of("[Vault] Bob added to Guest in world", "[Vault] Bob added to Builder in world",
				"[to Bob] " + PREFIX + "You have moved You to Builder.",
				"[to Carl] " + PREFIX + "Bob has moved Bob to Builder."), run("group Bob Guest", "as Bob mcpromote Bob"));
	}

	@Test
	void refusesPlayerOutsideRequiredGroup() {
		// Bob is in no group yet, so Guest is missing and the move is refused.
		assertEquals(List.of(PREFIX + "Bob must be in Guest to be moved to Builder.", "/mcpromote <name>"),
				run("mcpromote Bob"));
		// This Vault line proves the refusal added no group, since playerAddGroup prints only when
		// the group is new to the player.
		assertEquals(List.of("[Vault] Bob added to Guest in world"), run("group Bob Guest"));
	}

	@Test
	void withoutRequiredGroupRefusesOnlyPlayersInTarget() {
		// Changes the loaded configuration without saving it. The finally block sets it back to
		// true even when an assertion fails.
		PluginHandler.getConfigFile().getFile().set("Group-Player-Must-Be-In-Enabled", false);
		try {
			run("group Bob Builder");
			// With the required-group check off, already being in Builder is what refuses the
			// move.
			assertEquals(List.of(PREFIX + "Bob is already in Builder.", "/mcpromote <name>"), run("mcpromote Bob"));
			// Alex still moves even though no group is required any more.
			assertEquals(List.of("[Vault] Alex added to Builder in world",
					PREFIX + "You have moved Alex to Builder.",
					"[to Alex] " + PREFIX + "CONSOLE has moved You to Builder.",
					"[to Bob] " + PREFIX + "CONSOLE has moved Alex to Builder.",
					"[to Carl] " + PREFIX + "CONSOLE has moved Alex to Builder."), run("mcpromote Alex"));
		} finally {
			PluginHandler.getConfigFile().getFile().set("Group-Player-Must-Be-In-Enabled", true);
		}
	}

	@Test
	void refusesWithoutPermissionOrName() {
		// Alex is no operator, so the player has no permission at all, and both the refusal and
		// the usage go to Alex rather than the console.
		assertEquals(List.of("[to Alex] " + PREFIX + "You do not have permission to use this command.",
				"[to Alex] /mcpromote <name>"), run("as Alex mcpromote Alex"));
		// A second argument is refused as invalid syntax.
		assertEquals(List.of(PREFIX + "Invalid syntax - usage: /mcpromote <name>.", "/mcpromote <name>"),
				run("mcpromote Alex Bob"));
	}
}
