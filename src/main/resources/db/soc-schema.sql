-- Sales order changes: the notification queue that a submitted change ("01") and an ERP hand-over ("02")
-- write to (SalesOrderChangeApprovalDao.insertDataToWX); no entity maps it.
create table if not exists wx_SONotification (
	id int identity primary key,
	dataType varchar(10),
	salesOrderId int,
	cSoCode varchar(100),
	customer varchar(200),
	cexchName varchar(40),
	dataTime datetime,
	emailTo varchar(100),
	isSend int,
	addTime datetime
);
