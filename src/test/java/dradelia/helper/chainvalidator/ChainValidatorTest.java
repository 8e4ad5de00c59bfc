/*
 * Tests ChainValidator's fluent chain. Each check call appends a logic marker, And by default or
 * Or after or(), and then the operation to a Statement. validate folds the markers and operations
 * left to right and records one ChainMessage per check and per Or marker. Also covers the texts of
 * the comparisons, parsing of text arguments, injection of a custom operation, Statement copying
 * and how variable names map to arguments. Each test gets a context with English translation,
 * which is disposed afterwards along with the translation supplier.
 */
package dradelia.helper.chainvalidator;

import static org.junit.jupiter.api.Assertions.*;

import dradelia.helper.chainvalidator.messages.Messages;
import dradelia.helper.chainvalidator.operation.And;
import dradelia.helper.chainvalidator.operation.BaseOperation;
import dradelia.helper.chainvalidator.operation.Or;
import dradelia.helper.chainvalidator.operation.binary.*;
import dradelia.helper.chainvalidator.operation.method.BaseMethodOperation;
import dradelia.testsupport.TestExtendedSuppliers;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.nls.Translation;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ChainValidatorTest {
	private IEclipseContext ctx;
	private ChainValidator cv;

	/** A custom operation with an injected field and a fixed answer. */
	static class Fixed extends BaseMethodOperation {
		@Inject
		@Translation
		Messages messages;
		private final boolean answer;

		/**
		 * Any arguments go to the method-operation base under the name "Fixed".
		 */
		Fixed(boolean answer, Object... args) {
			super("Fixed", args);
			this.answer = answer;
		}

		@Override
		public boolean evaluate() {
			return answer && messages != null;
		}

		@Override
		protected String getOperationHumanName() {
			return "fixed";
		}

		@Override
		public String getPseudoCode() {
			return "";
		}

		@Override
		public String getValidationMessage() {
			return evaluate() ? "ok" : "ko";
		}

		@Override
		public String getDescription() {
			return "";
		}

		@Override
		protected String getFailedValidationTemplate() {
			return "";
		}

		@Override
		protected String getPassedValidationTemplate() {
			return "";
		}

		@Override
		protected String getPseudoCodeTemplate() {
			return "";
		}
	}

	@BeforeEach
	void setUp() {
		ctx = EclipseContextFactory.create("test");
		TestExtendedSuppliers.installTranslation(ctx, "en");
		cv = ContextInjectionFactory.make(ChainValidator.class, ctx);
	}

	@AfterEach
	void tearDown() {
		// Removes the supplier that setUp installed, so the next test installs its own.
		TestExtendedSuppliers.unregister(Translation.class);
		ctx.dispose();
	}

	/**
	 * Injects so message templates resolve, then names the operands in argument order.
	 */
	private BaseOperation op(BaseOperation op, String... names) {
		ContextInjectionFactory.inject(op, ctx);
		for (String name : names) op.addVariableName(name);
		return op;
	}

	@Test
	void andChainIsTrueOnlyWhenEveryCheckIs() {
		// Six checks that all hold.
		cv.equals("E", "a", "a").notEquals("E", 1, 2).greaterOrEqualsThan("E", 2, 2).lowerThan("E", 1, 2)
				.lowerOrEqualsThan("E", 2, 2).isTrue("E", true);
		assertTrue(cv.validate());
		// One message per check; the And markers add none.
		assertEquals(6, cv.getChainMessages().size());
		assertTrue(cv.getChainMessages().stream().allMatch(ChainMessage::isSuccessful));
		// an And marker before every operation
		assertEquals(12, cv.getStatement().getOperations().size());
		assertTrue(cv.getStatement().getOperations().get(0) instanceof And);

		// 1 > 2 fails, and its message is the seventh, index 6, after the six earlier ones.
		cv.greaterThan("E", 1, 2).equals("E", 1, 1);
		assertFalse(cv.validate());
		ChainMessage wrong = cv.getChainMessages().get(6);
		assertTrue(wrong.isWrong());
		assertFalse(wrong.isSuccessful());
	}

	@Test
	void orFoldsLeftToRight() {
		// ((true && false) || true) && false
		cv.isTrue("a", false).or().isTrue("b", true).isTrue("c", false);
		assertFalse(cv.validate());
		List<BaseOperation> ops = cv.getStatement().getOperations();
		assertTrue(ops.get(0) instanceof And);
		assertTrue(ops.get(2) instanceof Or);
		assertTrue(ops.get(4) instanceof And);

		// A new validator, because cv still holds its first chain.
		ChainValidator second = ContextInjectionFactory.make(ChainValidator.class, ctx);
		second.isTrue("a", false).or().isTrue("b", true);
		assertTrue(second.validate());
		// the or() marker sits between the two messages and is neither success nor error
		ChainMessage operator = second.getChainMessages().get(1);
		assertEquals("--- OR ---", operator.getMessage());
		assertFalse(operator.isSuccessful());
		assertFalse(operator.isWrong());
		// Success, Error and Operator are distinct values, which is what lets the Or message be
		// neither.
		assertNotEquals(Messages.Success, Messages.Error);
		assertNotEquals(Messages.Error, Messages.Operator);
	}

	@Test
	void comparisonsGiveTheirPassedAndFailedMessages() {
		// Messages read "E: name (value)" followed by the passed or failed wording; doubles print
		// with ".0".
		assertEquals("E: x (1) is equal to y (1)", op(new Equals("E", 1, 1), "x", "y").getValidationMessage());
		assertEquals("E: x (1) must be equal to y (2)", op(new Equals("E", 1, 2), "x", "y").getValidationMessage());
		assertEquals("E: x (1) is different from y (2)", op(new NotEquals("E", 1, 2), "x", "y").getValidationMessage());
		assertEquals("E: x (1) must be different from y (1)",
				op(new NotEquals("E", 1, 1), "x", "y").getValidationMessage());
		assertEquals("E: x (3.0) is greater than y (2.0)",
				op(new GreaterThan("E", 3.0, 2.0), "x", "y").getValidationMessage());
		assertEquals("E: x (2.0) must be greater than y (2.0)",
				op(new GreaterThan("E", 2.0, 2.0), "x", "y").getValidationMessage());
		assertEquals("E: x (2.0) is greater than or equal to y (2.0)",
				op(new GreaterOrEqualThan("E", 2.0, 2.0), "x", "y").getValidationMessage());
		assertEquals("E: x (1.0) must be greater than or equal to y (2.0)",
				op(new GreaterOrEqualThan("E", 1.0, 2.0), "x", "y").getValidationMessage());
		assertEquals("E: x (1.0) is lower than y (2.0)", op(new LowerThan("E", 1.0, 2.0), "x", "y").getValidationMessage());
		assertEquals("E: x (2.0) must be lower than y (2.0)",
				op(new LowerThan("E", 2.0, 2.0), "x", "y").getValidationMessage());
		assertEquals("E: x (2.0) is lower than or equal to y (2.0)",
				op(new LowerOrEqualThan("E", 2.0, 2.0), "x", "y").getValidationMessage());
		assertEquals("E: x (3.0) must be lower than or equal to y (2.0)",
				op(new LowerOrEqualThan("E", 3.0, 2.0), "x", "y").getValidationMessage());
		assertEquals("E: x (true) is true", op(new IsTrue("E", true), "x").getValidationMessage());
		assertEquals("E: x (false) must be true", op(new IsTrue("E", false), "x").getValidationMessage());
		assertEquals("x > y", op(new GreaterThan("E", 3.0, 2.0), "x", "y").getPseudoCode());
		assertEquals("x == true", op(new IsTrue("E", true), "x").getPseudoCode());
		// an unnamed operand shows the placeholder name and its own text
		assertEquals("E: x (NULL) must be equal to [Nombre de variable no definido para E] (1)",
				op(new Equals("E", null, 1), "x").getValidationMessage());
	}

	@Test
	void textValuesAreParsed() {
		// Text "3" is parsed as a number.
		assertTrue(cv.greaterThan("E", "3", 2).validate());
		// cv keeps its earlier check, so validate covers all three; "true" and "TRUE" both count
		// as true.
		assertTrue(cv.isTrue("E", "true").isTrue("E", "TRUE").validate());
		// The earlier checks hold, so the false comes from "yes".
		assertFalse(cv.isTrue("E", "yes").validate());
		// Thrown when the check is added, before any validate.
		assertThrows(NumberFormatException.class, () -> cv.lowerThan("E", "tres", 2));
	}

	@Test
	void customOperationIsInjectedAndNamed() {
		// named renames the last operation, which sits at index 1 after its And marker.
		cv.custom(new Fixed(true)).named("f");
		assertTrue(cv.validate());
		assertEquals("ok", cv.getChainMessages().get(0).getMessage());
		assertEquals(List.of("f"), cv.getStatement().getOperations().get(1).getVariableNames());
		// Added to the same chain, so this failing custom check makes the whole chain false.
		cv.custom(new Fixed(false));
		assertFalse(cv.validate());
	}

	@Test
	void copyKeepsOperationsResultAndReturnValue() {
		// The second check fails, and setReturn stores a value for the copy to keep.
		cv.isTrue("a", true).isTrue("b", false).setReturn("r");
		Statement copy = cv.getStatement().copy();
		// The copy has equal operations held in a new list.
		assertEquals(cv.getStatement().getOperations(), copy.getOperations());
		assertNotSame(cv.getStatement().getOperations(), copy.getOperations());
		assertFalse(copy.evaluate());
		assertEquals("r", copy.getReturnValue());
	}

	@Test
	void methodOperationWrapsSeveralArgumentsUnderOneName() {
		// A method operation joins all of its arguments into one string under its single name, and
		// calling getVariables again gives the same map.
		BaseOperation method = op(new Fixed(true, "a", "b", 3), "args");
		assertEquals(Map.of("args", "a, b, 3"), method.getVariables());
		assertEquals(Map.of("args", "a, b, 3"), method.getVariables());
		// A null argument shows as NULL.
		assertEquals(Map.of("args", "a, NULL"), op(new Fixed(true, "a", null), "args").getVariables());
		// other operations pair names with arguments by position, missing ones empty
		BaseOperation equals = op(new Equals("E", 1, 2), "x", "y", "z");
		assertEquals(Map.of("x", "1", "y", "2", "z", ""), equals.getVariables());
	}
}
