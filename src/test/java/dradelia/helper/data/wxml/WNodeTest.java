/*
 * Checks WNode, a wrapper over a DOM element that lists element children, reads typed attributes
 * and searches descendants. The version set on the root passes to every node the wrapper hands
 * out, whether a child or a search result. Lookups accept either strings or ExtensionEnum
 * constants whose names match.
 */
package dradelia.helper.data.wxml;

import static org.junit.jupiter.api.Assertions.*;

import dradelia.entity.extensionenum.ExtensionEnum;
import dradelia.helper.data.wxml.exception.WNodeNotFound;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;

class WNodeTest {
	/**
	 * Constant names match the element and attribute names used in the XML below.
	 */
	enum Fields implements ExtensionEnum {
		Criteria, size, missing
	}

	private WNode parse(String xml) throws Exception {
		WNode root = new WNode(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement());
		// Later lookups copy this version into the nodes they return.
		root.setVersion("4.0");
		return root;
	}

	@Test
	void childrenAndLookupsInheritTheVersion() throws Exception {
		WNode root = parse("<Dradelia> <Experts id=\"e\"/> text <Criteria id=\"c\" size=\"3.0\" flag=\"true\"><Sub/></Criteria></Dradelia>");
		List<WNode> children = root.getChildren();
		// The whitespace and loose text between elements are left out; only element children are
		// listed.
		assertEquals(List.of("Experts", "Criteria"), children.stream().map(WNode::getName).collect(Collectors.toList()));
		// toString shows the version in brackets, then the element name and its id attribute.
		assertEquals("[4.0] Experts, e", children.get(0).toString());

		WNode criteria = root.getFirst(Fields.Criteria);
		assertEquals("4.0", criteria.getVersion());
		assertEquals("4.0", criteria.getFirst("Sub").getVersion());
		// The attribute text 3.0 reads as the integer 3.
		assertEquals(3, criteria.getAttributeInt(Fields.size));
		assertTrue(criteria.getAttributeBoolean("flag"));
		assertNull(criteria.getAttribute(Fields.missing));
		// A lookup by element name that finds nothing gives null.
		assertNull(root.getFirst("None"));

		assertEquals("c", root.getFirst("id", "c").getAttribute("id"));
		assertEquals("4.0", root.getFirst("id", "c").getVersion());
		assertEquals("Criteria", root.getFirstByAttribute(Fields.size).getName());
		// A failed attribute-value search throws instead, and its message names the attribute and
		// the value.
		WNodeNotFound notFound = assertThrows(WNodeNotFound.class, () -> root.getFirst("id", "x"));
		assertTrue(notFound.getMessage().contains("id => x"));
		// A search by attribute name alone throws an Error when no node has that attribute.
		assertThrows(Error.class, () -> root.getFirstByAttribute("other"));
	}
}
