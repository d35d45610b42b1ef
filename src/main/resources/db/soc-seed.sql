-- Sales order changes: an approved order of 张三 (客户A, ledger 522) that can be changed (its U8 copy, row 1
-- partly shipped, is in erp-soc.sql) with its finished flow, and the menu. A change takes the order
-- flow's route (type S_ORDER by product line, salesorder-seed.sql): its PMs, then its CTs; "只需PM审批" keeps
-- the PM node alone.
insert into T_SalesOrder (id, salesOrderNo, purchaseOrderNo, ledger, customerCode, customerFullName, customerShortName, licensecode, saleTypeCode,
	currencyCode, currencyName, exchangeRate, personCode, personName, personEmail, depCode, payTypeCode, status, isDelete, closed, isErp,
	totalQuantity, totalTaxSum, totalSum, createUserName, verifyUserName, createTime, updateTime)
values (1000, 'SO202401001', 'PO-SOC-1000', '522', 'C5001', '客户A', '客户A', 'L5001', '01', 'HKD', '港币', 1, 'S001', '张三',
	'zhangsan@corp.example', 'D01', '01', 'B', 0, 0, 1, 1200, 6200, 6200, '张三', 'scta', DATEADD(DAY, -10, CURRENT_TIMESTAMP), DATEADD(DAY, -9, CURRENT_TIMESTAMP));
insert into T_SalesOrderDetail (id, salesOrderId, salesOrderNo, sub_index, item, inventoryCode, inventoryName, productLineName, quantity, unitPrice,
	taxSum, sum, minMargin, expectDate, isDelete, closed)
values (1000, 1000, 'SO202401001', 0, '1', 'TPS54331DR', '降压转换器', 'PL-A', 1000, 3.6, 3600, 3600, 8, DATEADD(DAY, 30, CURRENT_DATE), 0, 0);
insert into T_SalesOrderDetail (id, salesOrderId, salesOrderNo, sub_index, item, inventoryCode, inventoryName, productLineName, quantity, unitPrice,
	taxSum, sum, minMargin, expectDate, isDelete, closed)
values (1001, 1000, 'SO202401001', 1, '2', 'ADS1115IDGSR', '16位ADC', 'PL-B', 200, 13, 2600, 2600, 10, DATEADD(DAY, 30, CURRENT_DATE), 0, 0);-- its finished flow: 张三 submitted it, the PMs and CTs of PL-A and PL-B approved it
insert into T_FlowApprovalProcess (parent, parentId, typeCode, subCode, approvalStatus, notes, flag, approvalIndex, approvalUserId, isApproval, createTime, approvalTime, preApprovalTime, isCurrent)
select 'T_SalesOrder', 1000, 'S_ORDER', 'so', 'start', '提交申请', 'S', 1, id, 1, DATEADD(DAY, -10, CURRENT_TIMESTAMP), DATEADD(DAY, -10, CURRENT_TIMESTAMP), null, 0
from T_User where userMail = 'zhangsan@corp.example';
insert into T_FlowApprovalProcess (parent, parentId, typeCode, subCode, approvalStatus, notes, flag, approvalIndex, approvalUserId, isApproval, createTime, approvalTime, preApprovalTime, isCurrent)
select 'T_SalesOrder', 1000, 'S_ORDER', 'so', n.nodeCode, n.nodeName, 'N', cast(n.nodeSort as int) + 1, u.id, 1, DATEADD(DAY, -10, CURRENT_TIMESTAMP),
	DATEADD(DAY, -9, CURRENT_TIMESTAMP), DATEADD(DAY, -10, CURRENT_TIMESTAMP), 0
from T_ApprovalNode n, T_User u where n.type = 'S_ORDER' and n.subCode = 'so' and u.userMail = n.nodeUser;
insert into T_FlowApprovalProcess (parent, parentId, typeCode, subCode, approvalStatus, notes, flag, approvalIndex, approvalUserId, isApproval, createTime, approvalTime, preApprovalTime, isCurrent)
values ('T_SalesOrder', 1000, 'S_ORDER', 'so', 'done', '审批完成', 'E', 4, null, 1, DATEADD(DAY, -10, CURRENT_TIMESTAMP), DATEADD(DAY, -9, CURRENT_TIMESTAMP), DATEADD(DAY, -9, CURRENT_TIMESTAMP), 1);

insert into T_Function (parentId, name, level, sequence, url, systemId) values (null, '销售订单变更', 1, 12, '/approval/changeOrder_index', (select id from T_System where name = '办公系统'));
insert into T_Function (parentId, name, level, sequence, url, systemId) values (null, '订单变更单', 1, 13, '/approval/changeOrder_allApproval', (select id from T_System where name = '办公系统'));
insert into T_ReRoleFunction (roleId, funId) select r.id, f.id from T_Role r, T_Function f where r.code = 'employee' and f.url in ('/approval/changeOrder_index', '/approval/changeOrder_allApproval');

