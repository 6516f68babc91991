/*
 * Checks the finder's service against the sample data in a MariaDB database on localhost: the
 * sorted picker names, the lookups that return only sellable products, transfer-object equality,
 * availability and stock cards. The last test edits rows over plain JDBC to show that the
 * service's next call sees the change.
 */
package ixveTec.modules.selprodFinder;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import ixveTec.modules.selprodFinder.subjects.SelProdFinderService;
import ixveTec.modules.selprodFinder.subjects.to.BasketTO;
import ixveTec.modules.selprodFinder.subjects.to.ItemsByTO;

/**
 * The service that SelProdFinderService.properties names, on the sample data in MariaDB.
 */
public class SelProdFinderServiceTest {
	/**
	 * haveIt gives one shared instance, as assertSame confirms.
	 */
	private final SelProdFinderService service = SelProdFinderService.haveIt();

	private static List<String> codes(List<ItemsByTO> items) {
		List<String> codes = new ArrayList<String>();
		for (ItemsByTO item : items) {
			codes.add(item.lookupCode);
		}
		return codes;
	}

	@Test
	public void namesWithProductsComeOnceAndSorted() {
		assertSame(service, SelProdFinderService.haveIt());
		assertEquals(asList("Bakery", "Beverages", "Dairy", "Snacks"), service.getCategoriesHasProducts());
		assertEquals(asList("Brewco", "ColaCo", "FarmFresh", "Golden Oven", "SoyGood"), service.getBrandsHasProducts());
		assertEquals(asList("Bread", "Coffee", "Cookies", "Milk", "Soda", "Tea"), service.getGenericsHasProducts());
		assertEquals(asList("Cold Room", "Shelf A", "Shelf B"), service.getStockCardHasProducts());
	}

	@Test
	public void lookupsGiveSellableProductsOnly() {
		assertEquals(asList("AB12", "AB34", "BR01", "CF01", "CK01"), codes(service.getAPLookup()));
		// The argument is a LIKE pattern; "ab%" matches AB12 and AB34 here regardless of case.
		assertEquals(asList("AB12", "AB34"), codes(service.getProductByLookupCode("ab%")));
		assertEquals(asList("AB12", "AB34"), codes(service.getProductByDescription("milk")));
		assertEquals(asList("CF01"), codes(service.getCPLookup("Beverages")));
		assertEquals(asList(), codes(service.getBPLookup("ColaCo")));
		assertEquals(asList("AB12", "AB34"), codes(service.getGPLookup("Milk")));
		// "%" matches every card, yet CF01 is missing because it is on none.
		assertEquals(asList("AB12", "AB34", "BR01", "CK01"), codes(service.getSCLookup("%")));
		// None of these codes is a product for sale: existence is false, and both getters give
		// null.
		for (String code : new String[] { "TE01", "OLD1", "FREE", "NONE" }) {
			assertFalse(code, service.isExistsProd(code));
			assertNull(code, service.getProduct(code));
			assertNull(code, service.getDescription(code));
		}
		assertTrue(service.isExistsProd("AB12"));
		assertEquals(55.5, service.getProduct("AB12").price, 0);
		assertEquals("Soy Milk 1L", service.getDescription("AB12"));
	}

	/** Products equal by lookup code are one entry in a hash set. */
	@Test
	public void theSameProductHashesAlike() {
		// Two separate fetches of AB12 collapse into one set entry, so equality and hashing follow
		// the lookup code.
		assertEquals(1, new HashSet<BasketTO>(asList(service.getProduct("AB12"), service.getProduct("AB12"))).size());
		assertTrue(new HashSet<ItemsByTO>(service.getAPLookup()).containsAll(service.getProductByLookupCode("ab%")));
	}

	@Test
	public void availabilityAndStockCardsOfAProduct() {
		assertEquals(24.0, service.getAvailable("AB12"), 0);
		// A product with no RQCP row gives 0.
		assertEquals(0.0, service.getAvailable("BR01"), 0);
		assertEquals(asList("Shelf A", "Cold Room"), service.getStockCards("AB12"));
		assertEquals(asList(), service.getStockCards("CF01"));
	}

	@Test
	public void aChangeInTheDatabaseShowsOnTheNextCall() throws Exception {
		assertEquals(24.0, service.getAvailable("AB12"), 0);
		assertTrue(service.isExistsProd("AB12"));
		// A separate JDBC connection, outside the service's Hibernate session.
		try (Connection c = DriverManager.getConnection(
				"jdbc:mysql://localhost:3306/selprodfinder", "selprodfinder", "selprodfinder")) {
			c.createStatement().executeUpdate("UPDATE PRODUCT_RQCP SET QUANTITY = 7 WHERE PRODUCT_ID = 1");
			// Raising AB12's cost from 40 to 60, above its 55.5 price, makes isExistsProd false.
			c.createStatement().executeUpdate("UPDATE PRODUCT SET COST = 60 WHERE PRODUCT_ID = 1");
			try {
				assertEquals(7.0, service.getAvailable("AB12"), 0);
				assertFalse(service.isExistsProd("AB12"));
			} finally {
				// The sample values 24 and 40 are restored even when an assertion fails, so the
				// other tests still see them.
				c.createStatement().executeUpdate("UPDATE PRODUCT_RQCP SET QUANTITY = 24 WHERE PRODUCT_ID = 1");
				c.createStatement().executeUpdate("UPDATE PRODUCT SET COST = 40 WHERE PRODUCT_ID = 1");
			}
		}
	}
}
