/*
 * Maps a PRODUCT_PRODUCT_BRAND row that refers to one ProductBrand, joined on PRODUCT_BRAND_ID;
 * many such rows may share the same brand.
 */
package ixveTec.database.main.mappings.dataModels;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "PRODUCT_PRODUCT_BRAND")
public class ProductProductBrand {

	@Id
	@Column(name = "PRODUCT_PRODUCT_BRAND_ID")
	private Integer id;

	@ManyToOne
	@JoinColumn(name = "PRODUCT_BRAND_ID")
	private ProductBrand productBrand;
}
