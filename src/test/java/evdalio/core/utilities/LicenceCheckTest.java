/*
 * Tests the licence check by launching it in a separate java process with this test's class path
 * and sending its output and errors into one file. That file is read back after each of three
 * setups: no licence files, an empty machine.info, and a key.stroke holding text that is not a
 * licence.
 */
package evdalio.core.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * DateMask.loadLocalDateMask calls System.exit, so it runs in a child JVM with its own user.home.
 */
public class LicenceCheckTest {

	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	public static class Check {
		public static void main(String[] args) {
			DateMask.loadLocalDateMask();
			System.out.println("licensed");
		}
	}

	private String runCheck() throws Exception {
		File log = home.newFile();
		Process process = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-Duser.home=" + home.getRoot(), "-cp", System.getProperty("java.class.path"), Check.class.getName())
				.redirectErrorStream(true).redirectOutput(log).start();
		// The child must end within 60 seconds with exit code 0 even when refused, and must never
		// print the line that follows a passed check.
		assertTrue(process.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, process.exitValue());
		String output = new String(Files.readAllBytes(log.toPath()));
		assertFalse(output, output.contains("licensed"));
		return output;
	}

	@Test
	public void licenceCheckRefusesWithoutAValidLicence() throws Exception {
		assertTrue(runCheck().contains("Please install license file"));
		File machineInfo = new File(home.getRoot(), "machine.info");
		// The refusal must not create machine.info.
		assertFalse(machineInfo.exists());

		assertTrue(machineInfo.createNewFile());
		assertTrue(runCheck().contains("Please install license file"));

		Files.write(new File(home.getRoot(), "key.stroke").toPath(), "no licence".getBytes());
		assertTrue(runCheck().contains("License is invalidated!"));
	}
}
