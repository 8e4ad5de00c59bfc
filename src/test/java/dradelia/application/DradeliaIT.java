/*
 * Runs the built product in its own Java process and reads its console until each part reports a
 * load line. It then stops the process and checks the output; a watchdog thread and the finally
 * block limit how long the test can run.
 */
package dradelia.application;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the assembled product (system property app.dir, set by the pom for failsafe) with
 * -loadFile, waits for the load lines on its console and ends it. Needs a display (xvfb-run).
 */
class DradeliaIT {

	static final String[] PARTS = { "elements", "preferences", "assignment", "references" };

	@Test
	void startsAndLoadsTheFileGivenWithLoadFile(@TempDir Path home) throws Exception {
		File appDir = new File(System.getProperty("app.dir", "target/app"));
		File[] launcher = new File(appDir, "plugins").listFiles((dir, name) -> name.startsWith("org.eclipse.equinox.launcher-"));
		assertTrue(launcher != null && launcher.length == 1, "no launcher in " + appDir);
		String file = new File("src/test/resources/problem40.xml").getAbsolutePath();

		// A temporary user.home, together with -clean and -clearPersistedState, keeps state from
		// earlier runs out. Stderr is merged into stdout so that one reader sees all output.
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Duser.home=" + home, "-jar",
				launcher[0].getAbsolutePath(), "-configuration", "configuration", "-clean", "-consoleLog",
				"-clearPersistedState", "-loadFile", file).directory(appDir).redirectErrorStream(true).start();
		List<String> lines = new ArrayList<>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
			// A watchdog ends a product that never prints the last line
			Thread watchdog = new Thread(() -> {
				try {
					// After 120 seconds the process is killed, its output ends, and the read loop
					// exits.
					Thread.sleep(120_000);
				} catch (InterruptedException e) {
					return;
				}
				process.destroyForcibly();
			});
			watchdog.start();
			String line;
			while ((line = reader.readLine()) != null) {
				lines.add(line);
				// Stops reading as soon as every part has appeared, without waiting for the
				// process to exit.
				if (loaded(lines))
					break;
			}
			watchdog.interrupt();
		} finally {
			process.destroy();
			// The process first gets a normal destroy, then a forced kill if it has not ended
			// after 20 seconds.
			if (!process.waitFor(20, TimeUnit.SECONDS))
				process.destroyForcibly().waitFor();
		}
		String console = String.join("\n", lines);
		assertTrue(console.contains("!INFO Cargando el fichero " + file), console);
		// The elements part of problem40.xml must report 7 valid elements.
		assertTrue(console.contains(" elements: 7 elementos"), console);
		assertTrue(loaded(lines), console);
	}

	/**
	 * A part counts as loaded when some line starts with "!INFO Le" and contains " part: ", as in
	 * " elements: 7".
	 */
	private static boolean loaded(List<String> lines) {
		for (String part : PARTS)
			if (lines.stream().noneMatch(l -> l.startsWith("!INFO Le") && l.contains(" " + part + ": ")))
				return false;
		return true;
	}
}
