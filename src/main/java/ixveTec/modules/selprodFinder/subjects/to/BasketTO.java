/*
 * Holds one basket line: a product's lookup code, description, tax and unit price fixed at
 * construction, plus a quantity and total that callers set later.
 */
package ixveTec.modules.selprodFinder.subjects.to;

public final class BasketTO {

	public final String lookupCode;
    public final String description;
    public final String tax;
    public final Double price;
    private Double quantity;
    private Double total;
    
    public BasketTO(String lookupCode, String description, String tax, Double price) {
		super();
		this.lookupCode = lookupCode;
		this.description = description;
		this.tax = tax;
		this.price = price;
	}
        
    @Override
    public boolean equals(Object o) {
    	if (!(o instanceof BasketTO)) return false;
    	BasketTO basketTO = (BasketTO)o;
    	// Identity is the lookup code alone, so lines differing only in price or quantity count as
    	// equal; a null code throws here.
    	if (!basketTO.lookupCode.equals(this.lookupCode)) return false;
    	return true;
    }

    @Override
    public int hashCode() {
    	return lookupCode.hashCode();
    }
    
    @Override
    public String toString() {
    	return lookupCode;
    }

	public Double getQuantity() {
		return quantity;
	}

	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	public Double getTotal() {
		return total;
	}

	/**
	 * The total is stored as given; nothing here derives it from price and quantity.
	 */
	public void setTotal(Double total) {
		this.total = total;
	}         
    
}
