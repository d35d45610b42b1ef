-- Stands in for SQL Server: the B2BMASTER tables the default approval routes read (ErpDataDao, through
-- B2BMasterDataDao): product-line and BU approvers, product-line cities, department VP and GM.
-- Catalog names are ignored by H2, so every table lives in schema dbo.
CREATE TABLE IF NOT EXISTS dbo.BUProductLineMapping (id INT IDENTITY PRIMARY KEY, UnionName VARCHAR(100), BUName VARCHAR(50),
  rowstatus VARCHAR(20), PMEMail VARCHAR(500), buControllerEmail VARCHAR(500), sct VARCHAR(500), mp VARCHAR(500), MarketingVP VARCHAR(500));
CREATE TABLE IF NOT EXISTS dbo.inventoryclassmain (id INT IDENTITY PRIMARY KEY, UnionName VARCHAR(100), PMNameList VARCHAR(500),
  BUController VARCHAR(500), sct VARCHAR(500), MPNameList VARCHAR(500), MarketingVP VARCHAR(500));
CREATE TABLE IF NOT EXISTS dbo.ProductLineCityMapping (id INT IDENTITY PRIMARY KEY, productLine VARCHAR(100), city VARCHAR(50),
  pm VARCHAR(200), MarketingVP VARCHAR(200));
CREATE TABLE IF NOT EXISTS dbo.DeptInfo (id INT IDENTITY PRIMARY KEY, dept VARCHAR(100), realBranch VARCHAR(50), vpEmail VARCHAR(500),
  gmEmail VARCHAR(500));

-- product line PL-A: BU 深圳 has its own PM and CT; PL-B only the product-line masters
INSERT INTO dbo.BUProductLineMapping (UnionName, BUName, rowstatus, PMEMail, buControllerEmail, sct, mp, MarketingVP)
  VALUES ('PL-A', '深圳', 'active', 'pm.a@corp.example', 'ct.a@corp.example', 'sct.a@corp.example', '', '');
INSERT INTO dbo.inventoryclassmain (UnionName, PMNameList, BUController, sct, MPNameList, MarketingVP)
  VALUES ('PL-A', 'pm.a@corp.example', 'ct.a@corp.example', 'sct.a@corp.example', '', '');
INSERT INTO dbo.inventoryclassmain (UnionName, PMNameList, BUController, sct, MPNameList, MarketingVP)
  VALUES ('PL-B', 'pm.a@corp.example', 'ct.a@corp.example', 'sct.a@corp.example', '', '');
INSERT INTO dbo.DeptInfo (dept, realBranch, vpEmail, gmEmail) VALUES ('销售一部', '深圳', 'vp@corp.example', 'gm@corp.example');
