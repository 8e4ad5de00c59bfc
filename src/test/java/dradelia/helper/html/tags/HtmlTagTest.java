/*
 * Checks that the HTML tag classes write id, class, attributes and child tags into markup, that
 * Text.asText keeps the shape of a jagged array, and that remove empties a table.
 */
package dradelia.helper.html.tags;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class HtmlTagTest {

	@Test
	void tagsRenderIdClassAttributesAndChildren() {
		Table table = new Table(new String[] { "grid" });
		table.setId("t");
		Tr row = (Tr) table.add(new Tr());
		Td cell = (Td) row.add(new Td());
		cell.attr("colspan", 2).add(new Text("a<b"));
		// Each opening tag ends with a space before its closing bracket, and the text child
		// appears exactly as given.
		assertEquals("<table id=\"t\" class=\"grid\" ><tr ><td colspan=\"2\" >a<b</td></tr></table>", table.toString());
		assertEquals("<div ></div>", new Div().toString());

		Text[][] texts = Text.asText(new String[][] { { "x" }, { "y", "z" } });
		assertEquals(2, texts[1].length);
		texts[1][1].setText("w");
		assertEquals("w", texts[1][1].toString());

		// After remove the table writes only its id: the row and the "grid" class are both gone.
		table.remove();
		assertEquals("<table id=\"t\" ></table>", table.toString());
	}
}
