/*
 * Edits config.yml on disk, then checks that /mcpromotereload with an argument, or from a
 * non-operator, leaves the old settings in place. The bare command then picks up both the new
 * prefix and the new target group.
 */
package com.garsania.mcpromote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class ReloadTest extends ServerTest {

	@Test
	void reloadsEditedConfigOnlyWhenAllowed() throws Exception {
		start(true);
		run("join Alex", "group Alex Guest");
		Path config = Path.of("plugins/MCPromote/config.yml");
		// Only the file changes here. The plug-in keeps its loaded values until a reload succeeds.
		Files.writeString(config, Files.readString(config).replace("&5MCPromote", "&1Promote")
				.replace("Gets-Promoted-To: Builder", "Gets-Promoted-To: Admin"));

		// Refused, so the old prefix still shows.
		assertEquals(List.of(PREFIX + "Invalid syntax - usage: /mcpromote <name>.", "/mcpromotereload"),
				run("mcpromotereload now"));
		assertEquals(List.of("[to Alex] " + PREFIX + "You do not have permission to use this command.",
				"[to Alex] /mcpromotereload"), run("as Alex mcpromotereload"));

		// The reply already carries the edited prefix, with each colour code translated to the
		// section sign.
		assertEquals(List.of("\u00A78[\u00A71Promote\u00A78]\u00A7r config.yml reloaded."), run("mcpromotereload"));
		// The new target group applies to the next move.
		assertTrue(run("mcpromote Alex").contains("[Vault] Alex added to Admin in world"));
	}
}
