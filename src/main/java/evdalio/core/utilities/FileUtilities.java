/*
 * Whole-file access by path through java.nio; writeFile creates the file or replaces its whole
 * content and lets IOException reach the caller.
 */
package evdalio.core.utilities;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FileUtilities {

	private FileUtilities() {
	}

	public static void writeFile(String path, byte[] content) throws IOException {
		Files.write(Paths.get(path), content);
	}

	/**
	 * Returns null when the file is missing or cannot be read.
	 */
	public static byte[] readFile(String path) {
		try {
			return Files.readAllBytes(Paths.get(path));
		} catch (IOException e) {
			return null;
		}
	}
}
