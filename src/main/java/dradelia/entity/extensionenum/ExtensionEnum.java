package dradelia.entity.extensionenum;

/**
 * Implemented by the enums that name XML elements, attributes and extension attributes. Callers
 * use the constant's toString() as the name.
 */
public interface ExtensionEnum {
}
