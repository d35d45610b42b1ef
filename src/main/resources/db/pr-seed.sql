-- Purchase requests and PR changes: the PR routes with their approvers (nodeUser is the approver's
-- e-mail), the CSR who imports PRs into the ERP (password "123456"), the ERP ledgers of the BUs, the menu, the
-- CSR's role, and PR 800 (approved and imported, its U8 purchase order is in erp-pr.sql) with two PR changes
-- waiting for the CT (800, 801). Explicit ids from 800.
-- Flow of type PR by product line PL-C: PM, CT, SCT (the node the PR lets choose to go straight to CSR), VP, CSR;
-- agent purchasing (condition6 Y) goes SCT then CSR.
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser, productLine) values ('PR', 'pr', 1, 'pm', 'PM审批', 'pm.a@corp.example', 'PL-C');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser, productLine) values ('PR', 'pr', 2, 'ct', 'CT审批', 'ct.a@corp.example', 'PL-C');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser, productLine) values ('PR', 'pr', 3, 'sct', 'SCT审批', 'sct.a@corp.example', 'PL-C');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser, productLine) values ('PR', 'pr', 4, 'vp', 'VP审批', 'vp.sz@corp.example', 'PL-C');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser, productLine) values ('PR', 'pr', 5, 'csr', '导入ERP', 'csr.a@corp.example', 'PL-C');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser, condition6) values ('PR', 'agent', 1, 'sct', 'SCT审批', 'sct.a@corp.example', 'Y');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser, condition6) values ('PR', 'agent', 2, 'csr', '导入ERP', 'csr.a@corp.example', 'Y');

insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('钱七', '钱七', 'Qian Qi', 'csr.a@corp.example', 'e10adc3949ba59abbe56e057f20f883e', '深圳', '采购部', '深圳', 'E0801', null, 'qianqi', 'qianqi', 0, null, (select id from T_Bu where name = '电子元器件事业部'));

insert into T_BuLedger (buId, ledger) select id, '522' from T_Bu where name = '电子元器件事业部';
insert into T_BuLedger (buId, ledger) select id, '825' from T_Bu where name = '供应链事业部';

insert into T_Function (parentId, name, level, sequence, url, systemId) values (null, '新建PR单', 1, 20, '/approval/pr_index', (select id from T_System where name = '办公系统'));
insert into T_Function (parentId, name, level, sequence, url, systemId) values (null, 'PR单', 1, 21, '/approval/pr_allApproval', (select id from T_System where name = '办公系统'));
insert into T_Function (parentId, name, level, sequence, url, systemId) values (null, '采购计划', 1, 22, '/approval/pr_plan', (select id from T_System where name = '办公系统'));
insert into T_Function (parentId, name, level, sequence, url, systemId) values (null, 'PR单待CSR提交', 1, 23, '/approval/pr_penddingCsrApproval', (select id from T_System where name = '办公系统'));
insert into T_ReRoleFunction (roleId, funId) select r.id, f.id from T_Role r, T_Function f where r.code in ('employee', 'superManager')
	and f.url in ('/approval/pr_index', '/approval/pr_allApproval', '/approval/pr_plan', '/approval/pr_penddingCsrApproval');
insert into T_ReUserRole (userId, roleId) select u.id, r.id from T_User u, T_Role r where u.userMail = 'csr.a@corp.example' and r.code = 'employee';

-- PR 800 of 张三: approved, imported into ledger 522 as purchase order T20240105103000000U2
insert into T_PrApprovalMain (id, prNo, buId, ledger, currencyCode, currencyName, totalQuantity, totalChangeQuantity, totalSum, prType, ctSelect,
	status, isErp, isDelete, createUserId, createUserName, createTime, updateTime)
select 800, 'PR202401001', u.buId, '', 'USD', '美元', 3000, 3000, 6200, 'N', 'sct', 'B', 0, 0, u.id, u.name,
	DATEADD(DAY, -31, CURRENT_TIMESTAMP), DATEADD(DAY, -30, CURRENT_TIMESTAMP) from T_User u where u.userMail = 'zhangsan@corp.example';
insert into T_PrApprovalDetail (id, prId, item, rowNo, sub_index, inventoryCode, productLineName, quantity, changeQuantity, unitPrice, taxUnitPrice, sum,
	expectDate, closed, lack, ncnr, stop, ledger, personCode, personName, erpVendorCode, erpVendorName, cogobuyPoNo, maker, procurementType)
values (800, 800, '10', 1, 0, 'AD8628ARTZ', 'PL-C', 2000, 2000, 1.5, 1.5, 3000, DATEADD(DAY, 30, CURRENT_DATE), 0, 0, 0, 0, '522', 'S101', '钱七',
	'ADIHK1', 'Analog Devices (Hong Kong) Ltd', 'T20240105103000000U2', '钱七', '普通采购');
insert into T_PrApprovalDetail (id, prId, item, rowNo, sub_index, inventoryCode, productLineName, quantity, changeQuantity, unitPrice, taxUnitPrice, sum,
	expectDate, closed, lack, ncnr, stop, ledger, personCode, personName, erpVendorCode, erpVendorName, cogobuyPoNo, maker, procurementType)
values (801, 800, '20', 2, 1, 'ADUM1201ARZ', 'PL-C', 1000, 1000, 3.2, 3.2, 3200, DATEADD(DAY, 30, CURRENT_DATE), 0, 0, 0, 0, '522', 'S101', '钱七',
	'ADIHK1', 'Analog Devices (Hong Kong) Ltd', 'T20240105103000000U2', '钱七', '普通采购');

insert into T_FlowApprovalProcess (parent, parentId, typeCode, subCode, approvalStatus, notes, flag, approvalIndex, approvalUserId, isApproval, isCurrent,
	createTime, approvalTime, preApprovalTime)
select 'T_PrApprovalMain', 800, 'PR', 'pr', n.code, n.name, n.flag, n.idx, u.id, 1, n.cur, DATEADD(DAY, -31, CURRENT_TIMESTAMP),
	DATEADD(DAY, n.idx - 37, CURRENT_TIMESTAMP), DATEADD(DAY, n.idx - 38, CURRENT_TIMESTAMP)
from (values ('start', '提交申请', 'S', 1, 'zhangsan@corp.example', 0), ('pm', 'PM审批', 'N', 2, 'pm.a@corp.example', 0),
	('ct', 'CT审批', 'N', 3, 'ct.a@corp.example', 0), ('sct', 'SCT审批', 'N', 4, 'sct.a@corp.example', 0), ('vp', 'VP审批', 'N', 5, 'vp.sz@corp.example', 0),
	('csr', '导入ERP', 'N', 6, 'csr.a@corp.example', 0), ('done', '审批完成', 'E', 7, null, 1)) n(code, name, flag, idx, mail, cur)
left join T_User u on u.userMail = n.mail;

-- PR changes 800 (AD8628ARTZ 2000 -> 2500) and 801 (ADUM1201ARZ 1000 -> 800) of PR 800, at the CT node (the node that
-- may send a change straight to CSR); then SCT, CSR
insert into T_PrChangeApprovalMain (id, changeNo, prId, prNo, ledger, ctSelect, remark, isDelete, createUserId, createUserName, createTime, updateTime)
select 800, 'PRC202402001', 800, 'PR202401001', '522', 'ct', '客户追加订单', 0, id, name, DATEADD(DAY, -1, CURRENT_TIMESTAMP), DATEADD(DAY, -1, CURRENT_TIMESTAMP)
	from T_User where userMail = 'zhangsan@corp.example';
insert into T_PrChangeApprovalMain (id, changeNo, prId, prNo, ledger, ctSelect, remark, isDelete, createUserId, createUserName, createTime, updateTime)
select 801, 'PRC202402002', 800, 'PR202401001', '522', 'ct', '客户减少用量', 0, id, name, CURRENT_TIMESTAMP, CURRENT_TIMESTAMP
	from T_User where userMail = 'zhangsan@corp.example';
insert into T_PrChangeApprovalDetail (id, changeId, prDetailId, inventoryCode, quantity, changeQuantity) values (800, 800, 800, 'AD8628ARTZ', 2000, 2500);
insert into T_PrChangeApprovalDetail (id, changeId, prDetailId, inventoryCode, quantity, changeQuantity) values (801, 801, 801, 'ADUM1201ARZ', 1000, 800);

insert into T_FlowApprovalProcess (parent, parentId, typeCode, subCode, approvalStatus, notes, flag, approvalIndex, approvalUserId, isApproval, isCurrent,
	createTime, approvalTime, preApprovalTime)
select 'T_PrChangeApprovalMain', c.id, 'PRCHANGE', 'def', n.code, n.name, n.flag, n.idx, u.id, n.approved, n.cur, c.createTime,
	case when n.approved = 1 then c.createTime end, case when n.cur = 1 then c.createTime end
from T_PrChangeApprovalMain c
join (values ('start', '提交申请', 'S', 1, 'zhangsan@corp.example', 1, 0), ('ct', 'CT审批', 'N', 2, 'ct.a@corp.example', 0, 1),
	('sct', 'SCT审批', 'N', 3, 'sct.a@corp.example', 0, 0), ('csr', '导入ERP', 'N', 4, 'csr.a@corp.example', 0, 0),
	('done', '审批完成', 'E', 5, null, 0, 0)) n(code, name, flag, idx, mail, approved, cur) on 1 = 1
left join T_User u on u.userMail = n.mail
where c.id in (800, 801);
