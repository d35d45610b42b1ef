-- Tables of the expense claims that no entity maps (read and written with plain SQL by CostApprovalDao).
-- T_CostLimit: a user's monthly claim limit; the row with no userId is the default (ICostLimitService).
create table if not exists T_CostLimit (
	id int identity primary key,
	userId int,
	costLimit decimal(19,2) not null
);
-- T_BorrowMoney: money a user borrowed (positive) and the claims that paid it back (negative, costApprovalId).
create table if not exists T_BorrowMoney (
	id int identity primary key,
	userId int not null,
	money decimal(19,2) not null,
	costApprovalId int,
	createTime datetime default getdate()
);
-- T_CostTravelStandard: the travel limit of a role in a BU at a place (buId 0: any BU, placeId 0: other places).
create table if not exists T_CostTravelStandard (
	id int identity primary key,
	buId int not null,
	placeId int not null,
	roleId int,
	maxSum decimal(19,2) not null
);
