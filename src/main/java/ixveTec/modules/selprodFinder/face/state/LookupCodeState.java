/*
 * Holds a global lookup mode, either LOOKUP (the starting value) or DESC. Reading or writing the
 * description through its accessors throws a RuntimeException unless the mode is DESC, so callers
 * must call setCurrentState(DESC) first.
 */
package ixveTec.modules.selprodFinder.face.state;

public final class LookupCodeState {

    private LookupCodeState() {
    }

    private static String currentState = LookupCodeState.LOOKUP;

    public static String getCurrentState() {
        return LookupCodeState.currentState;
    }

    public static void setCurrentState(String currentState) {
        LookupCodeState.currentState = currentState;
    }

    public static String description;

    public static String getDescription() {
        throwErrorOnDesc();
        return LookupCodeState.description;
    }

    public static void setDescription(String description) {
        throwErrorOnDesc();
        LookupCodeState.description = description;
    }

    /**
     * Compares with equals on the current state, so a null state throws NullPointerException
     * instead.
     */
    private static void throwErrorOnDesc() {
        if (!LookupCodeState.getCurrentState().equals(DESC)) {
            throw new RuntimeException("Set to DESC state first");
        }
    }

    public static final String DESC = "desc";
    public static final String LOOKUP = "lookup";
}
