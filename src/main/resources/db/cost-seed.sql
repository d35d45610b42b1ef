-- Seed of the expense claims, over-cost requests, air-ticket costs and budget plans; explicit ids from 600.
-- The seeded requests and their flow rows name only users of core-data.sql (zhangsan, lisi) and the two below.
-- Approvers (password "123456"): the cost assistant and the finance checker.
insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('费用助理', '费用助理', 'Cost Assistant', 'cost.assistant@corp.example', 'e10adc3949ba59abbe56e057f20f883e', '深圳', '销售一部', '深圳', 'E0601', null, 'costassistant', 'costassistant', 0, null, null);
insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('财务审核', '财务审核', 'Cost Finance', 'cost.finance@corp.example', 'e10adc3949ba59abbe56e057f20f883e', '深圳', '财务部', '深圳', 'E0602', null, 'costfinance', 'costfinance', 0, null, null);

-- Flow nodes (FlowApprovalServiceImpl.findFap; same nodeSort = one node).
-- Expense claims (findFapForCost): the assistant, the department head, finance (cost_finance).
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('COST', 'def', 1, 'cost_assistan', '助理审核', 'cost.assistant@corp.example');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('COST', 'def', 2, 'cost_dept', '部门负责人审批', 'lisi@corp.example');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('COST', 'def', 3, 'cost_finance', '财务审核', 'cost.finance@corp.example');
-- Over-cost requests: the department head, finance.
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('OVERCOST', 'def', 1, 'overcost_dept', '部门负责人审批', 'lisi@corp.example');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('OVERCOST', 'def', 2, 'overcost_finance', '财务审核', 'cost.finance@corp.example');
-- Budget plans (the person in charge, "project_check", comes first): the department head, finance.
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('BUDGETPLAN', 'def', 1, 'budget_dept', '部门负责人审批', 'lisi@corp.example');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('BUDGETPLAN', 'def', 2, 'budget_finance', '财务审批', 'cost.finance@corp.example');

-- Claim limits (default 5000 a month, zhangsan 3000), a loan of zhangsan, the travel limit.
insert into T_CostLimit (userId, costLimit) values (null, 5000);
insert into T_CostLimit (userId, costLimit) select id, 3000 from T_User where userMail = 'zhangsan@corp.example';
insert into T_BorrowMoney (userId, money) select id, 2000 from T_User where userMail = 'zhangsan@corp.example';
insert into T_CostTravelStandard (buId, placeId, roleId, maxSum) values (0, 0, null, 500);

-- Budget plan types, their uses (department cost types), regions.
insert into T_BudgetTypeSet (id, name) values (600, '市场推广');
insert into T_BudgetTypeSet (id, name) values (601, '研发项目');
insert into T_DepartmentCostType (name, typeId) values ('展会费', 600);
insert into T_DepartmentCostType (name, typeId) values ('广告费', 600);
insert into T_DepartmentCostType (name, typeId) values ('样品费', 601);
insert into T_DepartmentCostType (name, typeId) values ('测试费', 601);
insert into T_Region (name) values ('华南');
insert into T_Region (name) values ('华东');
insert into T_Region (name) values ('华北');

-- Air tickets: the companies that settle them and the ticket vendors.
insert into T_Centralized (name) values ('深圳总公司');
insert into T_Centralized (name) values ('香港公司');
insert into T_TicketVendors (name) values ('携程商旅');
insert into T_TicketVendors (name) values ('南航票务');

-- Two claims of zhangsan waiting for the cost assistant (there is no claim form: claims come in through
-- ICostApprovalService.saveCostApproval), and an over-cost request waiting for lisi.
insert into T_CostApproval (id, serialNo, category, createUserId, createUserName, costBuId, currencyName, rate, totalSum, status, isDelete, createTime, updateTime)
select 600, 'CA202405001', 'daily', id, name, buId, 'RMB', 1, 460, null, 0, '2024-05-20 10:00:00', '2024-05-20 10:00:00' from T_User where userMail = 'zhangsan@corp.example';
insert into T_CostDailyDetail (costApprovalId, date, dailyCostCode, dailyCostName, sum, description) values (600, '2024-05-16', 'enter', '招待费', 300, '客户A晚餐');
insert into T_CostDailyDetail (costApprovalId, date, dailyCostCode, dailyCostName, sum, description) values (600, '2024-05-17', 'communication', '通讯费', 100, '5月话费');
insert into T_CostDailyTraffic (costApprovalId, date, transportName, customerName, toPlace, kilometer, bridgeFees, parkingFees, subsidy, sum) values (600, '2024-05-16', '自驾', '客户A', '南山', 30, 10, 20, 30, 60);
insert into T_CostDailyCollect (costApprovalId, dailyCostName, sum) values (600, '招待费', 300);
insert into T_CostDailyCollect (costApprovalId, dailyCostName, sum) values (600, '通讯费', 100);
insert into T_CostDailyCollect (costApprovalId, dailyCostName, sum) values (600, '交通费', 60);
insert into T_CostApproval (id, serialNo, category, createUserId, createUserName, costBuId, currencyName, rate, totalSum, status, isDelete, createTime, updateTime)
select 601, 'CA202405002', 'travel', id, name, buId, 'RMB', 1, 1580, null, 0, '2024-05-21 09:00:00', '2024-05-21 09:00:00' from T_User where userMail = 'zhangsan@corp.example';
insert into T_CostTravelDetail (costApprovalId, travelCostTypeName, date, endDate, transportName, fromPlace, toPlace, hotel, customerName, sum) values (601, 'ticket', '2024-05-18', null, '飞机', '深圳', '上海', null, '客户B', 1200);
insert into T_CostTravelDetail (costApprovalId, travelCostTypeName, date, endDate, transportName, fromPlace, toPlace, hotel, customerName, sum) values (601, 'stay', '2024-05-18', '2024-05-19', null, null, '上海', '全季酒店', null, 380);
insert into T_CostTravelCollect (costApprovalId, travelCostTypeName, sum, remark) values (601, 'ticket', 1200, '往返');
insert into T_CostTravelCollect (costApprovalId, travelCostTypeName, sum, remark) values (601, 'stay', 380, '1晚');
insert into T_FlowApprovalProcess (parent, parentId, typeCode, subCode, approvalStatus, notes, flag, approvalIndex, approvalUserId, isApproval, createTime, approvalTime, preApprovalTime, isCurrent)
select 'T_CostApproval', c.id, 'COST', 'def', n.nodeCode, n.nodeName, 'N', cast(n.nodeSort as int) + 1, u.id, 0, c.createTime, null,
	case when n.nodeSort = 1 then c.createTime end, case when n.nodeSort = 1 then 1 else 0 end
from T_CostApproval c, T_ApprovalNode n, T_User u where c.id in (600, 601) and n.type = 'COST' and u.userMail = n.nodeUser;
insert into T_FlowApprovalProcess (parent, parentId, typeCode, subCode, approvalStatus, notes, flag, approvalIndex, approvalUserId, isApproval, createTime, approvalTime, preApprovalTime, isCurrent)
select 'T_CostApproval', c.id, 'COST', 'def', 'start', '提交申请', 'S', 1, c.createUserId, 1, c.createTime, c.createTime, null, 0 from T_CostApproval c where c.id in (600, 601);
insert into T_FlowApprovalProcess (parent, parentId, typeCode, subCode, approvalStatus, notes, flag, approvalIndex, approvalUserId, isApproval, createTime, approvalTime, preApprovalTime, isCurrent)
select 'T_CostApproval', c.id, 'COST', 'def', 'done', '审批完成', 'E', 5, null, 0, c.createTime, null, null, 0 from T_CostApproval c where c.id in (600, 601);

insert into T_OverCostApproval (id, serial, [year], [month], [limit], createUserId, createUserName, buId, deptId, status, isDelete, createTime)
select 600, 'OC202405001', 2024, 5, 1500, id, name, buId, departmentId, null, 0, '2024-05-22 09:00:00' from T_User where userMail = 'zhangsan@corp.example';
insert into T_FlowApprovalProcess (parent, parentId, typeCode, subCode, approvalStatus, notes, flag, approvalIndex, approvalUserId, isApproval, createTime, approvalTime, preApprovalTime, isCurrent)
select 'T_OverCostApproval', 600, 'OVERCOST', 'def', n.nodeCode, n.nodeName, 'N', cast(n.nodeSort as int) + 1, u.id, 0, '2024-05-22 09:00:00', null,
	case when n.nodeSort = 1 then '2024-05-22 09:00:00' end, case when n.nodeSort = 1 then 1 else 0 end
from T_ApprovalNode n, T_User u where n.type = 'OVERCOST' and u.userMail = n.nodeUser;
insert into T_FlowApprovalProcess (parent, parentId, typeCode, subCode, approvalStatus, notes, flag, approvalIndex, approvalUserId, isApproval, createTime, approvalTime, preApprovalTime, isCurrent)
select 'T_OverCostApproval', 600, 'OVERCOST', 'def', 'start', '提交申请', 'S', 1, createUserId, 1, createTime, createTime, null, 0 from T_OverCostApproval where id = 600;
insert into T_FlowApprovalProcess (parent, parentId, typeCode, subCode, approvalStatus, notes, flag, approvalIndex, approvalUserId, isApproval, createTime, approvalTime, preApprovalTime, isCurrent)
select 'T_OverCostApproval', 600, 'OVERCOST', 'def', 'done', '审批完成', 'E', 4, null, 0, createTime, null, null, 0 from T_OverCostApproval where id = 600;

-- WeChat access tokens of the approvers (each opens the mobile pages once), e.g.
-- /weixinApproval/costApproval_show?costApproval.id=600&uuid=6c0f...0601
insert into T_WeixinApproInfo (uuid, bindEmail, isUse) values ('6c0f7c1e-3f7a-4d53-9a52-1c0e6b2f0601', 'cost.assistant@corp.example', 0);
insert into T_WeixinApproInfo (uuid, bindEmail, isUse) values ('6c0f7c1e-3f7a-4d53-9a52-1c0e6b2f0602', 'lisi@corp.example', 0);
insert into T_WeixinApproInfo (uuid, bindEmail, isUse) values ('6c0f7c1e-3f7a-4d53-9a52-1c0e6b2f0603', 'cost.finance@corp.example', 0);
insert into T_WeixinApproInfo (uuid, bindEmail, isUse) values ('6c0f7c1e-3f7a-4d53-9a52-1c0e6b2f0604', 'lisi@corp.example', 0);
insert into T_WeixinApproInfo (uuid, bindEmail, isUse) values ('6c0f7c1e-3f7a-4d53-9a52-1c0e6b2f0605', 'cost.finance@corp.example', 0);
-- WeChat bindings of the two approvers above, so that the pushes of their nodes reach them.
insert into t_WeixinBind (weixinId, bindMail, nickName, groupName, userName, isDelete, isSubscribe) values ('wx-costassistant', 'cost.assistant@corp.example', '费用助理', 'finance', '费用助理', 0, 1);
insert into t_WeixinBind (weixinId, bindMail, nickName, groupName, userName, isDelete, isSubscribe) values ('wx-costfinance', 'cost.finance@corp.example', '财务审核', 'finance', '财务审核', 0, 1);
