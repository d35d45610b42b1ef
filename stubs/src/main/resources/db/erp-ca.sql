-- Stands in for SQL Server: the ERP rows the excess shipping approvals read and write (ExcessShippingApprovalDao):
-- customer H901 of ledger 525 under credit control (bCreCheck 1), its salesman 周九 (ERP person and AD user), and
-- its overdue receivables in edp. Tables other parts read too are created only if missing.
CREATE TABLE IF NOT EXISTS dbo.Customer (u8ledger VARCHAR(20), cCusCode VARCHAR(40), cCusName VARCHAR(200), cCusAbbName VARCHAR(100),
  cPersonCode VARCHAR(40), licensecode VARCHAR(60), cCusExch_name VARCHAR(40), CreditLimit DECIMAL(18,2), Status INT DEFAULT 1,
  allowForwarderCount INT, custType VARCHAR(20));
ALTER TABLE dbo.Customer ADD COLUMN IF NOT EXISTS bCreCheck INT DEFAULT 1;
CREATE TABLE IF NOT EXISTS dbo.BizADERPUser (U8ledger VARCHAR(20), ERPUserId VARCHAR(40), ERPUserName VARCHAR(60), DepCode VARCHAR(40),
  ADUserid VARCHAR(60), ServiceFlag INT, NewPersonCode VARCHAR(40));
CREATE TABLE IF NOT EXISTS dbo.AdUser (EDPName VARCHAR(60), [E-Mail Address] VARCHAR(100), serviceFlag INT);
CREATE TABLE IF NOT EXISTS dbo.CustARList (InputDate VARCHAR(8), u8ledger VARCHAR(20), bu VARCHAR(20), CusCode VARCHAR(40), CusName VARCHAR(200),
  SalesName VARCHAR(60), DocNO VARCHAR(40), ftype INT, Fdate DATE, DueDate DATE, RecalculateDueDate DATE, isum DECIMAL(18,2), RemainAmt DECIMAL(18,2));
CREATE TABLE IF NOT EXISTS dbo.CustOverARResult (InputDate VARCHAR(8), bu VARCHAR(20), CusCode VARCHAR(40), CusName VARCHAR(200), SalesName VARCHAR(60),
  CreditLimit DECIMAL(18,2), ARAmount DECIMAL(18,2), OverDueAmount DECIMAL(18,2), OverCreditAmount DECIMAL(18,2), MaxOverDueDays INT);

INSERT INTO dbo.Customer (u8ledger, cCusCode, cCusName, cCusAbbName, cPersonCode, licensecode, cCusExch_name, CreditLimit, bCreCheck) VALUES
  ('525','H901','Vision Electronics (HK) Ltd','Vision HK','P901','HK-BR-61230901','美元',100000,1);
INSERT INTO dbo.BizADERPUser (U8ledger, ERPUserId, ERPUserName, DepCode, ADUserid, ServiceFlag) VALUES ('525','P901','周九','D01','zhoujiu',1);
INSERT INTO dbo.AdUser VALUES ('zhoujiu','ca.sales@corp.example',1);
INSERT INTO dbo.CustOverARResult VALUES
  (FORMATDATETIME(CURRENT_DATE,'yyyyMMdd'),'PS','H901','Vision Electronics (HK) Ltd','周九',100000,128000,42000,28000,38);
INSERT INTO dbo.CustARList VALUES
  (FORMATDATETIME(CURRENT_DATE,'yyyyMMdd'),'525','PS','H901','Vision Electronics (HK) Ltd','周九','INV9001',1,DATEADD(DAY,-83,CURRENT_DATE),DATEADD(DAY,-38,CURRENT_DATE),NULL,42000,42000),
  (FORMATDATETIME(CURRENT_DATE,'yyyyMMdd'),'525','PS','H901','Vision Electronics (HK) Ltd','周九','INV9002',1,DATEADD(DAY,-20,CURRENT_DATE),DATEADD(DAY,25,CURRENT_DATE),NULL,86000,86000);
