/*
 * Checks FaqHelper through a context that holds a stub application service and an active shell.
 * Markdown help is looked up by the stub's current locale, with English as the fallback. A text
 * FAQ opens a dialog whose text field must be read-only.
 */
package dradelia.helper.faq;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dradelia.application.model.IApplicationService;
import dradelia.application.model.ProblemType;
import dradelia.helper.faq.interfaces.IMarkdownFAQ;
import dradelia.helper.faq.interfaces.ITextFAQ;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

/** Needs a display: run under xvfb-run. */
class FaqHelperTest {

	/**
	 * The tests set this field, and the stub reads it back as the current locale.
	 */
	private String locale;

	private final IApplicationService app = new IApplicationService() {
		public ProblemType getProblemType() {
			return ProblemType.Ranking;
		}

		public void setProblemType(ProblemType problemType) {
		}

		public String getCurrentLocale() {
			return locale;
		}

		public void setCurrentLocale(String l) {
			locale = l;
		}
	};

	/**
	 * Names the resource base for the markdown lookup; the expected texts show a Spanish and an
	 * English variant of it.
	 */
	static class Help implements IMarkdownFAQ {
		public String getFAQFile() {
			return "faqtest/help";
		}
	}

	private FaqHelper helper(Shell shell) {
		IEclipseContext context = EclipseContextFactory.create();
		context.set(IApplicationService.class, app);
		context.set("activeShell", shell);
		return ContextInjectionFactory.make(FaqHelper.class, context);
	}

	@Test
	void markdownFileOfTheLocaleOrEnglish() {
		// Markdown lookups need no shell, so null is passed.
		FaqHelper faq = helper(null);
		locale = "es";
		assertEquals("ayuda en español", faq.getMarkdownFile(new Help()).trim());
		// A locale without its own file falls back to English.
		locale = "fr";
		assertEquals("english help", faq.getMarkdownFile(new Help()).trim());
		locale = "en";
		assertEquals("english help", faq.getMarkdownFile(new Help()).trim());
	}

	/**
	 * Walks the widget tree depth first and gathers every Text widget found inside composites.
	 */
	private static void collectTexts(Control control, List<Text> texts) {
		if (control instanceof Text) {
			texts.add((Text) control);
		} else if (control instanceof org.eclipse.swt.widgets.Composite) {
			for (Control child : ((org.eclipse.swt.widgets.Composite) control).getChildren()) {
				collectTexts(child, texts);
			}
		}
	}

	@Test
	void textFaqOpensReadOnlyDialog() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		List<String> seen = new ArrayList<>();
		// Queued to run on the UI thread when events are dispatched while the dialog is open. It
		// records each text field with its read-only flag, then closes the dialog, which lets
		// showFAQ return.
		display.asyncExec(() -> {
			for (Shell dialog : shell.getShells()) {
				List<Text> texts = new ArrayList<>();
				collectTexts(dialog, texts);
				for (Text text : texts) {
					seen.add(text.getText() + "|" + ((text.getStyle() & SWT.READ_ONLY) != 0));
				}
				dialog.close();
			}
		});
		ITextFAQ item = () -> "Texto de ayuda";
		helper(shell).showFAQ(item);
		shell.dispose();
		assertEquals(List.of("Texto de ayuda|true"), seen);
	}
}
