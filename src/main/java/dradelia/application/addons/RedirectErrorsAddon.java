/*
 * When the application starts with the -redirectErrors flag, sends standard output and standard
 * error to two new timestamped log files under Dradelia/logs in the user's home folder.
 */
package dradelia.application.addons;

import dradelia.helper.debug.DH;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.annotation.PostConstruct;

import org.eclipse.core.runtime.Platform;

public class RedirectErrorsAddon {
	
	public RedirectErrorsAddon() {}

	@PostConstruct
	private void init() throws IOException {
		String[] args = Platform.getCommandLineArgs();

		if(Arrays.asList(args).stream().anyMatch(flag -> flag.equals("-redirectErrors"))) {
			redirectErrors();
		}
	}

	private void redirectErrors() throws IOException, FileNotFoundException {
		String folder = System.getProperty("user.home") + File.separator + "Dradelia" + File.separator + "logs";
		
		Date date = new Date();
		// The time uses hyphens rather than colons so the timestamp can sit in a file name, and
		// both files share it, differing only by .out.log and .err.log.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
		String dateS = dateFormat.format(date);
		
		String template = "log-{0}";
		String file = MessageFormat.format(template, dateS);
		String fullPath = folder + File.separator + file;
		String outPath = fullPath+ ".out.log";
		String errPath = fullPath+ ".err.log";
		File f1 = new File(outPath);
		File f2 = new File(errPath);
		
		// Both files share one folder, so the second mkdirs call finds it already present.
		f1.getParentFile().mkdirs(); 
		f2.getParentFile().mkdirs(); 

		f1.createNewFile();
		f2.createNewFile();
		
        // From here on, anything written to System.out or System.err goes to these files instead
        // of the console.
        System.setOut(new PrintStream(new FileOutputStream(outPath)));
        System.setErr(new PrintStream(new FileOutputStream(errPath)));
        
        DH.out("This is test output");
	}
}
