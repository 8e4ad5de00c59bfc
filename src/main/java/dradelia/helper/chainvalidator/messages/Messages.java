/*
 * Typed holder for localized strings, marked with the e4 @Message annotation. Its instance fields
 * are filled per injection point through @Translation, and the field names act as the keys. The
 * And and Or values are compared by equals to choose connectors and combine results, so they need
 * distinct values. The three static fields are read directly by ChainMessage, without injection.
 */
package dradelia.helper.chainvalidator.messages;

import org.eclipse.e4.core.services.nls.Message;

@Message // this ensures correct message substitution / type-safe retrieval
public class Messages {

	/**
	 * ChainMessage reads these at class load, comparing Success and Error to classify entries and
	 * using Operator as the type of or() entries.
	 */
	public static String Success ;
	public static String Error   ;
	public static String Operator;
	
	
	public String MessageTemplate;
	
	/**
	 * And and Or are operator tokens; Or_hr is the display text that or() records as a message.
	 */
	public String And;	
	public String Or_hr;
	public String Or;
	
	/**
	 * And reads and_label and and_pseudo, and Or reads or_label and or_pseudo.
	 */
	public String and_label;
	public String and_pseudo;
	
	public String or_label;
	public String or_pseudo;
	
	public String BaseBinaryOperation_pseudo;
	
	/**
	 * Each comparison group follows one naming pattern: a label, texts for failed and passed
	 * results, and operator text. GreaterOrEqualThan uses Template suffixes for its texts.
	 */
	public String Equals_label;
	public String Equals_failed;
	public String Equals_passed;
	public String Equals_operator;
	
	public String Not_Equals_label;
	public String Not_Equals_failed;
	public String Not_Equals_passed;
	public String Not_Equals_operator;
	
	public String GreaterOrEqualThan_label;
	public String GreaterOrEqualThan_failedTemplate;
	public String GreaterOrEqualThan_passedTemplate;
	public String GreaterOrEqualThan_Operator;
	
	public String GreaterThan_label;
	public String GreaterThan_failed;
	public String GreaterThan_passed;
	public String GreaterThan_operator;
	
	public String IsTrue_label;
	public String IsTrue_failed;
	public String IsTrue_passed;
	public String IsTrue_value;
	public String IsTrue_operator;
	
	public String LowerOrEqualThan_label;
	public String LowerOrEqualThan_failed;
	public String LowerOrEqualThan_passed;
	public String LowerOrEqualThan_operator;
	
	public String LowerThan_label;
	public String LowerThan_failed;
	public String LowerThan_passed;
	public String LowerThan_operator;
	
	public String BaseMethodOperation_pseudo;
	
	public String ValidFuzzysetDomainsOperations_methodLabel ;
	public String ValidFuzzysetDomainsOperations_operationLabel ;
	public String ValidFuzzysetDomainsOperations_failed ;
	public String ValidFuzzysetDomainsOperations_passed ;
	public String ValidFuzzysetDomainsOperations_invalidDomain ;
	public String ValidFuzzysetDomainsOperations_description ;
	
	public String Generator_headerVariables ;
	public String Generator_headerAlgorith ;
	
	public String All_domains_are;
	public String Domain;
	public String Domain_not_type;
	public String Domains;
	public String Domains_same_type;
	public String Domains_type_are;
	public String Domain_is_valid_BLTS;
	public String All_domains_must_be_BLTS;
	public String Not_BLTS_domain;
	public String All_domains_are_BLTS;
	public String Cardinalities_are_matched;
	public String Domains_BLTS_with_match_cardinalities;
	public String Domain_cardinality_repeated;
	public String Possible_to_create_LH;
	public String Domains_must_follow_sequence;
	public String Domain_not_satisfy_sequence;
	public String Sequence_valid;
	
	public String ValuationType_Description;
	public String ValuationType_Invalid_Valuation_type;
	public String ValuationType_Invalid_Valuation_type_Not_Assigned;
	public String ValuationType_All_Valuations_Valid;

}
