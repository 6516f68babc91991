/*
 * Holds one global search mode as a string, starting at ALL_STATE. The setter accepts any string
 * without checks, and readers compare it with equals against the constants below.
 */
package ixveTec.modules.selprodFinder.face.state;

public final class ByState {

    private ByState(){}
    
    /**
     * ALL_STATE is a compile-time constant, so it already has its value here even though it is
     * declared further down.
     */
    private static String currentState = ByState.ALL_STATE;

    public static String getCurrentState() {
        return ByState.currentState;
    }

    public static void setCurrentState(String currentState) {
        ByState.currentState = currentState;
    }

    
    public static final String ALL_STATE = "all_state";
    public static final String STARTS_WITH_LC= "starts_with_lc";
    public static final String STARTS_WITH_DESC = "starts_with_desc";
    public static final String GENERICS_STATE = "generics_state";
    public static final String CATEGORIES_STATE = "categories_state";
    public static final String BRANDS_STATE = "brands_state";
    public static final String STOCK_CARD_STATE = "stock_card_state";
    
}
