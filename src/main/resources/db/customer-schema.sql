-- Tables of the customer part that no entity maps (read and written with plain SQL).
-- T_WeixinQRCode: employees' WeChat QR codes (WeixinQRCodeDao, JDBC on weixinDs).
create table if not exists T_WeixinQRCode (
	id int identity primary key,
	sceneId int,
	empCode varchar(50),
	empCnName varchar(100),
	empEnName varchar(100),
	empEmail varchar(200),
	cogocloudUrl varchar(500),
	ingdanUrl varchar(500),
	createTime datetime default getdate(),
	cogocloudQRCodePath varchar(500),
	ingdanQRCodePath varchar(500)
);
-- T_ProjectReportUser: users who get the project report mails (ProjectDao, native SQL).
create table if not exists T_ProjectReportUser (
	id int identity primary key,
	userId int,
	status int default 0
);
