package dradelia.helper.faq.interfaces;

/**
 * Help FAQ in html format
 * 
 * 
 */
public interface IHtmlFAQ extends IFAQ {

  /**
   * Returns HTML text. FaqHelper.showFAQ opens no dialog for this type.
   */
  String getHTMLFAQ();
}
