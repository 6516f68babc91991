/*
 * Answers product-finder queries through the Hibernate session from OverallPOSHB. HQL over the
 * product link entities yields sorted name lists and per-product stock card names. Plain SQL over
 * PRODUCT_VIEW yields sellable items, as ItemsByTO rows or a single BasketTO. Every SQL method
 * shares one filter (active, price above zero and above cost), so the lookups, isExistsProd,
 * getProduct and getDescription agree on what is sellable, while getAvailable and getStockCards
 * accept any lookup code. No state is kept between calls; each call works inside one
 * currentSession/closeSession pair.
 */
package ixveTec.modules.selprodFinder.subjects.impl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.Session;

import ixveTec.database.main.mappings.OverallPOSHB;
import ixveTec.database.main.mappings.dataModels.ProductRqcp;
import ixveTec.modules.selprodFinder.subjects.SelProdFinderService;
import ixveTec.modules.selprodFinder.subjects.to.BasketTO;
import ixveTec.modules.selprodFinder.subjects.to.ItemsByTO;
import ixveTec.modules.share.utils.RefreshHibernate;

/**
 * Every method takes the current session, refreshes it, queries, and calls closeSession in
 * finally, so closing happens on both success and failure. A JDBC statement is a resource of its
 * try, so it and its result set are closed before that. Any failure, including SQLException,
 * leaves as a RuntimeException.
 */
public class DefaultSelProdFinderService extends SelProdFinderService
{
  /**
   * Names come from the category end of ProductProductCategory, so only categories linked to at
   * least one product appear. distinct keeps a category with several products to one entry, sorted
   * ascending. The list is empty when no link exists.
   */
  public List<String> getCategoriesHasProducts() {
    Session session = OverallPOSHB.currentSession();
    RefreshHibernate.refresh(session);
    String hqlLookup = "select distinct( ppCat.productCategory.name ) from ProductProductCategory as ppCat "
        + "order by ppCat.productCategory.name asc ";
    try {
      // The query result is copied element by element into a new ArrayList before the session is
      // closed in finally.
      List<String> names = (List<String>)session.createQuery(hqlLookup).list();
      List<String> retval = new ArrayList<String>();
      for (String name : names) {
        retval.add(name);
      }
      return retval;
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
    finally {
      OverallPOSHB.closeSession();
    }
  }

  /**
   * Same approach as getCategoriesHasProducts, over ProductProductBrand: each brand with at least
   * one product appears once, in ascending name order.
   */
  public List<String> getBrandsHasProducts() {
    Session session = OverallPOSHB.currentSession();
    RefreshHibernate.refresh(session);
    String hqlLookup = "select distinct( ppBrn.productBrand.name ) from ProductProductBrand as ppBrn "
        + "order by ppBrn.productBrand.name asc ";
    try {
      List<String> names = (List<String>)session.createQuery(hqlLookup).list();
      List<String> retval = new ArrayList<String>();
      for (String name : names) {
        retval.add(name);
      }
      return retval;
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
    finally {
      OverallPOSHB.closeSession();
    }
  }

  /**
   * Same approach over ProductProductGeneric: each generic linked to a product appears once, in
   * ascending name order.
   */
  public List<String> getGenericsHasProducts() {
    Session session = OverallPOSHB.currentSession();
    RefreshHibernate.refresh(session);
    String hqlLookup = "select distinct( ppGen.productGeneric.name ) from ProductProductGeneric as ppGen "
        + "order by ppGen.productGeneric.name asc ";
    try {
      List<String> names = (List<String>)session.createQuery(hqlLookup).list();
      List<String> retval = new ArrayList<String>();
      for (String name : names) {
        retval.add(name);
      }
      return retval;
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
    finally {
      OverallPOSHB.closeSession();
    }
  }

  /**
   * Same approach over ProductStockCard: every stock card name linked to a product appears once,
   * in ascending order.
   */
  public List<String> getStockCardHasProducts() {
    Session session = OverallPOSHB.currentSession();
    RefreshHibernate.refresh(session);
    String hqlLookup = "select distinct( psCar.stockCard.name ) from ProductStockCard as psCar "
        + "order by psCar.stockCard.name asc ";
    try {
      List<String> names = (List<String>)session.createQuery(hqlLookup).list();
      List<String> retval = new ArrayList<String>();
      for (String name : names) {
        retval.add(name);
      }
      return retval;
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
    finally {
      OverallPOSHB.closeSession();
    }
  }

  /**
   * Lists every sellable row of PRODUCT_VIEW in lookup-code order, with no extra condition and
   * without DISTINCT, unlike the filtered lookups below.
   */
  public List<ItemsByTO> getAPLookup() {
    Session session = OverallPOSHB.currentSession();
    RefreshHibernate.refresh(session);
    // Sellable means active, a positive price and a price above cost: a row with price 5 and cost
    // 5 is left out, and price 6 with cost 5 is kept.
    String sqlLookup = "SELECT LOOKUP_CODE, DESCRIPTION, DEDUCTIBLE_TAX, PRICE "
        + "FROM PRODUCT_VIEW "
        + "WHERE IS_ACTIVE = TRUE "
        + "AND PRICE > 0 "
        + "AND PRICE > COST " + "ORDER BY LOOKUP_CODE ASC ";
    try (PreparedStatement pstmt = session.connection().prepareStatement(sqlLookup)) {
      ResultSet rs = pstmt.executeQuery();
      List<ItemsByTO> retval = new ArrayList<ItemsByTO>();
      // Each row becomes one ItemsByTO holding the lookup code, the description, the deductible
      // tax read as text, and the price read as a double.
      while (rs.next()) {
        retval.add(new ItemsByTO(rs.getString("LOOKUP_CODE"),
            rs.getString("DESCRIPTION"), rs
                .getString("DEDUCTIBLE_TAX"), rs.getDouble("PRICE")));
      }
      return retval;
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
    finally {
      OverallPOSHB.closeSession();
    }
  }

  /**
   * Same sellable filter as getAPLookup, plus an exact match of GENERIC with genName; DISTINCT
   * collapses identical rows. A null genName makes the comparison unknown in SQL, so the list
   * comes back empty.
   */
  public List<ItemsByTO> getGPLookup(String genName) {
    Session session = OverallPOSHB.currentSession();
    RefreshHibernate.refresh(session);
    String sqlLookup = "SELECT DISTINCT LOOKUP_CODE, DESCRIPTION, DEDUCTIBLE_TAX, PRICE "
        + "FROM PRODUCT_VIEW "
        + "WHERE IS_ACTIVE = TRUE "
        + "AND PRICE > 0 "
        + "AND PRICE > COST "
        + "AND GENERIC = ? "
        + "ORDER BY LOOKUP_CODE ASC ";
    try (PreparedStatement pstmt = session.connection().prepareStatement(sqlLookup)) {
      pstmt.setString(1, genName);
      ResultSet rs = pstmt.executeQuery();
      List<ItemsByTO> retval = new ArrayList<ItemsByTO>();
      while (rs.next()) {
        retval.add(new ItemsByTO(rs.getString("LOOKUP_CODE"),
            rs.getString("DESCRIPTION"), rs
                .getString("DEDUCTIBLE_TAX"), rs.getDouble("PRICE")));
      }
      return retval;
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
    finally {
      OverallPOSHB.closeSession();
    }
  }

  /**
   * Same as getGPLookup, but matched exactly against the CATEGORY column.
   */
  public List<ItemsByTO> getCPLookup(String catName) {
    Session session = OverallPOSHB.currentSession();
    RefreshHibernate.refresh(session);
    String sqlLookup = "SELECT DISTINCT LOOKUP_CODE, DESCRIPTION, DEDUCTIBLE_TAX, PRICE "
        + "FROM PRODUCT_VIEW "
        + "WHERE IS_ACTIVE = TRUE "
        + "AND PRICE > 0 "
        + "AND PRICE > COST "
        + "AND CATEGORY = ? "
        + "ORDER BY LOOKUP_CODE ASC ";
    try (PreparedStatement pstmt = session.connection().prepareStatement(sqlLookup)) {
      pstmt.setString(1, catName);
      ResultSet rs = pstmt.executeQuery();
      List<ItemsByTO> retval = new ArrayList<ItemsByTO>();
      while (rs.next()) {
        retval.add(new ItemsByTO(rs.getString("LOOKUP_CODE"),
            rs.getString("DESCRIPTION"), rs
                .getString("DEDUCTIBLE_TAX"), rs.getDouble("PRICE")));
      }
      return retval;
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
    finally {
      OverallPOSHB.closeSession();
    }
  }

  /**
   * Same as getGPLookup, but matched exactly against the BRAND column.
   */
  public List<ItemsByTO> getBPLookup(String brnName) {
    Session session = OverallPOSHB.currentSession();
    RefreshHibernate.refresh(session);
    String sqlLookup = "SELECT DISTINCT LOOKUP_CODE, DESCRIPTION, DEDUCTIBLE_TAX, PRICE "
        + "FROM PRODUCT_VIEW "
        + "WHERE IS_ACTIVE = TRUE "
        + "AND PRICE > 0 "
        + "AND PRICE > COST "
        + "AND BRAND = ? "
        + "ORDER BY LOOKUP_CODE ASC ";
    try (PreparedStatement pstmt = session.connection().prepareStatement(sqlLookup)) {
      pstmt.setString(1, brnName);
      ResultSet rs = pstmt.executeQuery();
      List<ItemsByTO> retval = new ArrayList<ItemsByTO>();
      while (rs.next()) {
        retval.add(new ItemsByTO(rs.getString("LOOKUP_CODE"),
            rs.getString("DESCRIPTION"), rs
                .getString("DEDUCTIBLE_TAX"), rs.getDouble("PRICE")));
      }
      return retval;
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
    finally {
      OverallPOSHB.closeSession();
    }
  }

  /**
   * PRODUCT_VIEW is joined to STOCK_CARD through PRODUCT and PRODUCT_STOCK_CARD by lookup code and
   * ids. A product on several matching cards would yield one row per card; DISTINCT reduces these
   * to one item.
   */
  public List<ItemsByTO> getSCLookup(String stkName) {
    Session session = OverallPOSHB.currentSession();
    RefreshHibernate.refresh(session);
    String sqlLookup = "SELECT DISTINCT PRODUCT_VIEW.LOOKUP_CODE AS LOOKUP_CODE, PRODUCT_VIEW.DESCRIPTION AS DESCRIPTION, "
        + "PRODUCT_VIEW.DEDUCTIBLE_TAX AS DEDUCTIBLE_TAX, PRODUCT_VIEW.PRICE AS PRICE "
        + "FROM PRODUCT_VIEW, PRODUCT, PRODUCT_STOCK_CARD, STOCK_CARD "
        + "WHERE PRODUCT_VIEW.LOOKUP_CODE = PRODUCT.LOOKUP_CODE "
        + "AND PRODUCT.PRODUCT_ID = PRODUCT_STOCK_CARD.PRODUCT_ID "
        + "AND PRODUCT_STOCK_CARD.STOCK_CARD_ID = STOCK_CARD.STOCK_CARD_ID "
        + "AND PRODUCT_VIEW.IS_ACTIVE = TRUE "
        + "AND PRODUCT_VIEW.PRICE > 0 "
        + "AND PRODUCT_VIEW.PRICE > PRODUCT_VIEW.COST "
        + "AND STOCK_CARD.NAME LIKE ? "
        + "ORDER BY LOOKUP_CODE ASC ";
    // stkName is bound unchanged as a LIKE pattern. Without % or _ it matches only an equal name,
    // while "Main%" would also match "Main Shelf".
    try (PreparedStatement pstmt = session.connection().prepareStatement(sqlLookup)) {
      pstmt.setString(1, stkName);
      ResultSet rs = pstmt.executeQuery();
      List<ItemsByTO> retval = new ArrayList<ItemsByTO>();
      while (rs.next()) {
        retval.add(new ItemsByTO(rs.getString("LOOKUP_CODE"),
            rs.getString("DESCRIPTION"), rs
                .getString("DEDUCTIBLE_TAX"), rs.getDouble("PRICE")));
      }
      return retval;
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
    finally {
      OverallPOSHB.closeSession();
    }
  }

  /**
   * The caller supplies the wildcard: "AB%" finds codes starting with AB, and "AB" alone finds
   * only the exact code. Because the comparison uses the case-insensitive latin1_danish_ci
   * collation, "ab%" also matches "AB12".
   */
  public List<ItemsByTO> getProductByLookupCode(
      String startsWith) {
    Session session = OverallPOSHB.currentSession();
    RefreshHibernate.refresh(session);
    final String sqlLookup = "SELECT DISTINCT LOOKUP_CODE, DESCRIPTION, DEDUCTIBLE_TAX, PRICE "
        + "FROM PRODUCT_VIEW "
        + "WHERE IS_ACTIVE = TRUE "
        + "AND PRICE > 0 "
        + "AND PRICE > COST "
        + "AND LOOKUP_CODE LIKE ? COLLATE latin1_danish_ci "
        + "ORDER BY LOOKUP_CODE ASC ";
    try (final PreparedStatement pstmt = session.connection().prepareStatement(sqlLookup)) {
      pstmt.setString(1, startsWith);
      final ResultSet rs = pstmt.executeQuery();
      final List<ItemsByTO> retval = new ArrayList<ItemsByTO>();
      while (rs.next()) {
        retval.add(new ItemsByTO(rs.getString("LOOKUP_CODE"),
            rs.getString("DESCRIPTION"), rs
                .getString("DEDUCTIBLE_TAX"), rs.getDouble("PRICE")));
      }
      return retval;
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
    finally {
      OverallPOSHB.closeSession();
    }
  }

  /**
   * thatHas is a MySQL regular expression. It matches anywhere in the description unless anchored,
   * so "tea" matches "Green tea" but "^tea" does not. An invalid pattern fails in the database and
   * surfaces as a RuntimeException.
   */
  public List<ItemsByTO> getProductByDescription(
      String thatHas) {
    Session session = OverallPOSHB.currentSession();
    RefreshHibernate.refresh(session);
    final String sqlLookup = "SELECT DISTINCT LOOKUP_CODE, DESCRIPTION, DEDUCTIBLE_TAX, PRICE "
        + "FROM PRODUCT_VIEW "
        + "WHERE IS_ACTIVE = TRUE "
        + "AND PRICE > 0 "
        + "AND PRICE > COST "
        + "AND DESCRIPTION REGEXP ? COLLATE latin1_danish_ci "
        + "ORDER BY LOOKUP_CODE ASC ";
    try (final PreparedStatement pstmt = session.connection().prepareStatement(sqlLookup)) {
      pstmt.setString(1, thatHas);
      final ResultSet rs = pstmt.executeQuery();
      final List<ItemsByTO> retval = new ArrayList<ItemsByTO>();
      while (rs.next()) {
        retval.add(new ItemsByTO(rs.getString("LOOKUP_CODE"),
            rs.getString("DESCRIPTION"), rs
                .getString("DEDUCTIBLE_TAX"), rs.getDouble("PRICE")));
      }
      return retval;
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
    finally {
      OverallPOSHB.closeSession();
    }
  }

  /**
   * Not limited to sellable products. When no ProductRqcp row exists the result is 0.0, so a
   * missing record and a zero quantity look the same. Several rows for one code make uniqueResult
   * throw, which leaves as a RuntimeException.
   */
  public double getAvailable(String lookupCode) {
    Session session = OverallPOSHB.currentSession();
    RefreshHibernate.refresh(session);
    String hqlLookup = "from ProductRqcp as proRqcp "
        + "where proRqcp.product.lookupCode = :lookupCode ";
    try {
      ProductRqcp proRqcp = (ProductRqcp)session.createQuery(hqlLookup)
          .setString("lookupCode", lookupCode).uniqueResult();
      if (proRqcp == null) {
        return 0.0;
      }
      return proRqcp.getQuantity();
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
    finally {
      OverallPOSHB.closeSession();
    }
  }

  /**
   * Uses the same sellable filter as the lookups, so a code that is in the database but inactive,
   * or priced at or below cost, reports false. Only whether a first row exists is checked.
   */
  public boolean isExistsProd(String lookupCode) {
    Session session = OverallPOSHB.currentSession();
    RefreshHibernate.refresh(session);
    String sqlLookup = "SELECT DISTINCT LOOKUP_CODE FROM PRODUCT_VIEW WHERE IS_ACTIVE = TRUE AND PRICE > 0 AND PRICE > COST AND LOOKUP_CODE = ?";
    try (PreparedStatement pstmt = session.connection().prepareStatement(sqlLookup)) {
      pstmt.setString(1, lookupCode);
      ResultSet rs = pstmt.executeQuery();
      if (!rs.next()) {
        return false;
      }
      return true;
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
    finally {
      OverallPOSHB.closeSession();
    }
  }

  /**
   * Returns null when the code is unknown or not sellable; otherwise only the first row is read
   * into the BasketTO.
   */
  public BasketTO getProduct(String lookupCode) {
    Session session = OverallPOSHB.currentSession();
    RefreshHibernate.refresh(session);
    String sqlLookup = "SELECT DISTINCT LOOKUP_CODE, DESCRIPTION, DEDUCTIBLE_TAX, PRICE FROM PRODUCT_VIEW WHERE IS_ACTIVE = TRUE AND PRICE > 0 AND PRICE > COST AND LOOKUP_CODE = ?";
    try (PreparedStatement pstmt = session.connection().prepareStatement(sqlLookup)) {
      pstmt.setString(1, lookupCode);
      ResultSet rs = pstmt.executeQuery();
      if (!rs.next()) {
        return null;
      }
      return new BasketTO(rs.getString("LOOKUP_CODE"),
          rs.getString("DESCRIPTION"), rs.getString("DEDUCTIBLE_TAX"),
          rs.getDouble("PRICE"));
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
    finally {
      OverallPOSHB.closeSession();
    }
  }

  /**
   * Returns null both when no sellable row matches and when the matching description is NULL, so
   * callers cannot tell these apart.
   */
  public String getDescription(String lookupCode) {
    Session session = OverallPOSHB.currentSession();
    RefreshHibernate.refresh(session);
    String sqlLookup = "SELECT DISTINCT DESCRIPTION FROM PRODUCT_VIEW WHERE IS_ACTIVE = TRUE AND PRICE > 0 AND PRICE > COST AND LOOKUP_CODE = ?";
    try (PreparedStatement pstmt = session.connection().prepareStatement(sqlLookup)) {
      pstmt.setString(1, lookupCode);
      ResultSet rs = pstmt.executeQuery();
      if (!rs.next()) {
        return null;
      }
      return rs.getString("DESCRIPTION");
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
    finally {
      OverallPOSHB.closeSession();
    }
  }

  /**
   * Not limited to sellable products and uses no distinct or order by, so names come back as the
   * query yields them. The list is empty when the product has no stock cards or the code is
   * unknown.
   */
  public List<String> getStockCards(final String lookupCode) {
    Session session = OverallPOSHB.currentSession();
    RefreshHibernate.refresh(session);
    final String hqlLookup = "select psc.stockCard.name from ProductStockCard as psc "
        + "where psc.product.lookupCode = :lookupCode ";
    try {
      return (List<String>)session
          .createQuery(hqlLookup).setString("lookupCode", lookupCode)
          .list();
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
    finally {
      OverallPOSHB.closeSession();
    }
  }
}
