/*
 * Maps a PRODUCT_PRODUCT_CATEGORY row that refers to one ProductCategory, joined on
 * PRODUCT_CATEGORY_ID; many such rows may share the same category.
 */
package ixveTec.database.main.mappings.dataModels;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "PRODUCT_PRODUCT_CATEGORY")
public class ProductProductCategory {

	@Id
	@Column(name = "PRODUCT_PRODUCT_CATEGORY_ID")
	private Integer id;

	@ManyToOne
	@JoinColumn(name = "PRODUCT_CATEGORY_ID")
	private ProductCategory productCategory;
}
