/*
 * Maps a PRODUCT_STOCK_CARD row that links one Product to one StockCard, so a product may sit on
 * several cards and a card may hold several products.
 */
package ixveTec.database.main.mappings.dataModels;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "PRODUCT_STOCK_CARD")
public class ProductStockCard {

	@Id
	@Column(name = "PRODUCT_STOCK_CARD_ID")
	private Integer id;

	@ManyToOne
	@JoinColumn(name = "PRODUCT_ID")
	private Product product;

	@ManyToOne
	@JoinColumn(name = "STOCK_CARD_ID")
	private StockCard stockCard;
}
