-- Stands in for SQL Server: the ERP tables the customs declarations read (U8 transfer vouchers of the
-- ledgers, their items, the CTB documents of the cogobuy database), the procedures as aliases of
-- standin.CustomsProcedures, and a few rows: transfer vouchers of ledgers 522 and 147, two CTB
-- documents (ledger 525). Catalog names are ignored by H2, so every table lives in schema dbo.
-- Inventory is shared with other parts: created only if missing, with every column the code reads.

-- U8: transfer vouchers and their lines, persons, items and item classes
CREATE TABLE IF NOT EXISTS dbo.TransVouch (u8ledger VARCHAR(20), cTVCode VARCHAR(40), dTVDate DATETIME, cOWhCode VARCHAR(20),
  cIWhCode VARCHAR(20), cPersonCode VARCHAR(40), cMaker VARCHAR(60));
CREATE TABLE IF NOT EXISTS dbo.TransVouchs (autoID INT IDENTITY PRIMARY KEY, u8ledger VARCHAR(20), cTVCode VARCHAR(40), cInvCode VARCHAR(60),
  iTVQuantity DECIMAL(18,4), iUnitCost DECIMAL(18,6), cTVBatch VARCHAR(40), cbMemo VARCHAR(200));
CREATE TABLE IF NOT EXISTS dbo.Person (u8ledger VARCHAR(20), cPersonCode VARCHAR(40), cPersonName VARCHAR(60));
CREATE TABLE IF NOT EXISTS dbo.Inventory (u8ledger VARCHAR(20), cInvCode VARCHAR(60), cInvName VARCHAR(200), cInvDefine2 VARCHAR(100), fMinSupply DECIMAL(18,4));
ALTER TABLE dbo.Inventory ADD COLUMN IF NOT EXISTS cInvCCode VARCHAR(20);
ALTER TABLE dbo.Inventory ADD COLUMN IF NOT EXISTS cInvAddCode VARCHAR(60);
CREATE TABLE IF NOT EXISTS dbo.InventoryClass (u8ledger VARCHAR(20), cInvCCode VARCHAR(20), cInvCName VARCHAR(100));

-- cogobuy: CTB documents waiting for a supplementary declaration
CREATE TABLE IF NOT EXISTS dbo.CTBDoc (docType VARCHAR(20), docNo VARCHAR(40), docDate DATETIME, personName VARCHAR(60), maker VARCHAR(60));
CREATE TABLE IF NOT EXISTS dbo.CTBDocDetail (id INT IDENTITY PRIMARY KEY, docNo VARCHAR(40), inventoryCode VARCHAR(60), inventoryName VARCHAR(200),
  brand VARCHAR(100), quantity DECIMAL(18,4), unitCost DECIMAL(18,6), batch VARCHAR(40), memo VARCHAR(200), eccn VARCHAR(40));

-- procedures
CREATE ALIAS IF NOT EXISTS dbo.SP_GetTransVouch FOR 'standin.CustomsProcedures.getTransVouch';
CREATE ALIAS IF NOT EXISTS dbo.SP_GetTransVouchs FOR 'standin.CustomsProcedures.getTransVouchs';
CREATE ALIAS IF NOT EXISTS dbo.CustomsApplyGetDataForCTB FOR 'standin.CustomsProcedures.getDataForCTB';
CREATE ALIAS IF NOT EXISTS dbo.CustomsApplyGetDataDetailForCTB FOR 'standin.CustomsProcedures.getDataDetailForCTB';
CREATE ALIAS IF NOT EXISTS dbo.CustomsApplyGetInventoryCustoms FOR 'standin.CustomsProcedures.getInventoryCustoms';

-- rows: items of ledgers 522 (HK), 147 and 525 (CTB); vouchers from the HK warehouse, dated in the last days
INSERT INTO dbo.InventoryClass VALUES ('522','X01','Xilinx'), ('522','A01','ADI'), ('522','T01','TI'), ('147','T01','TI'),
  ('525','X01','Xilinx'), ('525','T01','TI');
INSERT INTO dbo.Inventory (u8ledger, cInvCode, cInvName, cInvDefine2, cInvCCode, cInvAddCode) VALUES
  ('522','XC7A35T-1CSG324C','Artix-7 FPGA','3A991.d','X01','XC7A35T'), ('522','AD9361BBCZ','RF Agile Transceiver','5A991.b','A01','AD9361'),
  ('522','LM358DR','Dual Op Amp','EAR99','T01','LM358'), ('147','LM358DR','双运放','EAR99','T01','LM358'),
  ('525','XC7A35T-1CSG324C','Artix-7 FPGA','3A991.d','X01','XC7A35T'), ('525','LM358DR','Dual Op Amp','EAR99','T01','LM358');
INSERT INTO dbo.Person VALUES ('522','P201','吴申请'), ('147','P001','张三');
INSERT INTO dbo.TransVouch VALUES
  ('522','TV522-0001',DATEADD(DAY,-2,CURRENT_DATE),'HK01','SZ01','P201','陈仓管'),
  ('522','TV522-0002',DATEADD(DAY,-1,CURRENT_DATE),'HK01','SZ01','P201','陈仓管'),
  ('147','TV147-0001',DATEADD(DAY,-1,CURRENT_DATE),'01','02','P001','赵六');
INSERT INTO dbo.TransVouchs (u8ledger, cTVCode, cInvCode, iTVQuantity, iUnitCost, cTVBatch, cbMemo) VALUES
  ('522','TV522-0001','XC7A35T-1CSG324C',20,38.5,'B2412','样品'), ('522','TV522-0001','LM358DR',3000,0.11,'B2410',NULL),
  ('522','TV522-0002','AD9361BBCZ',50,152,'B2411',NULL), ('147','TV147-0001','LM358DR',500,0.8,NULL,NULL);
INSERT INTO dbo.CTBDoc VALUES ('调拨单','CTB-0001',DATEADD(DAY,-3,CURRENT_DATE),'吴申请','CTB仓库'),
  ('出库单','CTB-0002',DATEADD(DAY,-1,CURRENT_DATE),'周报关','CTB仓库');
INSERT INTO dbo.CTBDocDetail (docNo, inventoryCode, inventoryName, brand, quantity, unitCost, batch, memo, eccn) VALUES
  ('CTB-0001','XC7A35T-1CSG324C','Artix-7 FPGA','Xilinx',5,39,'C2412',NULL,'3A991.d'), ('CTB-0001','LM358DR','Dual Op Amp','TI',2000,0.12,'C2410','补单',NULL),
  ('CTB-0002','LM358DR','Dual Op Amp','TI',1000,0.12,'C2410',NULL,NULL);
