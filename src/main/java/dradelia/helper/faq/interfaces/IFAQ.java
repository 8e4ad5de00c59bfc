package dradelia.helper.faq.interfaces;

/**
 * Help FAQ Interface
 * 
 */
public interface IFAQ {}
