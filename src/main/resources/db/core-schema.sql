-- Tables of the sign-in part that no entity maps (read and written with plain SQL).
-- T_WeixinApproInfo: one-time access tokens the WeChat side writes for a bound e-mail; the mobile pages
-- sign in with ?uuid= (WeiXinUserLoginInterceptor, WeixinApproInfoDao on weixinDs).
create table if not exists T_WeixinApproInfo (
	id int identity primary key,
	uuid varchar(64) not null,
	bindEmail varchar(200),
	isUse int default 0,
	createTime datetime default getdate()
);
