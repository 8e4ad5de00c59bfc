/*
 * Checks that DH.out prints only for types that are not hidden. Standard output is captured for
 * the check and restored in a finally block.
 */
package dradelia.helper.debug;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class DHTest {

	@Test
	void hiddenTypesPrintNothing() {
		PrintStream original = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			DH.hide("quiet");
			DH.out("quiet", "a");
			DH.out("loud", "b");
			DH.out(3, new int[] { 1, 2 });
		} finally {
			System.setOut(original);
		}
		// Carriage returns are removed so the check holds for any line separator; a non-text type
		// prints as key -> array contents.
		assertEquals("b\n3 -> [1, 2]\n", buffer.toString().replace("\r", ""));
	}
}
