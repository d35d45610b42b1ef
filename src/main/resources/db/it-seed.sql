-- Seed of the IT flows: the testers and the operations team of the function test and release
-- flow (password "123456"), the approvers of each flow type, the EDP Portal functions and the ERP modules
-- and ledgers a request picks from (ids from 700).
insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('测试工程师', '测试工程师', 'Test Engineer', 'test.engineer@corp.example', 'e10adc3949ba59abbe56e057f20f883e', '深圳', '信息部', '深圳', 'E0701', null, 'testengineer', 'testengineer', 0, null, null);
insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('测试经理', '测试经理', 'Test Manager', 'test.manager@corp.example', 'e10adc3949ba59abbe56e057f20f883e', '深圳', '信息部', '深圳', 'E0702', null, 'testmanager', 'testmanager', 0, null, null);
insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('运维', '运维', 'Operations', 'ops@corp.example', 'e10adc3949ba59abbe56e057f20f883e', '深圳', '信息部', '深圳', 'E0703', null, 'ops', 'ops', 0, null, null);

-- Flow nodes (see approval-seed.sql): the department head, then the IT department; the function test and
-- release flow goes on to the test engineer, the test manager and the operations team, each filling a part.
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('ITPROJECT', 'def', 1, 'itp_def', '负责人审批', 'lisi@corp.example');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('ITPROJECT', 'def', 2, 'it_check', 'IT部门审批', 'it.check@corp.example');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('EDPPORTAL', 'def', 1, 'edp_def', '负责人审批', 'lisi@corp.example');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('EDPPORTAL', 'def', 2, 'it_check', 'IT部门审批', 'it.check@corp.example');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('ERPOPERATE', 'def', 1, 'erp_def', '负责人审批', 'lisi@corp.example');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('ERPOPERATE', 'def', 2, 'it_check', 'IT部门审批', 'it.check@corp.example');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('FUN_TEST_RELEASE', 'def', 1, 'ftr_def', '负责人审批', 'lisi@corp.example');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('FUN_TEST_RELEASE', 'def', 2, 'test_engineer', '测试工程师测试', 'test.engineer@corp.example');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('FUN_TEST_RELEASE', 'def', 3, 'test_manager', '测试经理评估', 'test.manager@corp.example');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('FUN_TEST_RELEASE', 'def', 4, 'operation_team', '运维发布', 'ops@corp.example');

insert into T_OAEDPFunction (id, chsParent, chsName) values (701, '订单管理', '销售订单查询');
insert into T_OAEDPFunction (id, chsParent, chsName) values (702, '订单管理', '发货单查询');
insert into T_OAEDPFunction (id, chsParent, chsName) values (703, '库存管理', '库存查询');
insert into T_OAEDPFunction (id, chsParent, chsName) values (704, '财务报表', '应收账款报表');

insert into T_OAErpModule (id, module, com) values (711, '销售管理', '销售订单');
insert into T_OAErpModule (id, module, com) values (712, '销售管理', '发货单');
insert into T_OAErpModule (id, module, com) values (713, '采购管理', '采购订单');

insert into T_OALedger (id, ledger, ledgerName) values (721, '122', '深圳帐套');
insert into T_OALedger (id, ledger, ledgerName) values (722, '825', '香港帐套');
