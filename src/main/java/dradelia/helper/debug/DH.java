/*
 * Empty public subclass that lets code outside this package call the package-private helper's
 * static printing methods.
 */
package dradelia.helper.debug;

public class DH extends DebugHelper {

}
