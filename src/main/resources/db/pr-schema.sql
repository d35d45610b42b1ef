-- Tables of the purchase requests that no entity maps (read and written with plain SQL).
-- T_BuLedger: the ERP ledgers of a BU (ErpDataDao.findLedgetListByBu; the stock by BU of ImportCPR).
create table if not exists T_BuLedger (
	id int identity primary key,
	buId int not null,
	ledger varchar(20) not null
);
-- T_PrInventorysForBu: the stock of a PR's items in each BU's ledgers, worked out by the procedure ImportCPR.
create table if not exists T_PrInventorysForBu (
	id int identity primary key,
	prId int not null,
	bu varchar(50),
	inventoryCode varchar(60),
	quantity decimal(18,4)
);
