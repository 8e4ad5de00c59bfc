package dradelia.helper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * Reads the bundle's own text files (UTF-8). Paths are relative to the bundle's root, such as
 * "./assets/css/widget.css"; outside OSGi the same path is looked up on the class path.
 */
public class FileHelper {

	/**
	 * A file that does not exist reads as "".
	 */
	public static String readFile(String path, Bundle bundle) {
		String entry = clean(path);
		URL url = (bundle != null) ? bundle.getEntry(entry) : FileHelper.class.getClassLoader().getResource(entry);
		return readFile(url);
	}

	/**
	 * A null URL reads as "".
	 */
	public static String readFile(URL url) {
		if (url == null) return "";
		try (InputStream in = url.openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * The URL of a file in the bundle of the given class (its class loader outside OSGi), or null
	 * when there is no such file.
	 */
	public static URL getFileURL(Class<?> clazz, String path) {
		String entry = clean(path);
		Bundle bundle = FrameworkUtil.getBundle(clazz);
		return (bundle != null) ? bundle.getEntry(entry) : clazz.getClassLoader().getResource(entry);
	}

	private static String clean(String path) {
		return path.replaceFirst("^(\\./|/)+", "");
	}
}
