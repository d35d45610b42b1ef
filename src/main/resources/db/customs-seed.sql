-- Seed of the customs declarations: import and export companies per ledger, brokers, this month's
-- exchange rate, the items' customs data, the customs roles with a user each (the manager's CS role has
-- subordinates, so he sees every application; the applicant sees his own), the menu entries, and one
-- application already declared (order BG-SEED-0001, two lines, one a controlled good) for the day pages.
-- Passwords are MD5 ("123456"). The ERP rows (vouchers, CTB documents) are in stubs, db/erp-customs.sql.
insert into T_Company (name, isCustoms) values ('深圳博锐电子有限公司', 0);
insert into T_Company (name, isCustoms) values ('深圳前海博锐供应链有限公司', 0);
insert into T_Company (name, isCustoms) values ('香港博锐国际有限公司', 1);
insert into T_Company (name, isCustoms) values ('CTB Trading (HK) Ltd', 1);
insert into T_CustomsImportExport (ledger, importCompanyId, exportCompanyId)
select '522', i.id, e.id from T_Company i, T_Company e where i.name = '深圳博锐电子有限公司' and e.name = '香港博锐国际有限公司';
insert into T_CustomsImportExport (ledger, importCompanyId, exportCompanyId)
select '522', i.id, e.id from T_Company i, T_Company e where i.name = '深圳前海博锐供应链有限公司' and e.name = '香港博锐国际有限公司';
insert into T_CustomsImportExport (ledger, importCompanyId, exportCompanyId)
select '525', i.id, e.id from T_Company i, T_Company e where i.name = '深圳博锐电子有限公司' and e.name = 'CTB Trading (HK) Ltd';
insert into T_CustomsBroker (name) values ('深圳中联报关行');
insert into T_CustomsBroker (name) values ('前海通关服务有限公司');
insert into T_CustomsExchange (exchangeDate, rate) values (DATEADD(DAY, 1 - DAY(CURRENT_DATE), CURRENT_DATE), 7.1000);

insert into T_CustomsProductsInfo (inventoryCode, customsName, customsCode, productLine, isControl, eccn)
values ('XC7A35T-1CSG324C', '现场可编程门阵列', '8542399000', 'Xilinx', 1, '3A991.d');
insert into T_CustomsProductsInfo (inventoryCode, customsName, customsCode, productLine, isControl, eccn)
values ('AD9361BBCZ', '射频收发器', '8542399000', 'ADI', 1, '5A991.b');
insert into T_CustomsProductsInfo (inventoryCode, customsName, customsCode, productLine, isControl, eccn)
values ('LM358DR', '运算放大器', '8542339000', 'TI', 0, 'EAR99');
insert into T_InventoryClass (name) select 'Xilinx' where not exists (select 1 from T_InventoryClass where name = 'Xilinx');
insert into T_InventoryClass (name) select 'ADI' where not exists (select 1 from T_InventoryClass where name = 'ADI');
insert into T_InventoryClass (name) select 'TI' where not exists (select 1 from T_InventoryClass where name = 'TI');
insert into T_Inventory (partNo, inventoryClassId) select 'XC7A35T-1CSG324C', id from T_InventoryClass where name = 'Xilinx';
insert into T_Inventory (partNo, inventoryClassId) select 'AD9361BBCZ', id from T_InventoryClass where name = 'ADI';
insert into T_Inventory (partNo, inventoryClassId) select 'LM358DR', id from T_InventoryClass where name = 'TI';

insert into T_User (name, nickName, userMail, password, branch, dept, city, employeeNo, uid, isDelete, buId)
values ('周报关', '周报关', 'zhoubaoguan@corp.example', 'e10adc3949ba59abbe56e057f20f883e', '深圳', '关务部', '深圳', 'E0301', 'zhoubaoguan', 0, (select id from T_Bu where name = '电子元器件事业部'));
insert into T_User (name, nickName, userMail, password, branch, dept, city, employeeNo, uid, isDelete, buId)
values ('吴申请', '吴申请', 'wushenqing@corp.example', 'e10adc3949ba59abbe56e057f20f883e', '深圳', '销售一部', '深圳', 'E0302', 'wushenqing', 0, (select id from T_Bu where name = '电子元器件事业部'));
insert into T_Role (name, description, systemId, code, roleType, hasLowLevelRole)
values ('报关主管', '查看全部报关申请，报关', (select id from T_System where name = '办公系统'), 'customsManager', 'CS', '1');
insert into T_Role (name, description, systemId, code, roleType, hasLowLevelRole)
values ('报关申请人', '提交报关申请', (select id from T_System where name = '办公系统'), 'customsApplicant', 'CS', '0');
insert into T_ReUserRole (userId, roleId) select u.id, r.id from T_User u, T_Role r where u.userMail = 'zhoubaoguan@corp.example' and r.code in ('employee', 'customsManager');
insert into T_ReUserRole (userId, roleId) select u.id, r.id from T_User u, T_Role r where u.userMail = 'wushenqing@corp.example' and r.code in ('employee', 'customsApplicant');

insert into T_Function (parentId, name, level, sequence, url, systemId) values (null, '新建报关申请', 1, 30, '/admin/customsApply_customsApplyIndex', (select id from T_System where name = '办公系统'));
insert into T_Function (parentId, name, level, sequence, url, systemId) values (null, '转账凭证报关', 1, 31, '/admin/customsApply_customsHasList', (select id from T_System where name = '办公系统'));
insert into T_Function (parentId, name, level, sequence, url, systemId) values (null, 'CTB补单报关', 1, 32, '/admin/customsApply_customsHasListForCTB', (select id from T_System where name = '办公系统'));
insert into T_Function (parentId, name, level, sequence, url, systemId) values (null, '报关申请列表', 1, 33, '/admin/customsApply_customsApplyList', (select id from T_System where name = '办公系统'));
insert into T_Function (parentId, name, level, sequence, url, systemId) values (null, '报关价格确认', 1, 34, '/admin/customsApply_customApplyListPriceConfirm', (select id from T_System where name = '办公系统'));
insert into T_Function (parentId, name, level, sequence, url, systemId) values (null, '待报关汇总', 1, 35, '/admin/customsApply_customApplyCollectList', (select id from T_System where name = '办公系统'));
insert into T_Function (parentId, name, level, sequence, url, systemId) values (null, '报关单', 1, 36, '/admin/customsApply_customsOrderList', (select id from T_System where name = '办公系统'));
insert into T_Function (parentId, name, level, sequence, url, systemId) values (null, '报关日汇总', 1, 37, '/admin/customsApply_findCollect', (select id from T_System where name = '办公系统'));
insert into T_ReRoleFunction (roleId, funId) select r.id, f.id from T_Role r, T_Function f where r.code in ('superManager', 'customsManager') and f.url like '/admin/customsApply_%';
insert into T_ReRoleFunction (roleId, funId) select r.id, f.id from T_Role r, T_Function f where r.code = 'customsApplicant'
	and f.url in ('/admin/customsApply_customsApplyIndex', '/admin/customsApply_customsHasList', '/admin/customsApply_customsHasListForCTB', '/admin/customsApply_customsApplyList');

insert into T_CustomsApply (ledger, createUserId, createTime, isDelete)
select '522', id, '2025-12-01 09:00:00', 0 from T_User where userMail = 'wushenqing@corp.example';
insert into T_CustomsOrder (customsNo, createUserId, createTime)
select 'BG-SEED-0001', id, '2025-12-02 10:00:00' from T_User where userMail = 'zhoubaoguan@corp.example';
insert into T_CustomsApplyDetail (customsApplyId, importCompanyId, exportCompanyId, importCompanyName, exportCompanyName, ledger, inventoryCode,
	inventoryName, brand, productLine, customsProductLine, isControl, eccn, quantity, unitPrice, customsAmount, customsCode, createUserName,
	isCustoms, isDelete, isPriceConfirm, customsTime, customsOrderId)
select a.id, i.id, e.id, i.name, e.name, '522', 'XC7A35T-1CSG324C', 'Artix-7 FPGA', 'Xilinx', 'Xilinx', 'Xilinx', 1, '3A991.d', 10, 40, 400,
	'8542399000', '吴申请', 1, 0, 1, o.createTime, o.id
from T_CustomsApply a, T_Company i, T_Company e, T_CustomsOrder o
where a.transferNo is null and a.ledger = '522' and i.name = '深圳博锐电子有限公司' and e.name = '香港博锐国际有限公司' and o.customsNo = 'BG-SEED-0001';
insert into T_CustomsApplyDetail (customsApplyId, importCompanyId, exportCompanyId, importCompanyName, exportCompanyName, ledger, inventoryCode,
	inventoryName, brand, productLine, customsProductLine, isControl, eccn, quantity, unitPrice, customsAmount, customsCode, createUserName,
	isCustoms, isDelete, isPriceConfirm, customsTime, customsOrderId)
select a.id, i.id, e.id, i.name, e.name, '522', 'LM358DR', 'Dual Op Amp', 'TI', 'TI', 'TI', 0, 'EAR99', 2000, 0.12, 240,
	'8542339000', '吴申请', 1, 0, 1, o.createTime, o.id
from T_CustomsApply a, T_Company i, T_Company e, T_CustomsOrder o
where a.transferNo is null and a.ledger = '522' and i.name = '深圳博锐电子有限公司' and e.name = '香港博锐国际有限公司' and o.customsNo = 'BG-SEED-0001';
