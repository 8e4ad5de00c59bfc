package dradelia.application.addons;

import dradelia.helper.data.io.DradeliaIO;
import dradelia.helper.debug.DH;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;

public class LoadFileAddon {


	@Inject IEclipseContext context;
	
	public LoadFileAddon() {}

	@PostConstruct
	public void init() {

		String[] args = Platform.getCommandLineArgs();
		int pos = -1;
		// The last "-loadFile" wins, because pos is overwritten on every match.
		for (int i = 0; i < args.length; i++) {
			if(args[i].equals("-loadFile")) pos = i;
		}

		// The flag must be followed by the file path
		if(pos == -1 || pos + 1 >= args.length) return;

		String filePath = args[pos + 1];


		DH.out("I/O", "!INFO Cargando el fichero " + filePath + " ya que la flag -loadFile esta presente");
		
		// Created through injection so DradeliaIO receives its services from this context.
		DradeliaIO fio = ContextInjectionFactory.make(DradeliaIO.class, context);
		
		fio.load(filePath);
		
		
	}

}
