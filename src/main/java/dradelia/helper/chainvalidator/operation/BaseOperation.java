package dradelia.helper.chainvalidator.operation;

import dradelia.helper.chainvalidator.operation.method.BaseMethodOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Esta clase es la base de todas las operaciones desde aqui se puede cambiar el
 * formato de universal de las operaciones
 */
public abstract class BaseOperation {
    private String entity = "";

    private Object[] args;
    private final ArrayList<String> variableNames = new ArrayList<>();

    protected BaseOperation() {
    }

    /**
     * Arguments pair with variable names by position.
     */
    protected BaseOperation(String entity, Object... args) {
        this.entity = entity;

        this.args = args;
    }

    protected String getEntity() {
        return this.entity;
    }

    protected void setEntity(String entity) {
        this.entity = entity;
    }

    protected void setArgs(Object... args) {
        this.args = args;
    }

    public void addVariableName(String value) {
        variableNames.add(value);
    }

    /**
     * Past the last name, this gives placeholder text with the entity instead of throwing.
     */
    protected String getVariableName(int index) {
        return variableNames.size() > index ? variableNames.get(index)
                : new StringBuilder("[Nombre de variable no definido para ").append(this.entity).append("]").toString();
    }

    public ArrayList<String> getVariableNames() {
        return variableNames;
    }

    /**
     * Maps each name to the text of the argument at its index. Names x, y with args 3 give x="3",
     * y="". Unnamed args are left out, and a repeated name keeps the later value.
     */
    public HashMap<String, String> getVariables() {
        HashMap<String, String> namesKV = new HashMap<>();

        /**
         * Al llamar a un Metodo no se se cuyo valor de retorno y su ID por
         * lo que se usa el valor de retorno para construir el operador
         */
        if ((this.args != null) && (this.args.length > getVariableNames().size()) && (getVariableNames().size() == 1) && (this instanceof BaseMethodOperation)) {
            // A method operation with one name and several args gets them wrapped into one array,
            // so args a, b, c show as "a, b, c". The field itself is replaced, so later calls find
            // one arg and do not wrap again.
            Object[] items = this.args;

            this.args = new Object[1];
            this.args[0] = items;
        }

        for (int index = 0; index < getVariableNames().size(); index++) {
            String key = variableNames.get(index);

            String value = this.args.length > index ? getVariableValue(this.args[index]) : "";

            namesKV.put(key, value);
        }

        return namesKV;
    }

    /**
     * @return The Name of the implemented Operation
     */
    protected abstract String getOperationHumanName();

    /**
     * @return The current Operation completed template
     */
    public abstract String getPseudoCode();

    /**
     * @return The validation message based on evaluate response
     */
    public abstract String getValidationMessage();

    /**
     * @return Las operacion descripcion contenida en el template
     */
    public abstract String getDescription();

    /**
     * @return the failed template
     */
    protected abstract String getFailedValidationTemplate();

    /**
     * @return the passed template
     */
    protected abstract String getPassedValidationTemplate();

    /**
     * @return the template defined for the implemented operation
     */
    protected abstract String getPseudoCodeTemplate();

    /**
     * @return Boolean with the result of the inline
     */
    public abstract boolean evaluate();

    /**
     * @param var Value to be transformed to string
     *
     * @return yields the value of the variable in context as string
     */
    protected String getVariableValue(Object var) {
        // null becomes "NULL", also inside an object array, which is joined with ", ". An array of
        // primitives fails the cast to Object[].
        String value;

        if (var == null) {
            value = "NULL";
        } else {
            if (var.getClass().isArray()) { // Is an array?
                Object[] items = ((Object[]) var);

                ArrayList<String> texts = new ArrayList<>();

                for (Object item : items)
                    texts.add(item == null ? "NULL" : item.toString());

                value = String.join(", ", texts);
            } else
                value = var.toString();
        }

        return value;
    }
}
