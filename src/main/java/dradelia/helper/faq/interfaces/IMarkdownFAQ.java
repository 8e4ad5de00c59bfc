package dradelia.helper.faq.interfaces;

/**
 * Help FAQ in markdown format
 * 
 */
public interface IMarkdownFAQ extends IFAQ {
  /**
   * Base path without suffix. ".<locale>.md" is appended, e.g. "faq/x" becomes "faq/x.en.md".
   */
  String getFAQFile();
}
