-- Sales orders: the order flow's approvers, the menu, price strategies and price library of ledger 522
-- (its ERP masters are in erp-salesorder.sql), and one order handed over by cogobuy for follow-up.
-- A second PM (password "123456"): PL-B's products.
insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('产品经理B', 'PM-B', 'PM B', 'pm.b@corp.example', 'e10adc3949ba59abbe56e057f20f883e', '深圳', '销售一部', '深圳', 'E0109', null, 'pmb', 'pmb', 0, null, null);

-- Flow of type S_ORDER by product line: the PMs of the order's product lines, then their CTs (one node each,
-- every approver of a node approves). Orders of other product lines take the default route.
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser, productLine) values ('S_ORDER', 'so', 1, 'PM', 'PM审批', 'pm.a@corp.example', 'PL-A');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser, productLine) values ('S_ORDER', 'so', 1, 'PM', 'PM审批', 'pm.b@corp.example', 'PL-B');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser, productLine) values ('S_ORDER', 'so', 2, 'CT', 'CT审批', 'ct.a@corp.example', 'PL-A');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser, productLine) values ('S_ORDER', 'so', 2, 'CT', 'CT审批', 'sct.a@corp.example', 'PL-B');

-- the approvers' WeChat accounts, for the approval pushes
insert into t_WeixinBind (weixinId, bindMail, nickName, groupName, userName, isDelete, isSubscribe) values ('wx-pma', 'pm.a@corp.example', 'PM阿明', 'pm', '产品经理', 0, 1);
insert into t_WeixinBind (weixinId, bindMail, nickName, groupName, userName, isDelete, isSubscribe) values ('wx-pmb', 'pm.b@corp.example', 'PM阿斌', 'pm', '产品经理B', 0, 1);
insert into t_WeixinBind (weixinId, bindMail, nickName, groupName, userName, isDelete, isSubscribe) values ('wx-cta', 'ct.a@corp.example', 'CT小陈', 'finance', '财务控制', 0, 1);
insert into t_WeixinBind (weixinId, bindMail, nickName, groupName, userName, isDelete, isSubscribe) values ('wx-scta', 'sct.a@corp.example', 'SCT老孙', 'finance', '高级财务控制', 0, 1);

insert into T_Function (parentId, name, level, sequence, url, systemId) values (null, '新建销售订单', 1, 10, '/approval/salesOrder_index', (select id from T_System where name = '办公系统'));
insert into T_Function (parentId, name, level, sequence, url, systemId) values (null, '销售订单', 1, 11, '/approval/salesOrder_allApproval', (select id from T_System where name = '办公系统'));
insert into T_ReRoleFunction (roleId, funId) select r.id, f.id from T_Role r, T_Function f where r.code = 'employee' and f.url in ('/approval/salesOrder_index', '/approval/salesOrder_allApproval');

-- lowest prices by part number and currency; the latest PM costs
insert into T_SalesOrderTactics (inventoryCode, currencyCode, minPrice, remark) values ('TPS54331DR', 'HKD', 3.2, '标准最低价');
insert into T_SalesOrderTactics (inventoryCode, currencyCode, minPrice, remark) values ('TPS54331DR', 'USD', 0.41, '标准最低价');
insert into T_SalesOrderTactics (inventoryCode, currencyCode, minPrice, remark) values ('ADS1115IDGSR', 'HKD', 12.5, '标准最低价');
insert into T_SalesOrderCostprice (ledger, customerCode, customerName, inventoryCode, price, currencyName, createusermail, createusername, createTime)
values ('522', 'C5001', '客户A', 'TPS54331DR', 0.3, 'USD', 'pm.a@corp.example', '产品经理', DATEADD(DAY, -30, CURRENT_TIMESTAMP));

-- cogobuy order 9001 of 客户A, waiting for 张三 to follow it up (salesOrder_importForCogobuy?customerOrderId=9001)
insert into T_SalesOrder (purchaseOrderNo, ledger, customerCode, customerFullName, customerShortName, licensecode, currencyCode, currencyName,
	exchangeRate, personCode, personName, personEmail, depCode, saleTypeCode, status, isDelete, closed, isErp, customerOrderId, createTime, updateTime)
values ('CG9001', '522', 'C5001', '客户A', '客户A', 'L5001', 'HKD', '港币', 1, 'S001', '张三', 'zhangsan@corp.example', 'D01', '01', 'C', 0, 0, 0, 9001,
	CURRENT_TIMESTAMP, CURRENT_TIMESTAMP);
insert into T_SalesOrderDetail (salesOrderId, sub_index, item, inventoryCode, inventoryName, productLineName, quantity, unitPrice, taxSum, isDelete, closed)
select id, 0, '1', 'TPS54331DR', '降压转换器', 'PL-A', 5000, 3.5, 17500, 0, 0 from T_SalesOrder where customerOrderId = 9001;
