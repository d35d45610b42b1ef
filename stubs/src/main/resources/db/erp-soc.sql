-- Stands in for SQL Server: what the sales order changes read and call on the U8 ledger server: the memo
-- column of the U8 order (the change number), the procedure msdb.dbo.SyncOrder_UpdateFromCogobuy as an alias
-- of standin.SalesOrderChangeProcedures (catalog names are ignored by H2), and the U8 copy of the approved
-- order SO202401001 of soc-seed.sql (row 1 partly shipped).
ALTER TABLE dbo.SO_SOMain ADD COLUMN IF NOT EXISTS cMemo VARCHAR(255);
CREATE ALIAS IF NOT EXISTS dbo.SyncOrder_UpdateFromCogobuy FOR 'standin.SalesOrderChangeProcedures.updateFromCogobuy';

INSERT INTO dbo.SO_SOMain (u8ledger, cSOCode, dDate, cCusCode, cCusName, cSTCode, cPersonCode, cDepCode, cexch_name, iExchRate, cPayCode, cDefine1, cMaker, cVerifier)
VALUES ('522', 'SO202401001', DATEADD(DAY, -9, CURRENT_DATE), 'C5001', '客户A', '01', 'S001', 'D01', '港币', 1, '01', 'PO-SOC-1000', '张三', 'scta');
INSERT INTO dbo.SO_SODetails (u8ledger, cSOCode, iRowNo, cInvCode, iQuantity, iTaxUnitPrice, iSum, dPreDate, iFHQuantity) VALUES
  ('522', 'SO202401001', 1, 'TPS54331DR', 1000, 3.6, 3600, DATEADD(DAY, 30, CURRENT_DATE), 300),
  ('522', 'SO202401001', 2, 'ADS1115IDGSR', 200, 13, 2600, DATEADD(DAY, 30, CURRENT_DATE), 0);
