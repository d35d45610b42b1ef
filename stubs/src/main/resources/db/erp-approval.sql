-- Stands in for SQL Server: the B2BMASTER tables the default approval routes read (ErpDataDao, through
-- B2BMasterDataDao): product-line and BU approvers, product-line cities, department VP and GM.
-- Catalog names are ignored by H2, so every table lives in schema dbo.
-- Other parts read these tables too: each is created if missing, then given the columns read here.
CREATE TABLE IF NOT EXISTS dbo.BUProductLineMapping (id INT IDENTITY PRIMARY KEY);
ALTER TABLE dbo.BUProductLineMapping ADD COLUMN IF NOT EXISTS UnionName VARCHAR(100);
ALTER TABLE dbo.BUProductLineMapping ADD COLUMN IF NOT EXISTS BUName VARCHAR(50);
ALTER TABLE dbo.BUProductLineMapping ADD COLUMN IF NOT EXISTS rowstatus VARCHAR(20);
ALTER TABLE dbo.BUProductLineMapping ADD COLUMN IF NOT EXISTS PMEMail VARCHAR(500);
ALTER TABLE dbo.BUProductLineMapping ADD COLUMN IF NOT EXISTS buControllerEmail VARCHAR(500);
ALTER TABLE dbo.BUProductLineMapping ADD COLUMN IF NOT EXISTS sct VARCHAR(500);
ALTER TABLE dbo.BUProductLineMapping ADD COLUMN IF NOT EXISTS mp VARCHAR(500);
ALTER TABLE dbo.BUProductLineMapping ADD COLUMN IF NOT EXISTS MarketingVP VARCHAR(500);
CREATE TABLE IF NOT EXISTS dbo.inventoryclassmain (id INT IDENTITY PRIMARY KEY);
ALTER TABLE dbo.inventoryclassmain ADD COLUMN IF NOT EXISTS UnionName VARCHAR(100);
ALTER TABLE dbo.inventoryclassmain ADD COLUMN IF NOT EXISTS PMNameList VARCHAR(500);
ALTER TABLE dbo.inventoryclassmain ADD COLUMN IF NOT EXISTS BUController VARCHAR(500);
ALTER TABLE dbo.inventoryclassmain ADD COLUMN IF NOT EXISTS sct VARCHAR(500);
ALTER TABLE dbo.inventoryclassmain ADD COLUMN IF NOT EXISTS MPNameList VARCHAR(500);
ALTER TABLE dbo.inventoryclassmain ADD COLUMN IF NOT EXISTS MarketingVP VARCHAR(500);
CREATE TABLE IF NOT EXISTS dbo.ProductLineCityMapping (id INT IDENTITY PRIMARY KEY);
ALTER TABLE dbo.ProductLineCityMapping ADD COLUMN IF NOT EXISTS productLine VARCHAR(100);
ALTER TABLE dbo.ProductLineCityMapping ADD COLUMN IF NOT EXISTS city VARCHAR(50);
ALTER TABLE dbo.ProductLineCityMapping ADD COLUMN IF NOT EXISTS pm VARCHAR(200);
ALTER TABLE dbo.ProductLineCityMapping ADD COLUMN IF NOT EXISTS MarketingVP VARCHAR(200);
CREATE TABLE IF NOT EXISTS dbo.DeptInfo (id INT IDENTITY PRIMARY KEY);
ALTER TABLE dbo.DeptInfo ADD COLUMN IF NOT EXISTS dept VARCHAR(100);
ALTER TABLE dbo.DeptInfo ADD COLUMN IF NOT EXISTS realBranch VARCHAR(50);
ALTER TABLE dbo.DeptInfo ADD COLUMN IF NOT EXISTS vpEmail VARCHAR(500);
ALTER TABLE dbo.DeptInfo ADD COLUMN IF NOT EXISTS gmEmail VARCHAR(500);

-- product line PL-A: BU 深圳 has its own PM and CT; PL-B only the product-line masters
INSERT INTO dbo.BUProductLineMapping (UnionName, BUName, rowstatus, PMEMail, buControllerEmail, sct, mp, MarketingVP)
  VALUES ('PL-A', '深圳', 'active', 'pm.a@corp.example', 'ct.a@corp.example', 'sct.a@corp.example', '', '');
INSERT INTO dbo.inventoryclassmain (UnionName, PMNameList, BUController, sct, MPNameList, MarketingVP)
  VALUES ('PL-A', 'pm.a@corp.example', 'ct.a@corp.example', 'sct.a@corp.example', '', '');
INSERT INTO dbo.inventoryclassmain (UnionName, PMNameList, BUController, sct, MPNameList, MarketingVP)
  VALUES ('PL-B', 'pm.a@corp.example', 'ct.a@corp.example', 'sct.a@corp.example', '', '');
INSERT INTO dbo.DeptInfo (dept, realBranch, vpEmail, gmEmail) VALUES ('销售一部', '深圳', 'vp.sz@corp.example', 'gm.sz@corp.example');
