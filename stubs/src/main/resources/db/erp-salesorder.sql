-- Stands in for SQL Server: the ERP tables the sales orders read (B2BMASTER masters of the order form, edp
-- payment terms and U8 server addresses, the U8 sales orders), the procedures as aliases of
-- standin.SalesOrderProcedures, and ledger 522 rows: customers, sale/pay/ship types, persons, items of
-- product lines PL-A and PL-B, this year's rates. Catalog names are ignored by H2, so every table lives in
-- schema dbo. Tables other parts create are created only if missing, then given the columns the order form reads;
-- the scripts run in no set order, so nothing here counts on another part's rows.

-- B2BMASTER: customer status is text ('active'), as the code compares it; the IoT view follows
CREATE TABLE IF NOT EXISTS dbo.Customer (u8ledger VARCHAR(20), cCusCode VARCHAR(40), cCusName VARCHAR(200), cCusAbbName VARCHAR(100),
  cPersonCode VARCHAR(40), licensecode VARCHAR(60), cCusExch_name VARCHAR(40), CreditLimit DECIMAL(18,2), Status VARCHAR(20),
  allowForwarderCount INT, custType VARCHAR(20));
ALTER TABLE dbo.Customer ALTER COLUMN Status VARCHAR(20);
UPDATE dbo.Customer SET Status='active' WHERE Status IS NULL OR Status='1';
ALTER TABLE dbo.Customer ALTER COLUMN Status SET DEFAULT 'active';
CREATE OR REPLACE VIEW dbo.VW_Customer_ForIOT AS SELECT cCusCode, cCusName FROM dbo.Customer WHERE Status='active';
CREATE TABLE IF NOT EXISTS dbo.saletype (u8ledger VARCHAR(20), erpSaleTypeCode VARCHAR(20), erpSaleTypeName VARCHAR(60));
CREATE TABLE IF NOT EXISTS dbo.PayStyle (u8ledger VARCHAR(20), erpPayStyleCode VARCHAR(20), erpPayStyleName VARCHAR(60));
CREATE TABLE IF NOT EXISTS dbo.shiptype (u8ledger VARCHAR(20), erpShipCode VARCHAR(20), erpShipName VARCHAR(60));
CREATE TABLE IF NOT EXISTS dbo.Agreement (ledger VARCHAR(20), cCode VARCHAR(20), cName VARCHAR(60));
CREATE TABLE IF NOT EXISTS dbo.BizADERPUser (U8ledger VARCHAR(20), ERPUserId VARCHAR(40), ERPUserName VARCHAR(60), DepCode VARCHAR(40),
  ADUserid VARCHAR(60), ServiceFlag INT, NewPersonCode VARCHAR(40));
CREATE TABLE IF NOT EXISTS dbo.BUXDept (Ledger VARCHAR(20), ErpCode VARCHAR(40), ErpName VARCHAR(100));
CREATE TABLE IF NOT EXISTS dbo.AdUser (EDPName VARCHAR(60), [E-Mail Address] VARCHAR(100), serviceFlag INT);
CREATE TABLE IF NOT EXISTS dbo.Inventory (u8ledger VARCHAR(20), cInvCode VARCHAR(60), cInvName VARCHAR(200), cInvDefine2 VARCHAR(100), fMinSupply DECIMAL(18,4));
ALTER TABLE dbo.Inventory ADD COLUMN IF NOT EXISTS cInvDefine12 DECIMAL(18,4);
CREATE TABLE IF NOT EXISTS dbo.InventoryMain (cInvCodeUnion VARCHAR(60), cInvCUnionCode VARCHAR(20));
CREATE TABLE IF NOT EXISTS dbo.inventoryclassmain (id INT IDENTITY PRIMARY KEY, UnionName VARCHAR(100));
ALTER TABLE dbo.inventoryclassmain ADD COLUMN IF NOT EXISTS UnionCode VARCHAR(20);
ALTER TABLE dbo.inventoryclassmain ADD COLUMN IF NOT EXISTS BrandFactory VARCHAR(100);
ALTER TABLE dbo.inventoryclassmain ADD COLUMN IF NOT EXISTS StandardGP DECIMAL(18,4);
ALTER TABLE dbo.inventoryclassmain ADD COLUMN IF NOT EXISTS isPosProductLine VARCHAR(1);
ALTER TABLE dbo.inventoryclassmain ADD COLUMN IF NOT EXISTS isGPControl VARCHAR(1);
CREATE TABLE IF NOT EXISTS dbo.CusInvContrapose (u8ledger VARCHAR(20), erpCusCode VARCHAR(40), erpInvCode VARCHAR(60), erpCusInvCode VARCHAR(60),
  erpCusInvName VARCHAR(200));
CREATE TABLE IF NOT EXISTS dbo.B_CurrencyLedger (ledger VARCHAR(20), code VARCHAR(10), name VARCHAR(40), isLocal INT, status INT);
CREATE TABLE IF NOT EXISTS dbo.Exch_Main (cexch_code_base VARCHAR(10), cexch_code VARCHAR(10), iyear INT, iperiod INT, itype INT, nflat DECIMAL(18,6));
CREATE TABLE IF NOT EXISTS dbo.BizLedger (U8ledger VARCHAR(20), U8Type VARCHAR(100));

-- edp: a customer's payment terms (RowNumber 1 is the default), the U8 server of each ledger by year
CREATE TABLE IF NOT EXISTS dbo.CustomerPaymentTerms (U8ledger VARCHAR(20), CusCode VARCHAR(40), LicenseCode VARCHAR(60), RowNumber INT,
  ProductLine VARCHAR(100), DefaultTerms VARCHAR(60), DefaultDays VARCHAR(10), ReturnMoneyDate VARCHAR(20));
CREATE TABLE IF NOT EXISTS dbo.Buinformation ([YEAR] INT, U8ledger VARCHAR(20), TargetServerIP VARCHAR(40));

-- U8: the sales orders imported from the approval (SyncOrder_insert) and their shipped quantities
CREATE TABLE IF NOT EXISTS dbo.SO_SOMain (u8ledger VARCHAR(20), cSOCode VARCHAR(40), dDate DATE, cCusCode VARCHAR(40), cCusName VARCHAR(200),
  cSTCode VARCHAR(20), cPersonCode VARCHAR(40), cDepCode VARCHAR(40), cexch_name VARCHAR(40), iExchRate DECIMAL(18,6), cPayCode VARCHAR(20),
  cSSCode VARCHAR(20), cDefine1 VARCHAR(60), cMaker VARCHAR(60), cVerifier VARCHAR(60), cCloser VARCHAR(60));
CREATE TABLE IF NOT EXISTS dbo.SO_SODetails (u8ledger VARCHAR(20), cSOCode VARCHAR(40), iRowNo INT, cInvCode VARCHAR(60), iQuantity DECIMAL(18,4),
  iTaxUnitPrice DECIMAL(18,6), iSum DECIMAL(18,2), dPreDate DATE, iFHQuantity DECIMAL(18,4), cSCloser VARCHAR(60));

-- procedures
CREATE ALIAS IF NOT EXISTS dbo.SyncOrder_insert FOR 'standin.SalesOrderProcedures.insertOrder';
CREATE ALIAS IF NOT EXISTS dbo.SyncOrder_close FOR 'standin.SalesOrderProcedures.closeOrder';
CREATE ALIAS IF NOT EXISTS dbo.SyncOrder_updateCogobuyShipQty FOR 'standin.SalesOrderProcedures.updateShipQty';
CREATE ALIAS IF NOT EXISTS dbo.calculateOrderDetailsGross FOR 'standin.SalesOrderProcedures.calculateGross';
CREATE ALIAS IF NOT EXISTS dbo.DATENAME FOR 'standin.SalesOrderProcedures.datename';

-- ledger 522 (HKD): customers, types, persons (张三 sells, department D01), items of PL-A and PL-B
INSERT INTO dbo.Customer (u8ledger, cCusCode, cCusName, cCusAbbName, licensecode, Status, custType) VALUES
  ('522','C5001','客户A','客户A','L5001','active','endcustomer'), ('522','C5002','香港明辉电子有限公司','明辉电子','L5002','active','trader');
INSERT INTO dbo.saletype VALUES ('522','01','普通销售'), ('522','02','代采购销售');
INSERT INTO dbo.PayStyle VALUES ('522','01','电汇'), ('522','02','信用证');
INSERT INTO dbo.shiptype VALUES ('522','01','快递'), ('522','02','空运');
INSERT INTO dbo.Agreement VALUES ('522','M30','月结30天'), ('522','T0','款到发货');
INSERT INTO dbo.CustomerPaymentTerms VALUES ('522','C5001','L5001',1,'PL-A','月结30天','30',''), ('522','C5001','L5001',2,'PL-B','款到发货','0','');
INSERT INTO dbo.BizADERPUser (U8ledger, ERPUserId, ERPUserName, DepCode, ADUserid, ServiceFlag) VALUES
  ('522','S001','张三','D01','zhangsan',1), ('522','S002','李四','D01','lisi',1);
INSERT INTO dbo.BUXDept VALUES ('522','D01','销售一部');
INSERT INTO dbo.AdUser VALUES ('zhangsan','zhangsan@corp.example',1), ('lisi','lisi@corp.example',1);
INSERT INTO dbo.Inventory (u8ledger, cInvCode, cInvName, cInvDefine2, cInvDefine12) VALUES
  ('522','TPS54331DR','降压转换器','EAR99',2500), ('522','ADS1115IDGSR','16位ADC','EAR99',2500);
INSERT INTO dbo.InventoryMain (cInvCodeUnion, cInvCUnionCode) VALUES ('TPS54331DR','PLA'), ('ADS1115IDGSR','PLB'), ('STM32F103C8T6','PLA');
MERGE INTO dbo.inventoryclassmain (UnionName, UnionCode, BrandFactory, StandardGP, isPosProductLine, isGPControl) KEY (UnionName)
  VALUES ('PL-A','PLA','TI',0.08,'N','Y'), ('PL-B','PLB','TI',0.10,'N','N');
INSERT INTO dbo.CusInvContrapose VALUES ('522','C5001','TPS54331DR','A-PWR-01','客户A电源芯片');
INSERT INTO dbo.Exch_Main VALUES ('HKD','USD',YEAR(CURRENT_DATE),MONTH(CURRENT_DATE),2,7.800000), ('HKD','RMB',YEAR(CURRENT_DATE),MONTH(CURRENT_DATE),2,1.080000);
INSERT INTO dbo.Buinformation VALUES (YEAR(CURRENT_DATE),'522','127.0.0.1');
