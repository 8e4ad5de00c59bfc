/*
 * Drives the helper SWT widgets by firing raw events at their inner controls, then reads back
 * data, text and background colours. Each test gets a new shell with a grid layout, and the shell
 * is disposed afterwards. The calls list records listener callbacks in order, so a whole sequence
 * can be compared at once. Colour checks compare against UiService's wrong and normal backgrounds.
 */
package dradelia.helper.ui.components;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dradelia.helper.ui.components.TableComboStatus.Status;
import dradelia.helper.ui.components.listeners.IToggle;
import dradelia.helper.ui.components.listeners.WEvent;
import dradelia.model.ui.service.UiService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The SWT controls of the helper library, driven through their widgets' events (needs a display). */
class ComponentsTest {

	private Shell shell;
	/**
	 * JUnit's default lifecycle makes a new instance for each test, so this list starts empty in
	 * every test.
	 */
	private final List<String> calls = new ArrayList<>();

	@BeforeEach
	void open() {
		shell = new Shell(Display.getDefault());
		shell.setLayout(new GridLayout());
	}

	@AfterEach
	void close() {
		shell.dispose();
	}

	/**
	 * Both detail and button get the same number, so one helper serves Traverse listeners, which
	 * read detail, and mouse listeners, which read button.
	 */
	private static void fire(Control control, int type, int detailOrButton) {
		Event e = new Event();
		e.detail = detailOrButton;
		e.button = detailOrButton;
		control.notifyListeners(type, e);
	}

	/**
	 * Compares RGB values, so the check holds whether or not getBackground hands back the same
	 * Color instance.
	 */
	private static boolean has(Control control, Color color) {
		return control.getBackground().getRGB().equals(color.getRGB());
	}

	/**
	 * Simulates typing followed by pressing Return, which is the key WCollector adds on.
	 */
	private static void enter(WCollector c, String text) {
		c.input.setText(text);
		fire(c.input, SWT.Traverse, SWT.TRAVERSE_RETURN);
	}

	@Test
	void wCollectorAddsOnEnter() {
		WCollector c = new WCollector(shell);
		c.setChangeListener(() -> calls.add("changed"));
		enter(c, "Experto 1");
		assertArrayEquals(new String[] { "Experto 1" }, c.getData());
		assertEquals("", c.input.getText());
		assertEquals(List.of("changed"), calls);
	}

	@Test
	void wCollectorListenersVetoRewriteClearAndPaste() {
		WCollector c = new WCollector(shell);
		c.setHeaders(new String[] { "Nombre" });
		// Allows every clear, and vetoes any other operation whose value starts with "x".
		c.setBeforeOperationListener((op, before, after) -> op == WEvent.CLEAR || !before.startsWith("x"));
		// Rewrites "vacío" to the empty string and upper-cases everything else.
		c.setOperationListener((op, before, after) -> before.equals("vacío") ? "" : before.toUpperCase());
		c.setAfterListener((op, value, data) -> calls.add(value + "/" + data.length));

		// "xa" is vetoed: nothing is stored, the input turns the wrong colour and keeps its text,
		// and the after listener is not called.
		enter(c, "xa");
		assertEquals(0, c.getData().length);
		assertTrue(has(c.input, UiService.COLOR_BG_WRONG));
		assertEquals("xa", c.input.getText());
		assertEquals(List.of(), calls);

		// "b" passes, is stored as "B", and the input's colour returns to normal.
		enter(c, "b");
		assertTrue(has(c.input, UiService.COLOR_BG_NORMAL));
		enter(c, "vacío");
		// The rewrite to "" stores nothing, but the after listener still hears it.
		assertArrayEquals(new String[] { "B" }, c.getData());
		assertEquals(List.of("B/1", "/1"), calls);

		// Paste splits the clipboard by lines and cells; every item goes through the listeners.
		Clipboard clipboard = new Clipboard(shell.getDisplay());
		// Items are trimmed before the listeners see them. " xd" becomes "xd" and is vetoed, while
		// "c", "e" and " f" become C, E and F and are appended after B.
		clipboard.setContents(new Object[] { "c; xd\ne\t f" }, new Transfer[] { TextTransfer.getInstance() });
		clipboard.dispose();
		// The paste control is found by position, as the fourth child of the input's parent, so
		// reordering WCollector's controls breaks this line.
		fire(c.input.getParent().getChildren()[3], SWT.Selection, 0);
		assertArrayEquals(new String[] { "B", "C", "E", "F" }, c.getData());

		// A veto on the delete button leaves all four values. With the listener removed, the same
		// click clears them.
		c.setBeforeOperationListener((op, before, after) -> false);
		fire(c.deleteButton, SWT.Selection, 0);
		assertEquals(4, c.getData().length);
		c.setBeforeOperationListener(null);
		fire(c.deleteButton, SWT.Selection, 0);
		assertEquals(0, c.getData().length);

		// Disabled, the input and the buttons stay so when the table is rebuilt
		c.setEnabled(false);
		c.setValues(new ArrayList<>(List.of("G")));
		assertFalse(c.input.getEnabled() || c.addButton.getEnabled());
	}

	@Test
	void sliderCollectorMapsTheScaleAddsAndHonoursTheVeto() {
		// The range is -1 to 1 with 2 decimals, so the scale runs from 0 to (1 - -1) * 10^2 = 200.
		// Selection 150 maps to -1 + 150/100 = 0.5, and selection 0 maps to -1.0.
		SliderCollector s = new SliderCollector(shell, -1, 1, 2);
		s.setHeaders(new String[] { "Peso" });
		assertEquals(0, s.input.getMinimum());
		assertEquals(200, s.input.getMaximum());
		s.input.setSelection(150);
		fire(s.addButton, SWT.Selection, 0);
		s.input.setSelection(0);
		fire(s.addButton, SWT.Selection, 0);
		assertArrayEquals(new Double[] { 0.5, -1.0 }, s.getData());

		// A vetoed add stores nothing and colours the base wrong; the value count stays 2, as
		// asserted below.
		s.setBeforeOperationListener((op, before, after) -> false);
		fire(s.addButton, SWT.Selection, 0);
		assertTrue(has(s.getBase(), UiService.COLOR_BG_WRONG));
		// A vetoed clear keeps both the values and the colour.
		fire(s.deleteButton, SWT.Selection, 0);
		assertEquals(2, s.getData().length);
		assertTrue(has(s.getBase(), UiService.COLOR_BG_WRONG));

		// A clear with no veto listener empties the values and restores the normal colour.
		s.setBeforeOperationListener(null);
		fire(s.deleteButton, SWT.Selection, 0);
		assertEquals(0, s.getData().length);
		assertTrue(has(s.getBase(), UiService.COLOR_BG_NORMAL));

		// A range whose minimum equals or exceeds its maximum is rejected by the constructor.
		assertThrows(RuntimeException.class, () -> new SliderCollector(shell, 1, 1));
		assertThrows(RuntimeException.class, () -> new SliderCollector(shell, 2, 1));
	}

	@Test
	void sliderCollectorEditDialogTakesValuesOfTheRange() {
		SliderCollector s = new SliderCollector(shell, -1, 1, 2);
		List<String> errors = new ArrayList<>();
		// Runs once the modal edit dialog is spinning the event loop, and finds that dialog by its
		// title.
		shell.getDisplay().asyncExec(() -> {
			Shell dialog = Arrays.stream(shell.getDisplay().getShells()).filter(k -> "Editando valor".equals(k.getText())).findFirst().get();
			try {
				List<Text> texts = new ArrayList<>();
				texts(dialog, texts);
				// -0.5 lies inside -1 to 1 and leaves the error text empty, while 1.5 lies outside
				// and shows "Valor no valido".
				for (String value : new String[] { "-0.5", "1.5" }) {
					texts.get(0).setText(value);
					errors.add(texts.get(1).getText().trim());
				}
				texts.get(0).setText("-0.5");
				// With a valid value entered, the default button confirms it into the collector.
				dialog.getDefaultButton().notifyListeners(SWT.Selection, new Event());
			} finally {
				// A failed check still ends the modal dialog
				if (!dialog.isDisposed()) dialog.close();
			}
		});
		// The MouseUp opens the modal dialog, so this call returns only after the posted runnable
		// has closed it. That is why the assertions below see the edited value.
		s.inputValue.notifyListeners(SWT.MouseUp, new Event());
		assertEquals(List.of("", "Valor no valido"), errors);
		assertArrayEquals(new Double[] { -0.5 }, s.getData());
	}

	/**
	 * Walks depth-first in child order, so the value field comes before the error field in the
	 * list.
	 */
	private static void texts(Composite parent, List<Text> found) {
		for (Control child : parent.getChildren()) {
			if (child instanceof Text) found.add((Text) child);
			if (child instanceof Composite) texts((Composite) child, found);
		}
	}

	@Test
	void decimalSpinnerTypingRangeAndSteps() {
		// The range is 0 to 10 with two decimals, and the text uses a comma as the decimal
		// separator.
		DecimalSpinner d = new DecimalSpinner(shell, 0, 10, 2);
		d.setChangeListener(() -> calls.add("changed"));
		d.input.setText("2,5");
		assertEquals(2.5, d.getValue(), 1e-9);
		assertEquals(List.of("changed"), calls);
		// Text that does not parse, and a number above the maximum, are both undone back to the
		// last valid text, "2,5".
		d.input.setText("1d");
		assertEquals("2,5", d.input.getText());
		d.input.setText("11");
		assertEquals("2,5", d.input.getText());

		// setValue takes values inside the range, its bounds too; others mark the frame.
		d.setValue(10.01);
		assertEquals(2.5, d.getValue(), 1e-9);
		assertTrue(has(d.base, UiService.COLOR_BG_WRONG));
		// Accepted values are written with exactly two decimals: 10 becomes "10,00".
		d.setValue(10);
		assertEquals("10,00", d.input.getText());
		d.setValue(1);
		assertTrue(has(d.base, UiService.COLOR_BG_NORMAL));
		assertEquals("1,00", d.input.getText());

		// The decrease and increase controls sit on either side of the input, as children 0 and 2
		// of the base.
		Control less = d.base.getChildren()[0], more = d.base.getChildren()[2];
		// The mouse button picks the step: 1 steps 0.01, 2 steps 0.1 and 3 steps 1. So 1 becomes
		// 1.01, then 1.11, then 0.11; one more step of 1 would go below 0, so the value stays
		// 0.11.
		fire(more, SWT.MouseDown, 1);
		assertEquals(1.01, d.getValue(), 1e-9);
		fire(more, SWT.MouseDown, 2);
		assertEquals(1.11, d.getValue(), 1e-9);
		fire(less, SWT.MouseDown, 3);
		assertEquals(0.11, d.getValue(), 1e-9);
		fire(less, SWT.MouseDown, 3);
		assertEquals(0.11, d.getValue(), 1e-9);
	}

	@Test
	void tableComboStatusKeepsStatusAndSelection() {
		TableComboStatus t = new TableComboStatus(shell, SWT.BORDER);
		t.addSelectionListener(new org.eclipse.swt.events.SelectionAdapter() { });
		// The shell is sized and laid out before setItems, so the width check compares against a
		// real client area.
		shell.setSize(300, 200);
		shell.layout();
		t.setItems(new String[] { "a", "b", "c" });
		// The new combo fills its place in a window already laid out
		assertEquals(t.getParent().getClientArea().width, t.combo.getSize().x);
		assertEquals(3, t.combo.getTable().getItemCount());
		// A name not among the items gives -1, and with no status set to Right getStatus is false.
		assertEquals(-1, t.getPosition("z"));
		assertFalse(t.getStatus());

		// Status can be set by name or by index without moving the selection. getStatus turns true
		// only once all three items are Right.
		t.select(1);
		t.setStatus("a", Status.Right);
		t.setStatus("b", Status.Right);
		t.setStatus(2, Status.Wrong);
		assertFalse(t.getStatus());
		assertEquals("b", t.getText());
		assertEquals(1, t.combo.getSelectionIndex());
		t.setStatus("c", Status.Right);
		assertTrue(t.getStatus());

		// With no items, no item is short of Right, so getStatus is true.
		t.setItems(new String[0]);
		assertTrue(t.getStatus());
	}

	@Test
	void toggleButtonAlternates() {
		// Small images serve only for identity checks and are disposed at the end.
		Image base = new Image(shell.getDisplay(), 4, 4), alt = new Image(shell.getDisplay(), 4, 4);
		ToggleButton t = new ToggleButton(shell, SWT.PUSH, new IToggle() {
			public String getBaseText() { return "Mostrar"; }
			public String getAltText() { return "Ocultar"; }
			public Image getBaseImage() { return base; }
			public Image getAltImage() { return alt; }
			public void onAltTextClick() { calls.add("alt"); }
			public void onBaseTextClick() { calls.add("base"); }
			public void always() { calls.add("always"); }
		});
		assertEquals("Mostrar", t.button.getText());
		fire(t.button, SWT.Selection, 0);
		assertEquals("Ocultar", t.button.getText());
		assertEquals(alt, t.button.getImage());
		fire(t.button, SWT.Selection, 0);
		assertEquals("Mostrar", t.button.getText());
		// Each click first runs the handler for the text being shown, then always, and only then
		// swaps text and image.
		assertEquals(List.of("base", "always", "alt", "always"), calls);
		base.dispose();
		alt.dispose();
	}

	@Test
	void validatedFieldErrorColoursAndClears() {
		// The initial text is trimmed: "  Juan " reads as "Juan".
		ValidatedField f = new ValidatedField(shell, "Nombre", "  Juan ");
		assertEquals("Juan", f.getText());
		// The error label is found by position: the field's composite is the shell's first child,
		// and its second child holds the label.
		WLabel error = (WLabel) ((Composite) ((Composite) shell.getChildren()[0]).getChildren()[1]).getChildren()[0];
		f.setError("Nombre repetido");
		assertTrue(has(f.getInput(), UiService.COLOR_BG_WRONG));
		assertEquals("Nombre repetido", error.getText());
		// A null error restores the normal colour and empties the label.
		f.setError(null);
		assertTrue(has(f.getInput(), UiService.COLOR_BG_NORMAL));
		assertEquals("", error.getText());
	}
}
