/*
 * Starts the plug-in in a fresh server folder, once with Vault and once without, and checks the
 * log lines each way. With Vault, the default config.yml and a data.yml holding an empty queue are
 * written. Without Vault, only a warning is logged.
 */
package com.garsania.mcpromote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class EnableTest extends ServerTest {

	@Test
	void withVaultHooksInAndWritesDefaults() throws Exception {
		assertEquals(List.of("[INFO] [MCPromote] Hooked into Vault", "[INFO] [MCPromote] Successfully enabled"),
				start(true));
		String config = Files.readString(Path.of("plugins/MCPromote/config.yml"));
		assertTrue(config.contains("Group-Player-Must-Be-In: Guest\nGroup-Player-Gets-Promoted-To: Builder\n"));
		assertTrue(config.contains("Prefix: '&8[&5MCPromote&8]'\n"));
		assertEquals("Queue: []\n", Files.readString(Path.of("plugins/MCPromote/data.yml")));
	}

	@Test
	void withoutVaultOnlyWarnsAndBindsNoCommand() throws Exception {
		assertEquals(List.of("[WARNING] [MCPromote] MCPromote can not function without Vault"), start(false));
		// Both commands answer with their usage alone, which the server does when no executor is
		// bound or the executor returns false.
		assertEquals(List.of("/mcpromote <name>", "/mcpromotereload"), run("mcpromote Alex", "mcpromotereload"));
	}
}
