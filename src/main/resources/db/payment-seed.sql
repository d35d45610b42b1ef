-- Seed of the payments and vendor stock. Ids from 500. A payment's vendor is a product line (the
-- vendor ids are the inventory class ids the users have rights to). It reads no other part's rows but the super
-- manager role's, so it runs in any order.
insert into T_InventoryClass (id, name) values (500, 'Microchip');
insert into T_InventoryClass (id, name) values (501, 'NXP');
insert into T_Vendor (id, name) values (500, 'Microchip');
insert into T_Vendor (id, name) values (501, 'NXP');
insert into T_Bu (id, name) values (500, '供应链事业部');

-- the buyer who asks for the payments and the approvers (password "123456"): the product line's PM and finance;
-- the supply-chain finance route
-- (ApprovalServiceImpl.buildAsListForScf) names its controller, GM and finance by these e-mails
insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('孙七', '孙七', 'Sun Qi', 'sunqi@corp.example', 'e10adc3949ba59abbe56e057f20f883e', '深圳', '采购部', '深圳', 'E0500', null, 'sunqi', 'sunqi', 0, null, null);
insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('付款PM', '付款PM', 'Payment PM', 'pay.pm@corp.example', 'e10adc3949ba59abbe56e057f20f883e', '深圳', '销售一部', '深圳', 'E0501', null, 'paypm', 'paypm', 0, null, null);
insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('付款财务', '付款财务', 'Payment Finance', 'pay.finance@corp.example', 'e10adc3949ba59abbe56e057f20f883e', '深圳', '信息部', '深圳', 'E0502', null, 'payfinance', 'payfinance', 0, null, null);
insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('供应链Controller', '供应链Controller', 'SCF Controller', 'controller@approval.example', 'e10adc3949ba59abbe56e057f20f883e', '深圳', '信息部', '深圳', 'E0503', null, 'scfct', 'scfct', 0, null, null);
insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('供应链GM', '供应链GM', 'SCF GM', 'gm@approval.example', 'e10adc3949ba59abbe56e057f20f883e', '深圳', '信息部', '深圳', 'E0504', null, 'scfgm', 'scfgm', 0, null, null);
insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('供应链财务', '供应链财务', 'SCF Finance', 'finance@approval.example', 'e10adc3949ba59abbe56e057f20f883e', '深圳', '信息部', '深圳', 'E0505', null, 'scffin', 'scffin', 0, null, null);

insert into T_Role (name, description, systemId, code, roleType, hasLowLevelRole) values ('付款PM审批', '付款审批的产品线PM', null, 'paymentPM', null, '0');
insert into T_Role (name, description, systemId, code, roleType, hasLowLevelRole) values ('付款财务审批', '付款审批的财务', null, 'paymentFinance', null, '0');
insert into T_ReUserRole (userId, roleId) select u.id, r.id from T_User u, T_Role r where u.userMail = 'pay.pm@corp.example' and r.code = 'paymentPM';
insert into T_ReUserRole (userId, roleId) select u.id, r.id from T_User u, T_Role r where u.userMail = 'pay.finance@corp.example' and r.code = 'paymentFinance';
insert into T_ReUserInventoryClass (userId, inventoryClassId) select u.id, c.id from T_User u, T_InventoryClass c
where u.userMail in ('sunqi@corp.example', 'pay.pm@corp.example', 'pay.finance@corp.example') and c.id in (500, 501);

insert into T_Function (parentId, name, level, sequence, url, systemId) values (null, '付款审批', 1, 30, '/payment/payment_index', null);
insert into T_Function (parentId, name, level, sequence, url, systemId) values (null, '供应商库存', 1, 31, '/payment/stock_vendor', null);
insert into T_ReRoleFunction (roleId, funId) select r.id, f.id from T_Role r, T_Function f where r.code in ('superManager', 'paymentPM', 'paymentFinance') and f.url like '/payment/%';

-- the payment route (type PMT, sub code def): the applicant, the product line's PM, finance pays, done
insert into T_ApprovalSubCode (typeCode, productLineId, buId, region, subCode) values ('PMT', null, null, null, 'def');
insert into T_ApprovalStatus (id, approvalStatus, name, typeCode, subCode, nextStatusId, prevStatusId, flag, roleId, notes)
values (500, 'payment_cs', '申请人', 'PMT', 'def', 501, null, 'S', null, '创建付款单');
insert into T_ApprovalStatus (id, approvalStatus, name, typeCode, subCode, nextStatusId, prevStatusId, flag, roleId, notes)
values (501, 'payment_pm', 'PM审批', 'PMT', 'def', 502, 500, 'N', (select id from T_Role where code = 'paymentPM'), 'PM审批');
insert into T_ApprovalStatus (id, approvalStatus, name, typeCode, subCode, nextStatusId, prevStatusId, flag, roleId, notes)
values (502, 'payment_finance', '财务付款', 'PMT', 'def', 503, 501, 'N', (select id from T_Role where code = 'paymentFinance'), '财务付款');
insert into T_ApprovalStatus (id, approvalStatus, name, typeCode, subCode, nextStatusId, prevStatusId, flag, roleId, notes)
values (503, 'payment_done', '完成', 'PMT', 'def', null, 502, 'E', null, '完成');

-- two payments of 孙七 waiting for the PM, each with its approval rows (one row per approver of a step)
insert into T_Payment (id, paymentName, ledger, bussinessUnitId, inventoryClassId, vendorId, type, status, subCode, approvalUsers, userId,
	createTime, updateTime, dateForecast, vendorBankName, bankAccount, bankName, paymentType, productName, quantity, currency, unitprice,
	sumprice, notes, payCompanyName, departMaster, needBankBill, isDelete)
select 500, 'Microchip 五月货款', '147', 500, 500, 500, 'N', 'N', 'def', '孙七', id,
	dateadd('DAY', -2, current_timestamp), dateadd('DAY', -2, current_timestamp), dateadd('DAY', 5, current_date), '微芯科技(香港)有限公司',
	'012-345-678901', '汇丰银行香港分行', '电汇', 'PIC16F877A-I/P', '10000', '美元', 1.25, 12500.00, '五月到货', '上海147公司', '王经理', '1', 0
from T_User where userMail = 'sunqi@corp.example';
insert into T_Payment (id, paymentName, ledger, bussinessUnitId, inventoryClassId, vendorId, type, status, subCode, approvalUsers, userId,
	createTime, updateTime, dateForecast, vendorBankName, bankAccount, bankName, paymentType, productName, quantity, currency, unitprice,
	sumprice, notes, payCompanyName, departMaster, needBankBill, isDelete)
select 501, 'NXP 预付款', '522', 500, 501, 501, 'N', 'N', 'def', '孙七', id,
	dateadd('DAY', -1, current_timestamp), dateadd('DAY', -1, current_timestamp), dateadd('DAY', 3, current_date), '恩智浦半导体(上海)有限公司',
	'6222-0210-0000-1234', '中国银行上海分行', '支票', 'LPC1768FBD100', '2000', '人民币', 45.00, 90000.00, '预付30%', '香港522公司', '王经理', '0', 0
from T_User where userMail = 'sunqi@corp.example';
insert into T_ApprovalProductLine (paymentId, productLineId, productLine, approvaled) values (500, 500, 'Microchip', '0');
insert into T_ApprovalProductLine (paymentId, productLineId, productLine, approvaled) values (501, 501, 'NXP', '0');

insert into T_Approval (parent, parentId, apprIndex, isCurrent, approvaled, approvalTime, approvalStatusId, flag, approvalUserId, createTime, notes, status, statusKey, subCode, typeCode, userRoleId, onlyView)
select 'T_Payment', p.id, 1, '0', '1', p.createTime, 500, 'S', u.id, p.createTime, '创建付款单', 'N', 'payment_cs', 'def', 'PMT', null, '0'
from T_Payment p, T_User u where p.id in (500, 501) and u.userMail = 'sunqi@corp.example';
insert into T_Approval (parent, parentId, apprIndex, isCurrent, approvaled, approvalTime, approvalStatusId, flag, approvalUserId, createTime, notes, status, statusKey, subCode, typeCode, userRoleId, onlyView)
select 'T_Payment', p.id, 2, '1', '0', null, 501, 'N', u.id, p.createTime, 'PM审批', 'N', 'payment_pm', 'def', 'PMT', (select id from T_Role where code = 'paymentPM'), '0'
from T_Payment p, T_User u where p.id in (500, 501) and u.userMail = 'pay.pm@corp.example';
insert into T_Approval (parent, parentId, apprIndex, isCurrent, approvaled, approvalTime, approvalStatusId, flag, approvalUserId, createTime, notes, status, statusKey, subCode, typeCode, userRoleId, onlyView)
select 'T_Payment', p.id, 3, '0', '0', null, 502, 'N', u.id, p.createTime, '财务付款', 'N', 'payment_finance', 'def', 'PMT', (select id from T_Role where code = 'paymentFinance'), '0'
from T_Payment p, T_User u where p.id in (500, 501) and u.userMail = 'pay.finance@corp.example';
insert into T_Approval (parent, parentId, apprIndex, isCurrent, approvaled, approvalTime, approvalStatusId, flag, approvalUserId, createTime, notes, status, statusKey, subCode, typeCode, userRoleId, onlyView)
select 'T_Payment', p.id, 4, '0', '0', null, 503, 'E', null, p.createTime, '完成', 'N', 'payment_done', 'def', 'PMT', null, '0'
from T_Payment p where p.id in (500, 501);
insert into T_ApprovalLog (parent, parentId, action, notes, approvalUserId, approvalTime, statusId)
select 'T_Payment', p.id, 'done', '创建付款审批', p.userId, p.createTime, 500 from T_Payment p where p.id in (500, 501);

-- the vendors' invoiced stock (the view V_Stock) and the stock of those parts in the warehouses
insert into V_Stock (vendorId, vendorName, invoiceDate, inventoryCode, batchNo, warehouseName, quantity) values (500, 'Microchip', '2024-05-06', 'PIC16F877A-I/P', 'MC2405A', '深圳仓', 6000);
insert into V_Stock (vendorId, vendorName, invoiceDate, inventoryCode, batchNo, warehouseName, quantity) values (500, 'Microchip', '2024-05-20', 'PIC16F877A-I/P', 'MC2405B', '香港仓', 4000);
insert into V_Stock (vendorId, vendorName, invoiceDate, inventoryCode, batchNo, warehouseName, quantity) values (500, 'Microchip', '2024-06-03', 'ATMEGA328P-AU', 'MC2406A', '深圳仓', 2500);
insert into V_Stock (vendorId, vendorName, invoiceDate, inventoryCode, batchNo, warehouseName, quantity) values (501, 'NXP', '2024-05-15', 'LPC1768FBD100', 'NX2405A', '上海仓', 2000);
insert into T_Stock (inventoryCode, quantity, inQuantity, transInQuantity, outQuantity, transOutQuantity) values ('PIC16F877A-I/P', 5000, 10000, 0, 7000, 500);
insert into T_Stock (inventoryCode, quantity, inQuantity, transInQuantity, outQuantity, transOutQuantity) values ('PIC16F877A-I/P', 1000, 0, 500, 0, 0);
insert into T_Stock (inventoryCode, quantity, inQuantity, transInQuantity, outQuantity, transOutQuantity) values ('ATMEGA328P-AU', 0, 2500, 0, 500, 0);
insert into T_Stock (inventoryCode, quantity, inQuantity, transInQuantity, outQuantity, transOutQuantity) values ('LPC1768FBD100', 300, 2000, 0, 1200, 0);

-- the payments' parts (prices and quantities stored times 1000) and the ERP inbound records they pay
insert into T_PaymentInventory (paymentId, inventoryCode, priceIn, priceOut, sellNum, stockNum, paymentNum, paymentSum) values (500, 'PIC16F877A-I/P', 1250, 1600, 8000000, 9000000, 10000000, 12500000);
insert into T_PaymentInventory (paymentId, inventoryCode, priceIn, priceOut, sellNum, stockNum, paymentNum, paymentSum) values (501, 'LPC1768FBD100', 45000, 52000, 1500000, 1100000, 2000000, 90000000);
insert into T_PayRecord (paymentId, ledger, recordCode) values (500, '147', 'RK2405200001');
insert into T_PayRecord (paymentId, ledger, recordCode) values (501, '522', 'RK2405150001');
