/*
 * Builds a chain of checks that are evaluated at once, as each one is added. Every check method
 * appends an And or Or connector to the Statement, chosen by the pending operator, and creates and
 * injects the operation. evaluateItem then runs the check, records a ChainMessage, adds the
 * operation and folds its result into the Statement. The pending operator is And by default, and
 * or() switches it for the next check only. The object must be created through the e4 context so
 * that init runs before any check.
 */
package dradelia.helper.chainvalidator;

import dradelia.helper.chainvalidator.messages.Messages;
import dradelia.helper.chainvalidator.operation.And;
import dradelia.helper.chainvalidator.operation.BaseOperation;
import dradelia.helper.chainvalidator.operation.Or;
import dradelia.helper.chainvalidator.operation.binary.Equals;
import dradelia.helper.chainvalidator.operation.binary.GreaterOrEqualThan;
import dradelia.helper.chainvalidator.operation.binary.GreaterThan;
import dradelia.helper.chainvalidator.operation.binary.IsTrue;
import dradelia.helper.chainvalidator.operation.binary.LowerOrEqualThan;
import dradelia.helper.chainvalidator.operation.binary.LowerThan;
import dradelia.helper.chainvalidator.operation.binary.NotEquals;

import java.util.ArrayList;
import java.util.stream.IntStream;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.nls.Translation;

/**
 * Esta clase permite que encadenar validaciones, recupera todas las operaciones que se llaman
 * arma la condicion logica
 * y ofrece una herramienta para que el desarrollador decida si avanza o no
 */
public class ChainValidator {
    /**
     * Its And and Or values are compared by equals to pick connectors, so they act as tokens and
     * not only as display text.
     */
    @Inject
    @Translation
    private Messages messages;

    @Inject
    IEclipseContext context;

    /**
     * One entry for each evaluated check, plus one operator entry for each or() call, in call
     * order.
     */
    private final ArrayList<ChainMessage> chainMessages = new ArrayList<>();

    private Statement statement;

    /**
     * @var BaseOperation El ultimo objeto creado con un metodo usado para
     * asociar el nombre de la variable
     */
    private BaseOperation lastOperation;

    /**
     * @var String La ultima operacion agregada o el Y por defecto
     */
    private String operator;

    /**
     * The Statement is made through the context so that its own injected fields are filled. Until
     * this runs, operator and statement are null and every check method would fail.
     */
    @PostConstruct
    private void init() {
        operator = messages.And;

        statement = ContextInjectionFactory.make(Statement.class, context);
    }

    /**
     * Returns the running result only; no check is evaluated again here.
     */
    public boolean validate() {
        return statement.evaluate();
    }

    /**
     * Names are appended in order to the most recent check only. With no earlier check,
     * lastOperation is null and a non-empty call throws NullPointerException.
     */
    public ChainValidator named(String... args) {
        IntStream.range(0, args.length).forEach(i -> lastOperation.addVariableName(args[i]));

        return this;
    }

    /**
     * evaluateItem resets the operator to And, so Or joins only the next check to the result so
     * far.
     */
    public ChainValidator or() {
        operator = messages.Or;

        ChainMessage cm = new ChainMessage(messages.Or_hr, ChainMessage.type_operator);

        ContextInjectionFactory.inject(cm, context);

        chainMessages.add(cm);

        return this;
    }

    /**
     * Also runs before the first check, so the operation list begins with a connector. An operator
     * matching neither key adds nothing.
     */
    private void updateStatement() {
        if (operator.equals(messages.And)) {
            And and = ContextInjectionFactory.make(And.class, context);

            statement.add(and);
        } else if (operator.equals(messages.Or)) {
            Or or = ContextInjectionFactory.make(Or.class, context);

            statement.add(or);
        }
    }

    /**
     * Checks combine left to right with no precedence: false, then or() and true gives false ||
     * true = true; a further false gives true && false = false. updateResult must read the
     * operator before it is reset.
     */
    private void evaluateItem(BaseOperation op) {
        boolean lastResult = op.evaluate();

        String msg = op.getValidationMessage();

        ChainMessage message = new ChainMessage(msg, lastResult);

        ContextInjectionFactory.inject(message, context);

        chainMessages.add(message);

        statement.add(op);
        statement.updateResult(operator, lastResult);

        operator = messages.And;
    }

    public ChainValidator equals(String entity, Object a, Object b) {
        updateStatement();

        lastOperation = new Equals(entity, a, b);

        ContextInjectionFactory.inject(lastOperation, context);

        evaluateItem(lastOperation);

        return this;
    }

    public ChainValidator greaterThan(String entity, Object a, Object b) {
        updateStatement();

        // Both values go through toString into Double, so numbers and numeric text are accepted.
        // Non-numeric text throws NumberFormatException and null throws NullPointerException.
        lastOperation = new GreaterThan(entity, new Double(a.toString()), new Double(b.toString()));

        ContextInjectionFactory.inject(lastOperation, context);

        evaluateItem(lastOperation);

        return this;
    }

    public ChainValidator greaterOrEqualsThan(String entity, Object a, Object b) {
        updateStatement();

        lastOperation = new GreaterOrEqualThan(entity, new Double(a.toString()), new Double(b.toString()));

        ContextInjectionFactory.inject(lastOperation, context);

        evaluateItem(lastOperation);

        return this;
    }

    public ChainValidator lowerThan(String entity, Object a, Object b) {
        updateStatement();

        lastOperation = new LowerThan(entity, new Double(a.toString()), new Double(b.toString()));

        ContextInjectionFactory.inject(lastOperation, context);

        evaluateItem(lastOperation);

        return this;
    }

    public ChainValidator lowerOrEqualsThan(String entity, Object a, Object b) {
        updateStatement();

        lastOperation = new LowerOrEqualThan(entity, new Double(a.toString()), new Double(b.toString()));

        ContextInjectionFactory.inject(lastOperation, context);

        evaluateItem(lastOperation);

        return this;
    }

    public ChainValidator isTrue(String entity, Object a) {
        updateStatement();

        /* Ojo un Object puede ser un Boolean */
        lastOperation = new IsTrue(entity, new Boolean(a.toString()));

        ContextInjectionFactory.inject(lastOperation, context);

        evaluateItem(lastOperation);

        return this;
    }

    public ChainValidator notEquals(String entity, Object a, Object b) {
        updateStatement();

        lastOperation = new NotEquals(entity, a, b);

        ContextInjectionFactory.inject(lastOperation, context);

        evaluateItem(lastOperation);

        return this;
    }

    /**
     * Agrega una operacion creada externamente
     *
     * @param operation el operador
     *
     * @return La instancia actual del validador
     */
    public ChainValidator custom(BaseOperation operation) {
        // The caller's operation is also injected, so its @Inject fields are filled from this
        // context before evaluation.
        updateStatement();

        lastOperation = operation;

        ContextInjectionFactory.inject(lastOperation, context);

        evaluateItem(lastOperation);

        return this;
    }

    /**
     * IMPORTANTE: Permite acceder a las operaciones agregadas al validador
     */
    public Statement getStatement() {
        return this.statement;
    }

    /**
     * Returns the list itself, so the caller sees later additions.
     */
    public ArrayList<ChainMessage> getChainMessages() {
        return this.chainMessages;
    }

    /**
     * @param text el texto a mostrar en generacion del algoritmo
     *
     * @return La instacia actual de la libreria
     */
    public ChainValidator setReturn(String text) {
        // Stores text on the Statement only; the result is unchanged.
        this.statement.setReturnValue(text);

        return this;
    }
}
