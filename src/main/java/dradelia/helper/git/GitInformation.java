/*
 * Finds a short build identifier for the application. It first asks git for the abbreviated HEAD
 * hash in the project directory. If git gives nothing, it reads the first line of build.txt from
 * the dradelia.application bundle. A non-empty result is written to build.txt in the project's
 * dradelia.application folder; an empty one falls back to that file's whole content.
 */
package dradelia.helper.git;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

public class GitInformation {
	
	private String filename = "build.txt";

	public String getAppHash()
	{
		String ruta = getProyectPath() + File.separator +  "dradelia.application" +File.separator+filename;
	
		String hashoficial = getLastHash();
		
		// An empty string here means both git and the bundle entry produced nothing, so the last
		// locally stored value is used instead.
		if(hashoficial != null && !hashoficial.equals("") )
		{
			PrintWriter writer;
			try {
				// PrintWriter creates or truncates the file, so every non-empty hash overwrites
				// the stored one.
				writer = new PrintWriter(ruta, "UTF-8");
				writer.println(hashoficial);
				writer.close();	
			} catch (FileNotFoundException | UnsupportedEncodingException e) {
				System.out.println("No es posible encontrar build.txt en la ruta "+ruta+".");
				e.printStackTrace();
			}

		}else{
			hashoficial = getFileHash();
		}
		
		return hashoficial;
	}
	
	private String getFileHash()
	{
		String ruta = getProyectPath() + File.separator +  "dradelia.application" +File.separator+filename;
		String hashcontent = "";
		try {
			// Returns the whole file in the platform default charset, including the line break
			// println wrote, unlike the trimmed single line from the git path; a read failure
			// leaves "".
			hashcontent = new String(Files.readAllBytes(Paths.get(ruta)));
		} catch (IOException e) {
			System.err.println("!ERRORFS build-id no encontrada");
		}
	
		return hashcontent;
	}
	
	private String getLastHash()
	{
		String ruta = getProyectPath();
		Runtime rt = Runtime.getRuntime();
		Process pr;
		try {
			pr = rt.exec("git rev-parse --short HEAD", null, new File(ruta));
			try (BufferedReader inputStream = new BufferedReader(new InputStreamReader(pr.getInputStream()))) {
				String inputLine;
				
				// Only the first output line is taken and the exit status is not checked, so a git
				// error that prints nothing falls through to the bundle entry.
				if((inputLine = inputStream.readLine()) != null) {
					return inputLine;
				}
			}
		} catch (IOException e) {
			System.err.println("!ERRORFS git no encontrado");
		}
		
		
		Bundle fsplugin = Platform.getBundle("dradelia.application");
		URL archivoRuta = fsplugin.getEntry("build.txt"); 
		try {
			URLConnection con = archivoRuta.openConnection();
			InputStream is = con.getInputStream();
			try (BufferedReader in = new BufferedReader(new InputStreamReader(is))) {
				String inputLine;
				if((inputLine = in.readLine()) != null) {
					return inputLine;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return "";
	}

	// Drops the last segment and the first two segments of the code source path
	private String getProyectPath()
	{
		String camino = GitInformation.class.getProtectionDomain().getCodeSource().getLocation().getPath();

		// Example: "/a/b/c/d/plugin.jar" splits to ["", "a", "b", "c", "d", "plugin.jar"]; the
		// leading empty string counts as one dropped segment, giving "/b/c/d".
		String[] fragment=camino.split("/");
		fragment = Arrays.copyOf(fragment, fragment.length-1);
		fragment = Arrays.copyOfRange(fragment, 1, fragment.length);
		fragment = Arrays.copyOfRange(fragment, 1, fragment.length);
		return (File.separator+String.join("/", fragment));
	}
}
