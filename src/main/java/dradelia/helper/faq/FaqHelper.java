/*
 * Shows help FAQ content in dialogs, choosing the dialog by which FAQ interface an item
 * implements. Text items pass their string to a text dialog, while markdown items have a
 * locale-specific file read and shown with their bundle. Both injected fields are needed, so
 * instances must come from context injection.
 */
package dradelia.helper.faq;

import dradelia.application.model.IApplicationService;
import dradelia.helper.FileHelper;
import dradelia.helper.faq.interfaces.IMarkdownFAQ;
import dradelia.helper.faq.interfaces.ITextFAQ;
import dradelia.helper.faq.ui.dialog.MarkdownFAQDialog;
import dradelia.helper.faq.ui.dialog.TextFAQDialog;

import java.net.URL;
import java.text.MessageFormat;

import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.osgi.framework.FrameworkUtil;

public class FaqHelper {
  
  private static String MARKDOWN_FILE_NAME =  ".{0}.md";
  private static String DEFAULT_FAQ_LOCALE = "en";
  
  @Inject
  IApplicationService appService;
  
  @Inject
  IEclipseContext context;
  
  /**
   * The checks are independent, so an item implementing both interfaces opens both dialogs, and
   * any other item, or null, opens none.
   */
  public void showFAQ(Object item) {
    if (item instanceof ITextFAQ)
      showTextFaq((ITextFAQ) item);
    if (item instanceof IMarkdownFAQ)
      showMarkdownFaq((IMarkdownFAQ) item);
  }


  /**
   * Throws ClassCastException unless item is an IMarkdownFAQ; when the current locale has no file,
   * the default-locale file is tried.
   */
  public String getMarkdownFile(Object item) {
    IMarkdownFAQ faq = (IMarkdownFAQ) item;
    String currentLocale = appService.getCurrentLocale();
    URL url = getMarkdownFileUrl(faq, currentLocale);
    if (url == null)
      if (currentLocale != DEFAULT_FAQ_LOCALE)
        url = getMarkdownFileUrl(faq, DEFAULT_FAQ_LOCALE);
    return FileHelper.readFile(url);
  }
  
  private void showFAQ(IMarkdownFAQ faq, String fileContent) {
    // Building through the context fills the dialog's injected fields.
    MarkdownFAQDialog infoDialog = ContextInjectionFactory.make(MarkdownFAQDialog.class, context);
    infoDialog.setMarkdown(fileContent);
    infoDialog.setBundle(FrameworkUtil.getBundle(faq.getClass()));
    infoDialog.open();
  }

  private void showTextFaq(ITextFAQ faq) {
    String text = faq.getFAQ();
    TextFAQDialog faqDialog = ContextInjectionFactory.make(TextFAQDialog.class, context);
    faqDialog.setText(text);
    faqDialog.open();
  }
  
  private void showMarkdownFaq(IMarkdownFAQ faq) {
    String markdownFile = getMarkdownFile(faq);
    showFAQ(faq, markdownFile);
  }
  
  private URL getMarkdownFileUrl(IMarkdownFAQ item, String locale) {
    String path = new StringBuilder(String.valueOf(item.getFAQFile())).append(MARKDOWN_FILE_NAME).toString();
    // For file name "faq" and locale "de", the path becomes "faq.de.md".
    path = MessageFormat.format(path, locale);
    return FileHelper.getFileURL(item.getClass(), path);
  }
}
