-- Seed of project take-over (围取单) and return purchases, ids from 1200; it reads only core-data rows.
-- Users (password "123456"): the technical lead (pro_tec: the program list), the committee (pro_wyh: the chosen
-- program), the return-purchase PM and warehouse approvers.
insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('技术负责人', '技术负责人', 'Tech Lead', 'pro.tec@corp.example', 'e10adc3949ba59abbe56e057f20f883e', '深圳', '信息部', '深圳', 'E1200', null, 'protec', 'protec', 0, null, null);
insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('项目委员会', '项目委员会', 'Committee', 'pro.wyh@corp.example', 'e10adc3949ba59abbe56e057f20f883e', '深圳', '信息部', '深圳', 'E1201', null, 'prowyh', 'prowyh', 0, null, null);
insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('退货PM', '退货PM', 'Return PM', 'rp.pm@corp.example', 'e10adc3949ba59abbe56e057f20f883e', '深圳', '销售一部', '深圳', 'E1202', null, 'rppm', 'rppm', 0, null, null);
insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('仓库主管', '仓库主管', 'Warehouse', 'rp.wh@corp.example', 'e10adc3949ba59abbe56e057f20f883e', '深圳', '信息部', '深圳', 'E1203', null, 'rpwh', 'rpwh', 0, null, null);

-- project take-over route (type PROJECT, condition1 = system name, none here = every system): the department
-- head, the technical lead's programs, the committee's decision
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('PROJECT', 'def', 1, 'pro_def', '部门负责人审批', 'lisi@corp.example');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('PROJECT', 'def', 2, 'pro_tec', '技术方案', 'pro.tec@corp.example');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('PROJECT', 'def', 3, 'pro_wyh', '委员会决议', 'pro.wyh@corp.example');

-- the roles ProjectDao grants to the people of a project
insert into T_Role (name, description, systemId, code, roleType, hasLowLevelRole) values ('项目通知', '项目的通知、汇报、跟进人', null, 'projectNotice', null, '0');
insert into T_Role (name, description, systemId, code, roleType, hasLowLevelRole) values ('项目建设', '建设类项目的相关人', null, 'projectBuilding', null, '0');

-- return-purchase route (type RP, sub code def): the applicant (an employee), the PM, the warehouse, done
insert into T_Role (name, description, systemId, code, roleType, hasLowLevelRole) values ('退货PM审批', '退货审批的产品经理', null, 'returnPurchasePM', null, '0');
insert into T_Role (name, description, systemId, code, roleType, hasLowLevelRole) values ('退货仓库审批', '退货审批的仓库', null, 'returnPurchaseWarehouse', null, '0');
insert into T_ReUserRole (userId, roleId) select u.id, r.id from T_User u, T_Role r where u.userMail = 'rp.pm@corp.example' and r.code = 'returnPurchasePM';
insert into T_ReUserRole (userId, roleId) select u.id, r.id from T_User u, T_Role r where u.userMail = 'rp.wh@corp.example' and r.code = 'returnPurchaseWarehouse';
insert into T_ApprovalSubCode (typeCode, productLineId, buId, region, subCode) values ('RP', null, null, null, 'def');
insert into T_ApprovalStatus (id, approvalStatus, name, typeCode, subCode, nextStatusId, prevStatusId, flag, roleId, notes)
values (1200, 'rp_create', '申请人', 'RP', 'def', 1201, null, 'S', (select id from T_Role where code = 'employee'), '提交退货申请');
insert into T_ApprovalStatus (id, approvalStatus, name, typeCode, subCode, nextStatusId, prevStatusId, flag, roleId, notes)
values (1201, 'rp_pm', 'PM审批', 'RP', 'def', 1202, 1200, 'N', (select id from T_Role where code = 'returnPurchasePM'), 'PM审批');
insert into T_ApprovalStatus (id, approvalStatus, name, typeCode, subCode, nextStatusId, prevStatusId, flag, roleId, notes)
values (1202, 'rp_warehouse', '仓库收货', 'RP', 'def', 1203, 1201, 'N', (select id from T_Role where code = 'returnPurchaseWarehouse'), '仓库收货');
insert into T_ApprovalStatus (id, approvalStatus, name, typeCode, subCode, nextStatusId, prevStatusId, flag, roleId, notes)
values (1203, 'rp_done', '完成', 'RP', 'def', null, 1202, 'E', null, '完成');
-- the same route under the sub code the payment part's mail list (findStatus) gives business unit 1
insert into T_ApprovalStatus (id, approvalStatus, name, typeCode, subCode, nextStatusId, prevStatusId, flag, roleId, notes)
values (1204, 'rp_create', '申请人', 'RP', 'ssh_def', 1205, null, 'S', (select id from T_Role where code = 'employee'), '提交退货申请');
insert into T_ApprovalStatus (id, approvalStatus, name, typeCode, subCode, nextStatusId, prevStatusId, flag, roleId, notes)
values (1205, 'rp_pm', 'PM审批', 'RP', 'ssh_def', 1206, 1204, 'N', (select id from T_Role where code = 'returnPurchasePM'), 'PM审批');
insert into T_ApprovalStatus (id, approvalStatus, name, typeCode, subCode, nextStatusId, prevStatusId, flag, roleId, notes)
values (1206, 'rp_warehouse', '仓库收货', 'RP', 'ssh_def', 1207, 1205, 'N', (select id from T_Role where code = 'returnPurchaseWarehouse'), '仓库收货');
insert into T_ApprovalStatus (id, approvalStatus, name, typeCode, subCode, nextStatusId, prevStatusId, flag, roleId, notes)
values (1207, 'rp_done', '完成', 'RP', 'ssh_def', null, 1206, 'E', null, '完成');

insert into T_Function (parentId, name, level, sequence, url, systemId) values (null, '围取单', 1, 40, '/approval/project_index', null);
insert into T_Function (parentId, name, level, sequence, url, systemId) values (null, '退货申请', 1, 41, '/approval/returnPurchase_showCreate', null);
insert into T_ReRoleFunction (roleId, funId) select r.id, f.id from T_Role r, T_Function f
where r.code in ('superManager', 'employee') and f.url in ('/approval/project_index', '/approval/returnPurchase_showCreate');

-- what a return purchase shows: the customer, the parts' stock per warehouse, the customer's dispatches in the
-- last months and the open sales orders of the parts
insert into T_InventoryClass (id, name) values (1200, 'ST');
insert into T_Customer (id, customerCode, fullName, shortName, licensecode, updateTime)
values (1200, 'C1200', '深圳丙电子有限公司', '丙电子', '914403001200120012', current_timestamp);
insert into T_Warehouse (id, name, ledger) values (1200, '深圳仓', '147');
insert into T_Warehouse (id, name, ledger) values (1201, '香港仓', '522');
insert into T_Stock (inventoryCode, quantity, inQuantity, transInQuantity, outQuantity, transOutQuantity, warehouseId) values ('STM32F103C8T6', 800, 0, 0, 0, 0, 1200);
insert into T_Stock (inventoryCode, quantity, inQuantity, transInQuantity, outQuantity, transOutQuantity, warehouseId) values ('STM32F103C8T6', 200, 0, 0, 0, 0, 1201);
insert into T_Stock (inventoryCode, quantity, inQuantity, transInQuantity, outQuantity, transOutQuantity, warehouseId) values ('STM8S003F3P6', 5000, 0, 0, 0, 0, 1200);
insert into T_Dispatch (id, dispatchNumber, dispatchDate, status, customerId) values (1200, 'DN1200', dateadd('MONTH', -2, current_date), 1, 1200);
insert into T_Dispatch (id, dispatchNumber, dispatchDate, status, customerId) values (1201, 'DN1201', dateadd('MONTH', -1, current_date), 1, 1200);
insert into T_DispatchDetail (dispatchId, orderNo, inventoryCode, inventoryName, inventoryClassId, inventoryClassName, quantity, taxUnitPrice, taxSum, payment)
values (1200, 'SO1200', 'STM32F103C8T6', 'STM32 单片机', 1200, 'ST', 300, 8.5, 2550, 2550);
insert into T_DispatchDetail (dispatchId, orderNo, inventoryCode, inventoryName, inventoryClassId, inventoryClassName, quantity, taxUnitPrice, taxSum, payment)
values (1201, 'SO1200', 'STM32F103C8T6', 'STM32 单片机', 1200, 'ST', 200, 8.5, 1700, 1700);
insert into T_DispatchDetail (dispatchId, orderNo, inventoryCode, inventoryName, inventoryClassId, inventoryClassName, quantity, taxUnitPrice, taxSum, payment)
values (1201, 'SO1200', 'STM8S003F3P6', 'STM8 单片机', 1200, 'ST', 1000, 1.2, 1200, 1200);
insert into T_Order (id, saleOrderNo, invoiceDate, customerId) values (1200, 'SO1201', current_date, 1200);
insert into T_OrderDetail (orderId, partNo, partName, inventoryClassId, quantity, taxUnitPrice, taxSum, expectDate)
values (1200, 'STM32F103C8T6', 'STM32 单片机', 1200, 150, 8.5, 1275, dateadd('DAY', 20, current_date));
