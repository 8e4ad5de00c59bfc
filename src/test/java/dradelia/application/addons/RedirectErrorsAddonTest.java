/*
 * Checks that the addon sends System.out and System.err to timestamped log files under user.home's
 * Dradelia/logs folder. The test saves both streams and the property, then points user.home at a
 * JUnit temp dir. It calls the private redirectErrors by reflection and restores everything in
 * finally, so later tests write to the console again.
 */
package dradelia.application.addons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RedirectErrorsAddonTest {

	@Test
	void writesOutAndErrLogsUnderUserHome(@TempDir Path home) throws Exception {
		PrintStream out = System.out, err = System.err;
		String userHome = System.getProperty("user.home");
		System.setProperty("user.home", home.toString());
		try {
			// init() reads Platform.getCommandLineArgs(), which needs OSGi: call the redirection itself
			Method redirect = RedirectErrorsAddon.class.getDeclaredMethod("redirectErrors");
			redirect.setAccessible(true);
			redirect.invoke(new RedirectErrorsAddon());
			System.err.println("an error");
		} finally {
			// Closing before restoring flushes and releases both log files before they are read.
			System.out.close();
			System.err.close();
			System.setOut(out);
			System.setErr(err);
			System.setProperty("user.home", userHome);
		}
		File[] logs = home.resolve("Dradelia").resolve("logs").toFile().listFiles();
		// Names differ only in ".err." against ".out.", and 'e' sorts before 'o', so logs[0] is
		// the error log.
		Arrays.sort(logs);
		assertEquals(2, logs.length);
		assertTrue(logs[0].getName().matches("log-\\d{4}-\\d\\d-\\d\\d \\d\\d-\\d\\d-\\d\\d\\.err\\.log"), logs[0].getName());
		assertEquals(logs[0].getName().replace(".err.", ".out."), logs[1].getName());
		assertEquals("an error", Files.readString(logs[0].toPath()).trim());
		// The test prints nothing to System.out, so this line comes from the redirection itself.
		assertEquals("This is test output", Files.readString(logs[1].toPath()).trim());
	}
}
