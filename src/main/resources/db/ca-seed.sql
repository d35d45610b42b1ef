-- Customer accounts, vendors and excess shipping. Ids from 1100. Approvers (password "123456"): the
-- customers' PM, credit control, ERP records clerk and a salesman, bound to WeChat so their pushes reach the
-- stand-in; 李四 (core data) is the sales manager of the routes.
insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('客户PM', '客户PM', 'CA PM', 'ca.pm@corp.example', 'e10adc3949ba59abbe56e057f20f883e', '深圳', '销售一部', '深圳', 'E1101', null, 'capm', 'capm', 0, null, (select id from T_Bu where name = '电子元器件事业部'));
insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('信用管理', '信用管理', 'Credit Control', 'ca.credit@corp.example', 'e10adc3949ba59abbe56e057f20f883e', '深圳', '财务部', '深圳', 'E1102', null, 'cacredit', 'cacredit', 0, null, (select id from T_Bu where name = '电子元器件事业部'));
insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('资料建档', '资料建档', 'ERP Records', 'ca.erp@corp.example', 'e10adc3949ba59abbe56e057f20f883e', '深圳', '客服部', '深圳', 'E1103', null, 'caerp', 'caerp', 0, null, (select id from T_Bu where name = '电子元器件事业部'));
insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('周九', '周九', 'Zhou Jiu', 'ca.sales@corp.example', 'e10adc3949ba59abbe56e057f20f883e', '香港', '销售一部', '香港', 'E1104', 'E0003', 'zhoujiu', 'zhoujiu', 0, null, (select id from T_Bu where name = '电子元器件事业部'));
insert into T_ReUserRole (userId, roleId) select u.id, r.id from T_User u, T_Role r
	where u.userMail in ('ca.pm@corp.example', 'ca.credit@corp.example', 'ca.erp@corp.example', 'ca.sales@corp.example') and r.code = 'employee';
insert into t_WeixinBind (weixinId, bindMail, nickName, groupName, userName, isDelete, isSubscribe) values ('wx-capm', 'ca.pm@corp.example', '客户PM', 'pm', '客户PM', 0, 1);
insert into t_WeixinBind (weixinId, bindMail, nickName, groupName, userName, isDelete, isSubscribe) values ('wx-cacredit', 'ca.credit@corp.example', '信用小刘', 'finance', '信用管理', 0, 1);
insert into t_WeixinBind (weixinId, bindMail, nickName, groupName, userName, isDelete, isSubscribe) values ('wx-caerp', 'ca.erp@corp.example', '建档小何', 'cs', '资料建档', 0, 1);

-- Routes the services build (FlowApprovalServiceImpl.findFap): account openings and customer changes (both type CA:
-- PM, credit control, ERP records; the ERP node is not pushed to WeChat), delivery addresses (sales manager, ERP records)
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('CA', 'ca', 1, 'newCa_pm', 'PM审批', 'ca.pm@corp.example');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('CA', 'ca', 2, 'newCa_credit', '信用审批', 'ca.credit@corp.example');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('CA', 'ca', 3, 'newCa_erp', 'ERP建档', 'ca.erp@corp.example');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('FORWARDER', 'fw', 1, 'fw_sales', '销售经理审批', 'lisi@corp.example');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('FORWARDER', 'fw', 2, 'fw_erp', 'ERP建档', 'ca.erp@corp.example');

-- Two requests of each type at their first node (no request form in the code: they come from the ERP side)
insert into T_CAInfo (id, serial, ledger, customerName, licensecode, personName, isDelete, createUserId, createUserName, createTime, updateTime)
select v.id, v.serial, '522', v.cust, v.lic, '张三', 0, u.id, u.name, v.t, v.t
from (values (1100, 'CA202403001', '深圳星辰科技有限公司', '91440300MA5CA11001', DATEADD(DAY, -2, CURRENT_TIMESTAMP)),
	(1101, 'CA202403002', '东莞华达电子有限公司', '91441900MA5CA11002', DATEADD(DAY, -1, CURRENT_TIMESTAMP))) v(id, serial, cust, lic, t)
join T_User u on u.userMail = 'zhangsan@corp.example';
insert into T_CACredit (id, infoId, ledger, currency, creditLimit, periodType, periodDays)
values (1100, 1100, '522', 'USD', 50000, 'NET', 30), (1101, 1100, '122', 'RMB', 300000, 'AMS', 60), (1102, 1101, '522', 'USD', 20000, 'NET', 45);

insert into T_CAChangeInfo (id, serial, ledger, customerCode, customerName, personName, remark, isDelete, createUserId, createUserName, createTime, updateTime)
select v.id, v.serial, '522', v.code, v.cust, '张三', v.remark, 0, u.id, u.name, v.t, v.t
from (values (1100, 'CC202403001', 'H101', 'Hong Kong Moon Electronics Ltd', '客户订单增加，申请提高额度', DATEADD(DAY, -2, CURRENT_TIMESTAMP)),
	(1101, 'CC202403002', 'H102', 'Asia Link Components Ltd', '客户回款变慢，缩短账期', DATEADD(DAY, -1, CURRENT_TIMESTAMP))) v(id, serial, code, cust, remark, t)
join T_User u on u.userMail = 'zhangsan@corp.example';
insert into T_CAChangeCredit (id, changeId, currency, creditLimit, changePeriodType, changePeriodDays, amsValue, netValue)
values (1100, 1100, 'USD', 150000, 'NET', 60, null, 60), (1101, 1101, 'USD', 80000, 'AMS', 30, 30, null);

insert into T_ForwarderInfo (id, serial, u8ledger, customerCode, customerName, forwarderName, address, contact, phone, personMail, status, flag,
	isDelete, submitPerson, submitPersonName, createTime, updateTime)
select v.id, v.serial, '522', 'H101', 'Hong Kong Moon Electronics Ltd', v.fw, v.addr, v.contact, v.phone, 'zhangsan@corp.example', 'N', 'Y',
	0, u.id, u.nickName, v.t, v.t
from (values (1100, 'CF2024030001', '顺达国际货运代理有限公司', '香港葵涌货柜码头路8号', '陈先生', '852-23456789', DATEADD(DAY, -2, CURRENT_TIMESTAMP)),
	(1101, 'CF2024030002', '深圳速通物流有限公司', '深圳市福田区保税区桃花路12号', '刘小姐', '0755-83456789', DATEADD(DAY, -1, CURRENT_TIMESTAMP))) v(id, serial, fw, addr, contact, phone, t)
join T_User u on u.userMail = 'zhangsan@corp.example';

insert into T_VendorApprovalInfo (id, serial, enName, cnName, ledger, contact, remark, isDelete, createUserId, createUserName, createTime, updateTime)
select v.id, v.serial, v.en, v.cn, '522', v.contact, v.remark, 0, u.id, u.name, v.t, v.t
from (values (1100, 'VD202403001', 'Nexus Semiconductor Ltd', '耐克斯半导体有限公司', 'Tom Lee', '新代理线，需要建档下单', DATEADD(DAY, -2, CURRENT_TIMESTAMP)),
	(1101, 'VD202403002', 'Pacific Passives Co., Ltd', '太平洋被动元件有限公司', 'Amy Wong', '替代料供应商', DATEADD(DAY, -1, CURRENT_TIMESTAMP))) v(id, serial, en, cn, contact, remark, t)
join T_User u on u.userMail = 'zhangsan@corp.example';

-- excess shipping of 周九's customer H901 in ledger 525 (its receivables and credit control are in erp-ca.sql)
insert into T_ExcessShippingApproval (id, serial, ledger, cusCode, cusName, licensecode, personName, personEmail, amount, reason, isDelete,
	createUserId, createUserName, createTime, updateTime)
select v.id, v.serial, '525', 'H901', 'Vision Electronics (HK) Ltd', 'HK-BR-61230901', u.name, u.userMail, v.amount, v.reason, 0, u.id, u.name, v.t, v.t
from (values (1100, 'ES202403001', 28000, '客户已承诺下周付清超期款，急需出货', DATEADD(DAY, -2, CURRENT_TIMESTAMP)),
	(1101, 'ES202403002', 12000, '样品出货', DATEADD(DAY, -1, CURRENT_TIMESTAMP))) v(id, serial, amount, reason, t)
join T_User u on u.userMail = 'ca.sales@corp.example';

-- their flows: submitted, at the first node
insert into T_FlowApprovalProcess (parent, parentId, typeCode, subCode, approvalStatus, notes, flag, approvalIndex, approvalUserId, isApproval, isCurrent,
	createTime, approvalTime, preApprovalTime)
select r.parent, r.id, n.type, n.sub, n.code, n.name, n.flag, n.idx, case when n.idx = 1 then r.userId else u.id end,
	case when n.idx = 1 then 1 else 0 end, case when n.idx = 2 then 1 else 0 end, r.t, case when n.idx = 1 then r.t end, case when n.idx = 2 then r.t end
from (select 'T_CAInfo' parent, 'CA' type, id, createUserId userId, createTime t from T_CAInfo where id in (1100, 1101)
	union all select 'T_CAChangeInfo', 'CA', id, createUserId, createTime from T_CAChangeInfo where id in (1100, 1101)
	union all select 'T_ForwarderInfo', 'FORWARDER', id, submitPerson, createTime from T_ForwarderInfo where id in (1100, 1101)
	union all select 'T_VendorApprovalInfo', 'VENDOR', id, createUserId, createTime from T_VendorApprovalInfo where id in (1100, 1101)
	union all select 'T_ExcessShippingApproval', 'EXCESSSHIPPING', id, createUserId, createTime from T_ExcessShippingApproval where id in (1100, 1101)) r
join (values ('CA', 'ca', 'start', '提交申请', 'S', 1, null), ('CA', 'ca', 'newCa_pm', 'PM审批', 'N', 2, 'ca.pm@corp.example'),
	('CA', 'ca', 'newCa_credit', '信用审批', 'N', 3, 'ca.credit@corp.example'), ('CA', 'ca', 'newCa_erp', 'ERP建档', 'N', 4, 'ca.erp@corp.example'),
	('CA', 'ca', 'done', '审批完成', 'E', 5, null),
	('FORWARDER', 'fw', 'start', '提交申请', 'S', 1, null), ('FORWARDER', 'fw', 'fw_sales', '销售经理审批', 'N', 2, 'lisi@corp.example'),
	('FORWARDER', 'fw', 'fw_erp', 'ERP建档', 'N', 3, 'ca.erp@corp.example'), ('FORWARDER', 'fw', 'done', '审批完成', 'E', 4, null),
	('VENDOR', 'def', 'start', '提交申请', 'S', 1, null), ('VENDOR', 'def', 'def', '负责人审批', 'N', 2, 'lisi@corp.example'),
	('VENDOR', 'def', 'vendor_erp', 'ERP建档', 'N', 3, 'ca.erp@corp.example'), ('VENDOR', 'def', 'done', '审批完成', 'E', 4, null),
	('EXCESSSHIPPING', 'def', 'start', '提交申请', 'S', 1, null), ('EXCESSSHIPPING', 'def', 'es_sales', '销售审批', 'N', 2, 'lisi@corp.example'),
	('EXCESSSHIPPING', 'def', 'es_credit', '信用审批', 'N', 3, 'ca.credit@corp.example'), ('EXCESSSHIPPING', 'def', 'done', '审批完成', 'E', 4, null))
	n(type, sub, code, name, flag, idx, mail) on n.type = r.type
left join T_User u on u.userMail = n.mail;
