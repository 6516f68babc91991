/*
 * Maps a PRODUCT row by key and lookup code; ProductRqcp and ProductStockCard point to it through
 * PRODUCT_ID.
 */
package ixveTec.database.main.mappings.dataModels;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "PRODUCT")
public class Product {

	@Id
	@Column(name = "PRODUCT_ID")
	private Integer id;

	@Column(name = "LOOKUP_CODE")
	private String lookupCode;
}
