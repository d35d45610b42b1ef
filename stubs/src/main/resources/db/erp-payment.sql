-- Stands in for SQL Server: the U8 inbound records a payment pays (RdrecordDao.findRecordCodeList): the record
-- heads with their vendor, and the inventory class of each part. Any order with the other erp-*.sql scripts.
CREATE TABLE IF NOT EXISTS dbo.RdRecord (ID INT IDENTITY PRIMARY KEY, u8ledger VARCHAR(20), cCode VARCHAR(40), dDate DATE, cVenCode VARCHAR(40));
CREATE TABLE IF NOT EXISTS dbo.RdRecords (AutoID INT IDENTITY PRIMARY KEY, u8ledger VARCHAR(20), cCode VARCHAR(40), dDate DATE,
  cWhCode VARCHAR(20), cInvCode VARCHAR(60), cBatch VARCHAR(40), iQuantity DECIMAL(18,4), cExch_Name VARCHAR(10), iOriCost DECIMAL(18,6), iUnitCost DECIMAL(18,6));
CREATE TABLE IF NOT EXISTS dbo.Inventory (u8ledger VARCHAR(20), cInvCode VARCHAR(60), cInvName VARCHAR(200), cInvDefine2 VARCHAR(100), fMinSupply DECIMAL(18,4));
ALTER TABLE dbo.Inventory ADD COLUMN IF NOT EXISTS cInvCCode VARCHAR(20);

-- rows: the inbound record of ledger 147 that the seeded payment of Microchip pays (T_PayRecord RK2405200001), its
-- vendor and its part of inventory class M01
INSERT INTO dbo.RdRecord (u8ledger, cCode, dDate, cVenCode) VALUES ('147','RK2405200001',DATE '2024-05-20','MC001');
INSERT INTO dbo.RdRecords (u8ledger, cCode, dDate, cWhCode, cInvCode, cBatch, iQuantity, cExch_Name, iOriCost, iUnitCost) VALUES
  ('147','RK2405200001',DATE '2024-05-20','02','PIC16F877A-I/P','MC2405B',10000,'USD',1.25,8.875);
INSERT INTO dbo.Inventory (u8ledger, cInvCode, cInvName, cInvCCode) VALUES ('147','PIC16F877A-I/P','8位单片机','M01');
