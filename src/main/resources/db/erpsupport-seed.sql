-- Seed of the ERP support part: the ledgers of the material-price page and the menu entries
-- of its pages, granted to the super manager (the ERP rows are in stubs, db/erp-erpsupport.sql).
insert into T_Ledger (ledger, name) values ('147', '上海147账套');
insert into T_Ledger (ledger, name) values ('522', '香港522账套');

insert into T_Function (parentId, name, level, sequence, url, systemId) values (null, 'CRM日报', 1, 20, '/erpsupport/crmReport', (select id from T_System where name = '办公系统'));
insert into T_Function (parentId, name, level, sequence, url, systemId) values (null, '回款预测', 1, 21, '/erpsupport/custArForcast_find', (select id from T_System where name = '办公系统'));
insert into T_Function (parentId, name, level, sequence, url, systemId) values (null, '采购订单导出', 1, 22, '/erpsupport/erpSupport_exportPurchaseOrder', (select id from T_System where name = '办公系统'));
insert into T_Function (parentId, name, level, sequence, url, systemId) values (null, 'U8单据锁定', 1, 23, '/erpsupport/erpTool_findLockvouch', (select id from T_System where name = '办公系统'));
insert into T_Function (parentId, name, level, sequence, url, systemId) values (null, '物料价格', 1, 24, '/erpsupport/materialprice_execute', (select id from T_System where name = '办公系统'));
insert into T_ReRoleFunction (roleId, funId) select r.id, f.id from T_Role r, T_Function f where r.code = 'superManager' and f.url like '/erpsupport/%';
