-- Stands in for SQL Server: the U8 inbound records a payment pays (RdrecordDao.findRecordCodeList): the record
-- heads with their vendor, and the inventory class of each part. Any order with the other erp-*.sql scripts.
CREATE TABLE IF NOT EXISTS dbo.RdRecord (ID INT IDENTITY PRIMARY KEY, u8ledger VARCHAR(20), cCode VARCHAR(40), dDate DATE, cVenCode VARCHAR(40));
CREATE TABLE IF NOT EXISTS dbo.RdRecords (AutoID INT IDENTITY PRIMARY KEY, u8ledger VARCHAR(20), cCode VARCHAR(40), dDate DATE,
  cWhCode VARCHAR(20), cInvCode VARCHAR(60), cBatch VARCHAR(40), iQuantity DECIMAL(18,4), cExch_Name VARCHAR(10), iOriCost DECIMAL(18,6), iUnitCost DECIMAL(18,6));
CREATE TABLE IF NOT EXISTS dbo.Inventory (u8ledger VARCHAR(20), cInvCode VARCHAR(60), cInvName VARCHAR(200), cInvDefine2 VARCHAR(100), fMinSupply DECIMAL(18,4));
ALTER TABLE dbo.Inventory ADD COLUMN IF NOT EXISTS cInvCCode VARCHAR(20);
