package dradelia.helper.faq.interfaces;

/**
 * Help FAQ in plain text format
 *  
 */
public interface ITextFAQ extends IFAQ {

  /**
   * Plain text passed to the TextFAQDialog that FaqHelper opens.
   */
  String getFAQ();
}
