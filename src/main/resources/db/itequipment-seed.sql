-- IT equipment requests: the equipment types of the request form (T_MasterData type 1). Its route and
-- approvers (type ITEQUIPMENT) are in approval-seed.sql.
insert into T_MasterData (type, name) values (1, '台式电脑');
insert into T_MasterData (type, name) values (1, '笔记本电脑');
insert into T_MasterData (type, name) values (1, '显示器');
insert into T_MasterData (type, name) values (1, '打印机');
