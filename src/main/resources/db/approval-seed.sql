-- Seed of the approval core: approvers, the IT equipment flow, the default SO/PR routes.
-- Approvers (password "123456"); 赵六 is a salesperson with no BU and no department.
insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('IT审核', 'IT审核', 'IT Check', 'it.check@corp.example', 'e10adc3949ba59abbe56e057f20f883e', '深圳', '信息部', '深圳', 'E0101', null, 'itcheck', 'itcheck', 0, null, null);
insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('采购经理', '采购经理', 'Purchase Manager', 'pur.manager@corp.example', 'e10adc3949ba59abbe56e057f20f883e', '深圳', '信息部', '深圳', 'E0102', null, 'purmanager', 'purmanager', 0, null, null);
insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('产品经理', '产品经理', 'PM A', 'pm.a@corp.example', 'e10adc3949ba59abbe56e057f20f883e', '深圳', '销售一部', '深圳', 'E0103', null, 'pma', 'pma', 0, null, null);
insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('财务控制', '财务控制', 'CT A', 'ct.a@corp.example', 'e10adc3949ba59abbe56e057f20f883e', '深圳', '销售一部', '深圳', 'E0104', null, 'cta', 'cta', 0, null, null);
insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('高级财务控制', '高级财务控制', 'SCT A', 'sct.a@corp.example', 'e10adc3949ba59abbe56e057f20f883e', '深圳', '销售一部', '深圳', 'E0105', null, 'scta', 'scta', 0, null, null);
insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('副总裁', '副总裁', 'VP', 'vp.sz@corp.example', 'e10adc3949ba59abbe56e057f20f883e', '深圳', '销售一部', '深圳', 'E0106', null, 'vpsz', 'vpsz', 0, null, null);
insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('总经理', '总经理', 'GM', 'gm.sz@corp.example', 'e10adc3949ba59abbe56e057f20f883e', '深圳', '销售一部', '深圳', 'E0107', null, 'gmsz', 'gmsz', 0, null, null);
insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('赵六', '赵六', 'Zhao Liu', 'zhaoliu@corp.example', 'e10adc3949ba59abbe56e057f20f883e', null, null, '深圳', 'E0108', 'E0003', 'zhaoliu', 'zhaoliu', 0, null, null);

-- Flow nodes (FlowApprovalServiceImpl.findFap): rows of one type and sub code in nodeSort order; rows with the
-- same nodeSort are one node with several approvers; nodeUser is the approver's nick name or e-mail.
-- IT equipment: the department head, the IT department, the purchase manager.
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('ITEQUIPMENT', 'def', 1, 'ite_def', '负责人审批', 'lisi@corp.example');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('ITEQUIPMENT', 'def', 2, 'it_check', 'IT部门审批', 'it.check@corp.example');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('ITEQUIPMENT', 'def', 3, 'pur_mag', '采购经理审批', 'pur.manager@corp.example');

-- Default routes (DefaultFlowServiceImpl): the rule whose condition string matches, or the one left when
-- the least-matched conditions are dropped; node names resolve through B2BMASTER (erp-approval.sql).
insert into T_DefaultProcessSetting (approvalType, condition, approvalNode)
values ('S_ORDER', 'bu:深圳,dept:销售一部,pl:PL-A,area:深圳,cust:客户A,sales:zhangsan@corp.example', '上级审批,PM,CT');
insert into T_DefaultProcessSetting (approvalType, condition, approvalNode) values ('S_ORDER', 'bu:深圳', '上级审批,VP');
insert into T_DefaultProcessSetting (approvalType, condition, approvalNode)
values ('PR', 'bu:深圳,dept:销售一部,pl:PL-A,area:深圳,cust:客户A,sales:zhangsan@corp.example,sample:N', 'PM,SCT,GM');
