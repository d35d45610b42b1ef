-- Tables of the WeChat part that no entity maps (read with plain SQL).
-- T_WeixinAccessToken: the WeChat access token the pushes use (weixinDs), kept fresh by the WeChat side.
create table if not exists T_WeixinAccessToken (accessToken varchar(512), updateTime datetime default getdate());
-- groups of WeChat users, the programs (rights) a group may have and the group of each WeChat user
create table if not exists WeixinGroups (GroupId int primary key, GroupName varchar(60), GroupDesc varchar(200));
create table if not exists WeixinSystemProgram (ProgramId varchar(30) primary key, ProgramDesc varchar(200));
create table if not exists WeixinGroupProgram (AutoId int identity primary key, GroupName varchar(60), ProgramId varchar(30));
create table if not exists WeixinUserGroup (WeixinId varchar(100) primary key, GroupId int);
