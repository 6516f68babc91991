/*
 * Holds a product's lookup code, description, tax and price as a search result whose text form
 * shows either the code or the description, by a flag.
 */
package ixveTec.modules.selprodFinder.subjects.to;

public class ItemsByTO {

	public final String lookupCode;
    public final String description;
    public final String tax;
    public final Double price;
    private boolean byLookup;
    
    public ItemsByTO(String lookupCode, String description, String tax, Double price) {
		super();
		this.lookupCode = lookupCode;
		this.description = description;
		this.tax = tax;
		this.price = price;
	}
        
    @Override
    public boolean equals(Object o) {
    	if (!(o instanceof ItemsByTO)) return false;
    	ItemsByTO itemsByTO = (ItemsByTO)o;
    	// Equality and hash use only the lookup code, so results sharing a code collapse in sets.
    	if (!itemsByTO.lookupCode.equals(this.lookupCode)) return false;
    	return true;
    }

    @Override
    public int hashCode() {
    	return lookupCode.hashCode();
    }
    
    public void setByLookup(boolean byLookup) {
		this.byLookup = byLookup;
	}

	@Override
    public String toString() {
    	// The flag defaults to false, so the description shows until setByLookup(true) is called.
    	if (byLookup) return lookupCode;
    	else return description;
    }
    
}
