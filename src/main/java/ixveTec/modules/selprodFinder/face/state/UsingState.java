/*
 * Holds a global usage mode string, either DIRECT or IN_DIRECT, starting at IN_DIRECT; the setter
 * accepts any value.
 */
package ixveTec.modules.selprodFinder.face.state;

public class UsingState {

    private UsingState() {
    }

    private static String currentState = UsingState.IN_DIRECT;

    public static String getCurrentState() {
        return currentState;
    }

    public static void setCurrentState(String currentState) {
        UsingState.currentState = currentState;
    }
    
    public static final String DIRECT = "direct";
    public static final String IN_DIRECT = "indirect";
}
