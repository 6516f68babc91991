-- Sample products for the start and the tests. Sellable: AB12, AB34, BR01, CF01, CK01.
-- TE01 is priced at cost, OLD1 is inactive, FREE has no price; BR01 has no RQCP record,
-- CF01 is on no stock card, AB12 is on two.
INSERT INTO PRODUCT (PRODUCT_ID, LOOKUP_CODE, DESCRIPTION, DEDUCTIBLE_TAX, PRICE, COST, IS_ACTIVE) VALUES
  (1, 'AB12', 'Soy Milk 1L', '12%', 55.50, 40.00, TRUE),
  (2, 'AB34', 'Fresh Milk 1L', '12%', 62.50, 50.00, TRUE),
  (3, 'BR01', 'Wheat Bread Loaf', '0%', 45.00, 30.00, TRUE),
  (4, 'CF01', 'Instant Coffee 200g', '12%', 120.00, 95.00, TRUE),
  (5, 'TE01', 'Green Tea 25s', '12%', 80.00, 80.00, TRUE),
  (6, 'OLD1', 'Old Cola 1.5L', '12%', 70.00, 50.00, FALSE),
  (7, 'FREE', 'Free Sample Sachet', '0%', 0.00, 0.00, TRUE),
  (8, 'CK01', 'Chocolate Cookies', '12%', 35.00, 20.00, TRUE);

INSERT INTO PRODUCT_CATEGORY VALUES (1, 'Dairy'), (2, 'Bakery'), (3, 'Beverages'), (4, 'Snacks'), (5, 'Frozen');
INSERT INTO PRODUCT_BRAND VALUES (1, 'SoyGood'), (2, 'FarmFresh'), (3, 'Golden Oven'), (4, 'Brewco'), (5, 'ColaCo');
INSERT INTO PRODUCT_GENERIC VALUES (1, 'Milk'), (2, 'Bread'), (3, 'Coffee'), (4, 'Tea'), (5, 'Soda'), (6, 'Cookies');
INSERT INTO STOCK_CARD VALUES (1, 'Shelf A'), (2, 'Shelf B'), (3, 'Cold Room'), (4, 'Back Store');

INSERT INTO PRODUCT_PRODUCT_CATEGORY VALUES (1, 1, 1), (2, 2, 1), (3, 3, 2), (4, 4, 3), (5, 5, 3), (6, 6, 3), (7, 8, 4);
INSERT INTO PRODUCT_PRODUCT_BRAND VALUES (1, 1, 1), (2, 2, 2), (3, 3, 3), (4, 4, 4), (5, 5, 4), (6, 6, 5), (7, 8, 3);
INSERT INTO PRODUCT_PRODUCT_GENERIC VALUES (1, 1, 1), (2, 2, 1), (3, 3, 2), (4, 4, 3), (5, 5, 4), (6, 6, 5), (7, 8, 6);
INSERT INTO PRODUCT_STOCK_CARD VALUES (1, 1, 1), (2, 1, 3), (3, 2, 3), (4, 3, 2), (5, 5, 1), (6, 6, 1), (7, 8, 2);
INSERT INTO PRODUCT_RQCP VALUES (1, 1, 24), (2, 2, 10), (3, 4, 5), (4, 5, 3), (5, 6, 0), (6, 8, 12.5);
