-- Stands in for SQL Server: the ERP tables (edp, B2BMASTER, the U8 ledgers, the cogobuy
-- database) that the ERP support pages read and write, their procedures as aliases of
-- standin.ErpSupportProcedures, and a few ERP rows (ledgers 147 and 522). Catalog names are
-- ignored by H2, so every table lives in schema dbo. Tables other parts read too are created
-- only if missing, with every column the code reads.

-- edp: receivables
CREATE TABLE IF NOT EXISTS dbo.CustList_DeadReceivable (autoid INT IDENTITY PRIMARY KEY, ledger VARCHAR(20), custcode VARCHAR(40),
  maintdate DATETIME, maintuser VARCHAR(60), docNo VARCHAR(40), docNoType INT, custName VARCHAR(200), isDelete INT DEFAULT 0);
CREATE TABLE IF NOT EXISTS dbo.CustARList (InputDate VARCHAR(8), u8ledger VARCHAR(20), bu VARCHAR(20), CusCode VARCHAR(40), CusName VARCHAR(200),
  SalesName VARCHAR(60), DocNO VARCHAR(40), ftype INT, Fdate DATE, DueDate DATE, RecalculateDueDate DATE, isum DECIMAL(18,2), RemainAmt DECIMAL(18,2));
CREATE TABLE IF NOT EXISTS dbo.CustARList_History (InputDate VARCHAR(8), u8ledger VARCHAR(20), bu VARCHAR(20), CusCode VARCHAR(40), CusName VARCHAR(200),
  SalesName VARCHAR(60), DocNO VARCHAR(40), ftype INT, Fdate DATE, DueDate DATE, RecalculateDueDate DATE, isum DECIMAL(18,2), RemainAmt DECIMAL(18,2));
CREATE TABLE IF NOT EXISTS dbo.CustARNote (autoId INT IDENTITY PRIMARY KEY, bu VARCHAR(20), custCode VARCHAR(40), custName VARCHAR(200),
  note VARCHAR(1000), maintDate DATETIME, maintUser VARCHAR(60), isDelete INT DEFAULT 0);
CREATE TABLE IF NOT EXISTS dbo.CustOverARResult (InputDate VARCHAR(8), bu VARCHAR(20), CusCode VARCHAR(40), CusName VARCHAR(200), SalesName VARCHAR(60),
  CreditLimit DECIMAL(18,2), ARAmount DECIMAL(18,2), OverDueAmount DECIMAL(18,2), OverCreditAmount DECIMAL(18,2), MaxOverDueDays INT);
CREATE TABLE IF NOT EXISTS dbo.CustARCCMail (autoId INT IDENTITY PRIMARY KEY, bu VARCHAR(20), salesAdUserId VARCHAR(60), salesEmail VARCHAR(100),
  salesName VARCHAR(60), ccEmailList VARCHAR(1000), addTime DATETIME, addUser VARCHAR(60));

-- B2BMASTER: masters and the AR owner changes
CREATE TABLE IF NOT EXISTS dbo.BizADERPUserChange (autoId INT IDENTITY PRIMARY KEY, bu VARCHAR(20), isDelete INT DEFAULT 0, ledger VARCHAR(20),
  personCode VARCHAR(40), personName VARCHAR(60), custCode VARCHAR(40), custName VARCHAR(200), ToADUserId VARCHAR(60), ToADUserName VARCHAR(60),
  MaintUser VARCHAR(60), MaintTime DATETIME);
CREATE TABLE IF NOT EXISTS dbo.Customer (u8ledger VARCHAR(20), cCusCode VARCHAR(40), cCusName VARCHAR(200), cCusAbbName VARCHAR(100),
  cPersonCode VARCHAR(40), licensecode VARCHAR(60), cCusExch_name VARCHAR(40), CreditLimit DECIMAL(18,2), Status INT DEFAULT 1,
  allowForwarderCount INT, custType VARCHAR(20));
CREATE TABLE IF NOT EXISTS dbo.BizADERPUser (U8ledger VARCHAR(20), ERPUserId VARCHAR(40), ERPUserName VARCHAR(60), DepCode VARCHAR(40),
  ADUserid VARCHAR(60), ServiceFlag INT, NewPersonCode VARCHAR(40));
CREATE TABLE IF NOT EXISTS dbo.hr_employee (employeeNo VARCHAR(40), name VARCHAR(60), realBranch VARCHAR(20));
CREATE TABLE IF NOT EXISTS dbo.BizLedger (U8ledger VARCHAR(20), U8Type VARCHAR(100));
CREATE TABLE IF NOT EXISTS dbo.Inventory (u8ledger VARCHAR(20), cInvCode VARCHAR(60), cInvName VARCHAR(200), cInvDefine2 VARCHAR(100), fMinSupply DECIMAL(18,4));
CREATE TABLE IF NOT EXISTS dbo.warehouse (u8ledger VARCHAR(20), erpWhcode VARCHAR(20), erpWhname VARCHAR(100), InOutRule VARCHAR(40));
CREATE TABLE IF NOT EXISTS dbo.B_CurrencyLedger (ledger VARCHAR(20), code VARCHAR(10), name VARCHAR(40), isLocal INT, status INT);
CREATE TABLE IF NOT EXISTS dbo.Exch_Main (cexch_code_base VARCHAR(10), cexch_code VARCHAR(10), iyear INT, iperiod INT, itype INT, nflat DECIMAL(18,6));

-- edp views for the IoT work orders
CREATE VIEW IF NOT EXISTS dbo.VW_Customer_ForIOT AS SELECT cCusCode, cCusName FROM dbo.Customer WHERE Status=1;
CREATE VIEW IF NOT EXISTS dbo.VW_Person_ForIOT AS SELECT DISTINCT NewPersonCode AS newpersoncode, ERPUserName FROM dbo.BizADERPUser;

-- U8 ledgers: inbound records with their costs, purchase orders, voucher locks
CREATE TABLE IF NOT EXISTS dbo.RdRecords (AutoID INT IDENTITY PRIMARY KEY, u8ledger VARCHAR(20), cCode VARCHAR(40), dDate DATE,
  cWhCode VARCHAR(20), cInvCode VARCHAR(60), cBatch VARCHAR(40), iQuantity DECIMAL(18,4), cExch_Name VARCHAR(10), iOriCost DECIMAL(18,6), iUnitCost DECIMAL(18,6));
CREATE TABLE IF NOT EXISTS dbo.PO_Pomain (POID INT, u8ledger VARCHAR(20), cPOID VARCHAR(40), dPODate DATE, cVenCode VARCHAR(40),
  cVenAbbName VARCHAR(100), cexch_name VARCHAR(40), cexch_code VARCHAR(10), cPersonName VARCHAR(60), cMaker VARCHAR(60));
CREATE TABLE IF NOT EXISTS dbo.PO_Podetails (ID INT IDENTITY PRIMARY KEY, POID INT, cInvCode VARCHAR(60), cInvName VARCHAR(200), cInvAddCode VARCHAR(60),
  iQuantity DECIMAL(18,4), iUnitPrice DECIMAL(18,6), iTaxPrice DECIMAL(18,6), iSum DECIMAL(18,2), iNatUnitPrice DECIMAL(18,6), iNatSum DECIMAL(18,2),
  dArriveDate DATE, cDefine22 VARCHAR(100), cDefine24 VARCHAR(100), cDefine25 VARCHAR(100), cDefine33 VARCHAR(100), cDefine8 VARCHAR(100), cbMemo VARCHAR(200));
CREATE TABLE IF NOT EXISTS dbo.LockVouch (u8ledger VARCHAR(20), cVouchType VARCHAR(40), cVouchID VARCHAR(40), cUser VARCHAR(60), dDate DATETIME);
CREATE TABLE IF NOT EXISTS dbo.LockVouch_DeleteLog (u8ledger VARCHAR(20), cVouchType VARCHAR(40), cVouchID VARCHAR(40), cUser VARCHAR(60), dDate DATETIME,
  operator VARCHAR(60), deleteTime DATETIME);

-- procedures
CREATE ALIAS IF NOT EXISTS dbo.E_CustArForcast FOR 'standin.ErpSupportProcedures.custArForcast';
CREATE ALIAS IF NOT EXISTS dbo.ERdTransGetPriceV2 FOR 'standin.ErpSupportProcedures.getPrice';
CREATE ALIAS IF NOT EXISTS dbo.EExchBase FOR 'standin.ErpSupportProcedures.exchBase';
CREATE ALIAS IF NOT EXISTS dbo.SelectOrderInfo FOR 'standin.ErpSupportProcedures.selectOrderInfo';
CREATE ALIAS IF NOT EXISTS dbo.SelectSupplierbyOrder FOR 'standin.ErpSupportProcedures.selectSupplierbyOrder';
CREATE ALIAS IF NOT EXISTS dbo.SelectPurchaseOrderPage FOR 'standin.ErpSupportProcedures.selectPurchaseOrderPage';
CREATE ALIAS IF NOT EXISTS dbo.SelectPurchaseOrderCount FOR 'standin.ErpSupportProcedures.selectPurchaseOrderCount';
CREATE ALIAS IF NOT EXISTS dbo.ELockVouchList FOR 'standin.ErpSupportProcedures.lockVouchList';
CREATE ALIAS IF NOT EXISTS dbo.ELockVouchDelete FOR 'standin.ErpSupportProcedures.lockVouchDelete';

-- ERP rows: ledgers 147 (RMB) and 522 (HKD); AR snapshots dated the day the database starts
INSERT INTO dbo.BizLedger VALUES ('147','IS,COGOBUY'), ('522','IS,COGOBUY');
INSERT INTO dbo.B_CurrencyLedger VALUES ('147','RMB','人民币',-1,1), ('147','USD','美元',0,1), ('522','HKD','港币',-1,1), ('522','USD','美元',0,1);
INSERT INTO dbo.Exch_Main VALUES ('RMB','USD',2025,12,2,7.100000), ('RMB','HKD',2025,12,2,0.910000),
  ('HKD','USD',2025,12,2,7.800000), ('HKD','RMB',2025,12,2,1.090000), ('HKD','USD',2025,11,2,7.790000);
INSERT INTO dbo.warehouse VALUES ('147','01','上海成品仓','先进先出'), ('147','02','上海保税仓','先进先出'), ('522','HK01','香港仓','先进先出');
INSERT INTO dbo.Inventory (u8ledger, cInvCode, cInvName) VALUES ('147','STM32F103C8T6','32位MCU'), ('147','AQY212GS','光耦继电器'),
  ('522','STM32F103C8T6','32-bit MCU');
INSERT INTO dbo.RdRecords (u8ledger, cCode, dDate, cWhCode, cInvCode, cBatch, iQuantity, cExch_Name, iOriCost, iUnitCost) VALUES
  ('147','RK0001',DATE '2025-11-03','01','STM32F103C8T6','B2401',1000,'RMB',8.5,8.5),
  ('147','RK0002',DATE '2025-12-01','01','STM32F103C8T6','B2401',500,'RMB',8.8,8.8),
  ('147','RK0003',DATE '2025-12-05','02','STM32F103C8T6','B2402',300,'USD',1.25,8.875),
  ('147','RK0004',DATE '2025-12-08','01','AQY212GS',NULL,800,'RMB',3.2,3.2),
  ('522','RK0001',DATE '2025-12-02','HK01','STM32F103C8T6','H2401',2000,'USD',1.2,9.36);
INSERT INTO dbo.Customer (u8ledger, cCusCode, cCusName, cCusAbbName, cPersonCode, CreditLimit) VALUES
  ('147','C001','上海华星电子有限公司','上海华星电子','P001',100000), ('147','C002','苏州光明科技有限公司','苏州光明科技','P002',100000),
  ('147','C003','无锡远航电子有限公司','无锡远航电子','P001',50000), ('522','H001','Hong Kong Star Electronics Ltd','HK Star','P101',200000);
INSERT INTO dbo.BizADERPUser (U8ledger, ERPUserId, ERPUserName, ADUserid, NewPersonCode) VALUES
  ('147','P001','张三','zhangsan','E001'), ('147','P002','李四','lisi','E002'), ('522','P101','王五','wangwu','E101');
INSERT INTO dbo.hr_employee VALUES ('E001','张三','IS'), ('E002','李四','IS'), ('E101','王五','PS');
INSERT INTO dbo.CustARList VALUES
  (FORMATDATETIME(CURRENT_DATE,'yyyyMMdd'),'147','IS','C001','上海华星电子','张三','INV0001',1,DATEADD(DAY,-60,CURRENT_DATE),DATEADD(DAY,-15,CURRENT_DATE),NULL,100000,60000),
  (FORMATDATETIME(CURRENT_DATE,'yyyyMMdd'),'147','IS','C001','上海华星电子','张三','INV0002',1,DATEADD(DAY,-20,CURRENT_DATE),DATEADD(DAY,10,CURRENT_DATE),NULL,50000,50000),
  (FORMATDATETIME(CURRENT_DATE,'yyyyMMdd'),'147','IS','C002','苏州光明科技','李四','INV0003',1,DATEADD(DAY,-45,CURRENT_DATE),DATEADD(DAY,-5,CURRENT_DATE),DATEADD(DAY,20,CURRENT_DATE),80000,80000),
  (FORMATDATETIME(CURRENT_DATE,'yyyyMMdd'),'522','PS','H001','HK Star','王五','INV0004',2,DATEADD(DAY,-10,CURRENT_DATE),DATEADD(DAY,40,CURRENT_DATE),NULL,30000,10000);
INSERT INTO dbo.CustARList_History SELECT * FROM dbo.CustARList;
INSERT INTO dbo.CustOverARResult VALUES
  (FORMATDATETIME(CURRENT_DATE,'yyyyMMdd'),'IS','C001','上海华星电子','张三',100000,110000,60000,10000,15),
  (FORMATDATETIME(CURRENT_DATE,'yyyyMMdd'),'IS','C002','苏州光明科技','李四',100000,80000,80000,0,5);
INSERT INTO dbo.CustList_DeadReceivable (ledger, custcode, maintdate, maintuser, docNo, docNoType, custName, isDelete) VALUES
  ('147','C003',DATEADD(DAY,-3,CURRENT_DATE),'张三','INV0100',1,'无锡远航电子',0);
INSERT INTO dbo.CustARNote (bu, custCode, custName, note, maintDate, maintUser) VALUES ('IS','C002','苏州光明科技','客户承诺月底付款',CURRENT_TIMESTAMP,'李四');
INSERT INTO dbo.CustARCCMail (bu, salesAdUserId, salesEmail, salesName, ccEmailList, addTime, addUser) VALUES
  ('IS','zhangsan','zhangsan@corp.example','张三','manager@corp.example',CURRENT_TIMESTAMP,'管理员');
INSERT INTO dbo.BizADERPUserChange (bu, isDelete, ledger, personCode, personName, custCode, custName, ToADUserId, ToADUserName, MaintUser, MaintTime) VALUES
  ('IS',0,'147','P002','李四','C002','苏州光明科技','zhangsan','张三','管理员',CURRENT_TIMESTAMP);
INSERT INTO dbo.PO_Pomain VALUES
  (1,'147','PO147-0001',DATEADD(DAY,-10,CURRENT_DATE),'SHSX24','上海松下','人民币','RMB','赵六','赵六'),
  (2,'522','PO522-0001',DATEADD(DAY,-5,CURRENT_DATE),'MEWHK9','Panasonic (Hong Kong)','美元','USD','王五','王五'),
  (3,'147','PO147-0002',DATEADD(DAY,-3,CURRENT_DATE),'GIGAD2','GIGADEVICE 芯技佳易','人民币','RMB','赵六','赵六'),
  (4,'147','PO147-0003',DATEADD(DAY,-2,CURRENT_DATE),'SZDZ01','深圳电子','人民币','RMB','赵六','赵六');
INSERT INTO dbo.PO_Podetails (POID, cInvCode, cInvName, cInvAddCode, iQuantity, iUnitPrice, iTaxPrice, iSum, iNatUnitPrice, iNatSum, dArriveDate, cDefine22, cbMemo) VALUES
  (1,'AQY212GS','光耦继电器','CUS-AQY',2000,2.8,3.164,6328,2.8,6328,DATEADD(DAY,20,CURRENT_DATE),'急单','分两批交货'),
  (1,'AQV252G','光耦继电器','CUS-AQV',1000,4.5,5.085,5085,4.5,5085,DATEADD(DAY,25,CURRENT_DATE),NULL,NULL),
  (2,'AQY212GS','PhotoMOS Relay','HK-AQY',5000,0.39,0.39,1950,3.042,15210,DATEADD(DAY,30,CURRENT_DATE),'FOB HK',NULL),
  (3,'GD25Q64CSIG','SPI NOR Flash 64Mb','CUS-GD64',3000,3.2,3.616,10848,3.2,10848,DATEADD(DAY,15,CURRENT_DATE),'Tray',NULL),
  (3,'GD32F103C8T6','32位MCU','CUS-GD32',1500,6.5,7.345,11017.5,6.5,11017.5,DATEADD(DAY,15,CURRENT_DATE),NULL,NULL),
  (4,'R0603-10K','贴片电阻','',100000,0.002,0.00226,226,0.002,226,DATEADD(DAY,7,CURRENT_DATE),NULL,NULL);
INSERT INTO dbo.LockVouch VALUES ('147','销售订单','SO147-0001','张三',DATEADD(HOUR,-2,CURRENT_TIMESTAMP)),
  ('147','采购订单','PO147-0001','赵六',DATEADD(HOUR,-1,CURRENT_TIMESTAMP)), ('522','发货单','DL522-0001','王五',DATEADD(HOUR,-3,CURRENT_TIMESTAMP));
