/*
 * Maps a PRODUCT_RQCP row, a quantity recorded for one Product joined on PRODUCT_ID; several rows
 * may point to the same product, and only the quantity is readable from outside.
 */
package ixveTec.database.main.mappings.dataModels;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "PRODUCT_RQCP")
public class ProductRqcp {

	@Id
	@Column(name = "PRODUCT_RQCP_ID")
	private Integer id;

	@ManyToOne
	@JoinColumn(name = "PRODUCT_ID")
	private Product product;

	@Column(name = "QUANTITY")
	private double quantity;

	public double getQuantity() {
		return quantity;
	}
}
