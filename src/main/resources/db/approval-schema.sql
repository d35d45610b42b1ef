-- Tables of the approval core that no entity maps (read and written with plain SQL).
-- T_DefaultProcessFindRecord: one row each time a default SO/PR route is looked up (DefaultProcessSettingDao).
create table if not exists T_DefaultProcessFindRecord (
	id int identity primary key,
	par varchar(1000),
	status varchar(50),
	msg varchar(2000),
	noteList varchar(1000),
	noteUser varchar(2000)
);
-- T_ApprovalSubCode: the sub code (status chain) of the older approval path for a type, by product line,
-- BU and region; an empty condition matches any value (ApprovalDao.findSubCode).
create table if not exists T_ApprovalSubCode (
	id int identity primary key,
	typeCode varchar(50) not null,
	productLineId int,
	buId int,
	region varchar(50),
	subCode varchar(50) not null
);
