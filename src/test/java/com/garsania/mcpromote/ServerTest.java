package com.garsania.mcpromote;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;

/**
 * Starts the stand-in server in the test's working folder with the plug-in that plugin.yml names,
 * and gathers what the server prints. Each test class runs in a JVM of its own and begins with no
 * plugins/MCPromote folder.
 */
public abstract class ServerTest {
	/** The default Prefix, translated, as every message begins. */
	protected static final String PREFIX = "\u00A78[\u00A75MCPromote\u00A78]\u00A7r ";

	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private final PrintStream console = System.out;
	private Server server;

	@BeforeAll
	static void removePluginFolder() {
		File folder = new File("plugins/MCPromote");
		if (folder.exists()) {
			for (File file : folder.listFiles()) {
				file.delete();
			}
			folder.delete();
		}
	}

	/**
	 * Returns the lines printed while the plug-in was loaded and enabled.
	 */
	protected List<String> start(boolean vault) throws Exception {
		System.setOut(new PrintStream(output, true, StandardCharsets.UTF_8));
		server = new Server(vault);
		server.loadPlugin(getClass().getClassLoader(), getClass().getResource("/plugin.yml"));
		return lines();
	}

	/**
	 * Handles each line as the console would, and returns the lines printed meanwhile.
	 */
	protected List<String> run(String... lines) {
		lines();
		for (String line : lines) {
			server.handle(line);
		}
		return lines();
	}

	private List<String> lines() {
		String text = output.toString(StandardCharsets.UTF_8);
		output.reset();
		return text.isEmpty() ? List.of() : Arrays.asList(text.split("\n"));
	}

	@AfterEach
	void stop() {
		server.stop();
		System.setOut(console);
	}
}
