/*
 * Declares the product finder's queries: sorted name lists of generics, categories, brands and
 * stock cards, item lookups that return ItemsByTO lists, and per-lookup-code queries for quantity,
 * existence, a BasketTO, the description and stock card names. SelProdFinderService implements it,
 * and its haveIt returns the configured implementation.
 */
package ixveTec.modules.selprodFinder.subjects;

import java.util.List;

import ixveTec.modules.selprodFinder.subjects.to.BasketTO;
import ixveTec.modules.selprodFinder.subjects.to.ItemsByTO;

public interface ISelProdFinderService {
  public abstract List<String> getGenericsHasProducts();

  public abstract List<String> getCategoriesHasProducts();

  public abstract List<String> getBrandsHasProducts();

  public abstract List<String> getStockCardHasProducts();

  /**
   * The argument is a pattern, not a plain prefix: DefaultSelProdFinderService binds it to LIKE,
   * so callers supply the wildcard.
   */
  public abstract List<ItemsByTO> getProductByLookupCode(
      String startsWith);

  public abstract List<ItemsByTO> getProductByDescription(
      String thatHas);

  public abstract List<ItemsByTO> getAPLookup();

  public abstract List<ItemsByTO> getGPLookup(String genName);

  public abstract List<ItemsByTO> getCPLookup(String catName);

  public abstract List<ItemsByTO> getBPLookup(String brnName);

  public abstract List<ItemsByTO> getSCLookup(String stkName);

  public abstract double getAvailable(String lookupCode);

  public abstract boolean isExistsProd(String lookupCode);

  public abstract BasketTO getProduct(String lookupCode);

  public abstract String getDescription(String lookupCode);

  public abstract List<String> getStockCards(
      String lookupCode);
}
