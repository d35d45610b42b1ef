-- Stands in for SQL Server: the ERP tables the purchase requests read (edp purchase requisition report and
-- chipset list, B2BMASTER vendors, currencies, items, product lines, ERP stock, U8 sales and purchase orders),
-- the procedures as aliases of standin.PrProcedures, and rows of ledger 522 (and 825 for the chipset rule):
-- product line PL-C of brand ADI with its items, vendors, stock, the report rows, one open sales order, and
-- the purchase order of PR 800 (db/pr-seed.sql). Catalog names are ignored by H2, so every table lives in
-- schema dbo. Tables other parts create are created only if missing (as they create them), then given the
-- columns read here.

-- edp: purchase requisition report by item (TotalQuantity < 0 is out of stock), chipsets set in EDP
CREATE TABLE IF NOT EXISTS dbo.CPR_PurchaseRequisition (Brand VARCHAR(60), cInvCName VARCHAR(100), cInvCode VARCHAR(60), PNType VARCHAR(20),
  AllStock DECIMAL(18,4), AllStockAmt DECIMAL(18,2), OutStandingPo DECIMAL(18,4), OutStandingSo DECIMAL(18,4), TotalQuantity DECIMAL(18,4),
  OverStock DECIMAL(18,4), OverStockAmt DECIMAL(18,2), OverDuePo DECIMAL(18,4), PoMonth1 DECIMAL(18,4), PoMonth2 DECIMAL(18,4),
  PoMonth3 DECIMAL(18,4), PoMonth4 DECIMAL(18,4), OverDueSo DECIMAL(18,4), SoMonth1 DECIMAL(18,4), SoMonth2 DECIMAL(18,4),
  SoMonth3 DECIMAL(18,4), DLMonth1 DECIMAL(18,4), DLMonth2 DECIMAL(18,4), DLMonth3 DECIMAL(18,4));
CREATE TABLE IF NOT EXISTS dbo.BCMChipsetConvert (parentic VARCHAR(60), childic VARCHAR(60));

-- B2BMASTER
CREATE TABLE IF NOT EXISTS dbo.Vendor (ID INT IDENTITY PRIMARY KEY, VendorMainID INT, u8ledger VARCHAR(20), cVenCode VARCHAR(40), cVenName VARCHAR(200),
  cVenAbbName VARCHAR(100), cVenAddress VARCHAR(200), cVenPerson VARCHAR(60), cVenPhone VARCHAR(40), cVenFax VARCHAR(40));
CREATE TABLE IF NOT EXISTS dbo.M_Currency (id INT IDENTITY PRIMARY KEY, code VARCHAR(10), name VARCHAR(40), status INT);
CREATE TABLE IF NOT EXISTS dbo.ERPStock (u8ledger VARCHAR(20), cwhcode VARCHAR(20), cbatch VARCHAR(40), cinvcode VARCHAR(60), iquantity DECIMAL(18,4),
  foutquantity DECIMAL(18,4));
CREATE TABLE IF NOT EXISTS dbo.Inventory (u8ledger VARCHAR(20), cInvCode VARCHAR(60), cInvName VARCHAR(200), cInvDefine2 VARCHAR(100), fMinSupply DECIMAL(18,4));
CREATE TABLE IF NOT EXISTS dbo.InventoryMain (cInvCodeUnion VARCHAR(60), cInvCUnionCode VARCHAR(20));
ALTER TABLE dbo.InventoryMain ADD COLUMN IF NOT EXISTS cInvNameUnion VARCHAR(200);
ALTER TABLE dbo.InventoryMain ADD COLUMN IF NOT EXISTS cProduceNation VARCHAR(60);
CREATE TABLE IF NOT EXISTS dbo.inventoryclassmain (id INT IDENTITY PRIMARY KEY);
ALTER TABLE dbo.inventoryclassmain ADD COLUMN IF NOT EXISTS UnionName VARCHAR(100);
ALTER TABLE dbo.inventoryclassmain ADD COLUMN IF NOT EXISTS UnionCode VARCHAR(20);
ALTER TABLE dbo.inventoryclassmain ADD COLUMN IF NOT EXISTS BrandFactory VARCHAR(100);
CREATE TABLE IF NOT EXISTS dbo.BizADERPUser (U8ledger VARCHAR(20), ERPUserId VARCHAR(40), ERPUserName VARCHAR(60), DepCode VARCHAR(40),
  ADUserid VARCHAR(60), ServiceFlag INT, NewPersonCode VARCHAR(40));
ALTER TABLE dbo.BizADERPUser ADD COLUMN IF NOT EXISTS ADUserName VARCHAR(60);
CREATE TABLE IF NOT EXISTS dbo.AdUser (EDPName VARCHAR(60), [E-Mail Address] VARCHAR(100), serviceFlag INT);
CREATE TABLE IF NOT EXISTS dbo.Buinformation ([YEAR] INT, U8ledger VARCHAR(20), TargetServerIP VARCHAR(40));

-- U8: sales orders (the open ones a PR can name) and purchase orders (SyncPO_insert)
CREATE TABLE IF NOT EXISTS dbo.SO_SOMain (u8ledger VARCHAR(20), cSOCode VARCHAR(40), dDate DATE, cCusCode VARCHAR(40), cCusName VARCHAR(200),
  cSTCode VARCHAR(20), cPersonCode VARCHAR(40), cDepCode VARCHAR(40), cexch_name VARCHAR(40), iExchRate DECIMAL(18,6), cPayCode VARCHAR(20),
  cSSCode VARCHAR(20), cDefine1 VARCHAR(60), cMaker VARCHAR(60), cVerifier VARCHAR(60), cCloser VARCHAR(60));
CREATE TABLE IF NOT EXISTS dbo.SO_SODetails (u8ledger VARCHAR(20), cSOCode VARCHAR(40), iRowNo INT, cInvCode VARCHAR(60), iQuantity DECIMAL(18,4),
  iTaxUnitPrice DECIMAL(18,6), iSum DECIMAL(18,2), dPreDate DATE, iFHQuantity DECIMAL(18,4), cSCloser VARCHAR(60));
CREATE TABLE IF NOT EXISTS dbo.PO_Pomain (POID INT, u8ledger VARCHAR(20), cPOID VARCHAR(40), dPODate DATE, cVenCode VARCHAR(40),
  cVenAbbName VARCHAR(100), cexch_name VARCHAR(40), cexch_code VARCHAR(10), cPersonName VARCHAR(60), cMaker VARCHAR(60));
CREATE TABLE IF NOT EXISTS dbo.PO_Podetails (ID INT IDENTITY PRIMARY KEY, POID INT, cInvCode VARCHAR(60), cInvName VARCHAR(200), cInvAddCode VARCHAR(60),
  iQuantity DECIMAL(18,4), iUnitPrice DECIMAL(18,6), iTaxPrice DECIMAL(18,6), iSum DECIMAL(18,2), iNatUnitPrice DECIMAL(18,6), iNatSum DECIMAL(18,2),
  dArriveDate DATE, cDefine22 VARCHAR(100), cDefine24 VARCHAR(100), cDefine25 VARCHAR(100), cDefine33 VARCHAR(100), cDefine8 VARCHAR(100), cbMemo VARCHAR(200));

-- procedures
CREATE ALIAS IF NOT EXISTS dbo.ImportCPR FOR 'standin.PrProcedures.importCPR';
CREATE ALIAS IF NOT EXISTS dbo.SyncPO_insert FOR 'standin.PrProcedures.insertPO';
CREATE ALIAS IF NOT EXISTS dbo.SyncPO_UpdateFromCogobuy FOR 'standin.PrProcedures.updatePO';

-- product line PL-C (brand ADI) and its items, in ledger 522; the BRCMX4 chipset items of ledger 825
INSERT INTO dbo.inventoryclassmain (UnionName, UnionCode, BrandFactory) VALUES ('PL-C', 'PLC', 'ADI');
INSERT INTO dbo.InventoryMain (cInvCodeUnion, cInvCUnionCode, cInvNameUnion, cProduceNation) VALUES
  ('AD8628ARTZ','PLC','零漂移运放','US'), ('ADUM1201ARZ','PLC','双通道数字隔离器','US'), ('ADP3338AKCZ','PLC','1A低压差稳压器','PH');
INSERT INTO dbo.Inventory (u8ledger, cInvCode, cInvName) VALUES ('522','AD8628ARTZ','零漂移运放'), ('522','ADUM1201ARZ','双通道数字隔离器'),
  ('522','ADP3338AKCZ','1A低压差稳压器'), ('825','BCM5461A1KPFG','千兆以太网PHY'), ('825','BCM53125SKMMLG','以太网交换芯片');
INSERT INTO dbo.BCMChipsetConvert (parentic, childic) VALUES ('BCM53125SKMMLG','BCM53125');
INSERT INTO dbo.CPR_PurchaseRequisition (Brand, cInvCName, cInvCode, PNType, AllStock, AllStockAmt, OutStandingPo, OutStandingSo, TotalQuantity,
  OverStock, OverStockAmt, OverDuePo, PoMonth1, PoMonth2, PoMonth3, PoMonth4, OverDueSo, SoMonth1, SoMonth2, SoMonth3, DLMonth1, DLMonth2, DLMonth3) VALUES
  ('ADI','PL-C','AD8628ARTZ','Std',800,1600,1000,3000,-1200,0,0,0,500,500,0,0,500,1500,1000,0,600,900,700),
  ('ADI','PL-C','ADUM1201ARZ','Std',200,700,0,700,-500,0,0,0,0,0,0,0,200,300,200,0,300,250,350),
  ('ADI','PL-C','ADP3338AKCZ','Std',5000,6000,0,1000,4000,3500,4200,0,0,0,0,0,0,500,500,0,400,300,500);
INSERT INTO dbo.ERPStock (u8ledger, cwhcode, cbatch, cinvcode, iquantity, foutquantity) VALUES
  ('522','HK01','B2401','AD8628ARTZ',800,0), ('522','HK01','B2402','ADUM1201ARZ',250,50), ('522','HK01','B2403','ADP3338AKCZ',5000,0);

-- vendors, currencies, a buyer and a CSR maker (ERP persons), ledger 825
INSERT INTO dbo.Vendor (VendorMainID, u8ledger, cVenCode, cVenName, cVenAbbName, cVenPerson, cVenPhone) VALUES
  (1,'522','ADIHK1','Analog Devices (Hong Kong) Ltd','ADI香港','Peter','852-21234567'),
  (2,'522','ARWHK2','Arrow Asia Pac Ltd','艾睿亚太','Mary','852-24842484'),
  (3,'825','BRCMX4','Broadcom Singapore Pte Ltd','博通新加坡','Tan','65-65125000');
INSERT INTO dbo.M_Currency (code, name, status) VALUES ('RMB','人民币',1), ('HKD','港币',1), ('USD','美元',1);
INSERT INTO dbo.BizADERPUser (U8ledger, ERPUserId, ERPUserName, DepCode, ADUserid, ServiceFlag, ADUserName) VALUES
  ('522','S101','钱七','D02','qianqi',1,'钱七'), ('825','S101','钱七','D02','qianqi',1,'钱七');
INSERT INTO dbo.AdUser VALUES ('qianqi','csr.a@corp.example',1);
INSERT INTO dbo.Buinformation ([YEAR], U8ledger, TargetServerIP) VALUES (YEAR(CURRENT_DATE),'825','127.0.0.1');

-- an open sales order of 客户A, and the purchase order of PR 800 (db/pr-seed.sql)
INSERT INTO dbo.SO_SOMain (u8ledger, cSOCode, dDate, cCusCode, cCusName, cexch_name, cMaker) VALUES
  ('522','SO522-2401',DATEADD(DAY,-20,CURRENT_DATE),'C5001','客户A','美元','张三');
INSERT INTO dbo.SO_SODetails (u8ledger, cSOCode, iRowNo, cInvCode, iQuantity, iTaxUnitPrice, iSum, iFHQuantity) VALUES
  ('522','SO522-2401',1,'AD8628ARTZ',3000,2.1,6300,1000), ('522','SO522-2401',2,'ADUM1201ARZ',700,3.6,2520,0);
INSERT INTO dbo.PO_Pomain (POID, u8ledger, cPOID, dPODate, cVenCode, cVenAbbName, cexch_name, cexch_code, cPersonName, cMaker) VALUES
  (800,'522','T20240105103000000U2',DATEADD(DAY,-30,CURRENT_DATE),'ADIHK1','ADI香港','美元','USD','钱七','钱七');
INSERT INTO dbo.PO_Podetails (POID, cInvCode, iQuantity, iUnitPrice, iTaxPrice, iSum, dArriveDate) VALUES
  (800,'AD8628ARTZ',2000,1.5,1.5,3000,DATEADD(DAY,30,CURRENT_DATE)), (800,'ADUM1201ARZ',1000,3.2,3.2,3200,DATEADD(DAY,30,CURRENT_DATE));
