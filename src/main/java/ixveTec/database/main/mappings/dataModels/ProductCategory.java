/*
 * Maps a PRODUCT_CATEGORY row by key and name; ProductProductCategory points to it through
 * PRODUCT_CATEGORY_ID.
 */
package ixveTec.database.main.mappings.dataModels;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "PRODUCT_CATEGORY")
public class ProductCategory {

	@Id
	@Column(name = "PRODUCT_CATEGORY_ID")
	private Integer id;

	@Column(name = "NAME")
	private String name;
}
