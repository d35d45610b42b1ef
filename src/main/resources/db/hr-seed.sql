-- Seed of the HR and performance flows: the HR, administration, finance and customer-service staff
-- who approve (password "123456"), the approvers of each flow type, the recruiting departments, a recruit with
-- two interviews (the employment request starts from an interview), zhangsan's task cards, the performance
-- departments and an index set, and the systems an IT info change touches (ids from 900).
insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('人事专员', '人事专员', 'HR', 'hr@corp.example', 'e10adc3949ba59abbe56e057f20f883e', '深圳', '人事部', '深圳', 'E0901', null, 'hr', 'hr', 0, null, null);
insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('行政专员', '行政专员', 'Office', 'office@corp.example', 'e10adc3949ba59abbe56e057f20f883e', '深圳', '行政部', '深圳', 'E0902', null, 'office', 'office', 0, null, null);
insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('财务专员', '财务专员', 'Finance', 'finance@corp.example', 'e10adc3949ba59abbe56e057f20f883e', '深圳', '财务部', '深圳', 'E0903', null, 'finance', 'finance', 0, null, null);
insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('客服专员', '客服专员', 'Customer Service', 'cs@corp.example', 'e10adc3949ba59abbe56e057f20f883e', '深圳', '客服部', '深圳', 'E0904', null, 'cs', 'cs', 0, null, null);

-- Flow nodes (see approval-seed.sql). HR cards: the head, then HR.
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('HrCard', 'def', 1, 'card_def', '负责人审批', 'lisi@corp.example');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('HrCard', 'def', 2, 'card_hr', '人事审批', 'hr@corp.example');
-- Resignations: the head, then each department's hand-over (DimissionApprovalAction.nodeCode picks the part to fill).
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('DIMISSION', 'def', 1, 'dim_dept', '负责人审批', 'lisi@corp.example');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('DIMISSION', 'def', 2, 'dim_admin', '行政交接', 'office@corp.example');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('DIMISSION', 'def', 3, 'dim_financial', '财务交接', 'finance@corp.example');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('DIMISSION', 'def', 4, 'dim_customer', '客户交接', 'cs@corp.example');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('DIMISSION', 'def', 5, 'dim_hr', '人事交接', 'hr@corp.example');
-- Recruitment, by department (the T_HrEmp_HrDept id): 销售一部 goes to its head and HR, at manager level (condition5 Y)
-- on to the GM; other departments to HR alone. Employment likewise, after the recruit's requester confirms.
insert into T_ApprovalNode (type, subCode, dept, nodeSort, nodeCode, nodeName, nodeUser) values ('POSITION', 'p901', '901', 1, 'pos_dept', '部门负责人审批', 'lisi@corp.example');
insert into T_ApprovalNode (type, subCode, dept, nodeSort, nodeCode, nodeName, nodeUser) values ('POSITION', 'p901', '901', 2, 'pos_hr', '人事审批', 'hr@corp.example');
insert into T_ApprovalNode (type, subCode, dept, condition5, nodeSort, nodeCode, nodeName, nodeUser) values ('POSITION', 'p901m', '901', 'Y', 1, 'pos_dept', '部门负责人审批', 'lisi@corp.example');
insert into T_ApprovalNode (type, subCode, dept, condition5, nodeSort, nodeCode, nodeName, nodeUser) values ('POSITION', 'p901m', '901', 'Y', 2, 'pos_hr', '人事审批', 'hr@corp.example');
insert into T_ApprovalNode (type, subCode, dept, condition5, nodeSort, nodeCode, nodeName, nodeUser) values ('POSITION', 'p901m', '901', 'Y', 3, 'pos_gm', '总经理审批', 'gm.sz@corp.example');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('POSITION', 'pdef', 1, 'pos_hr', '人事审批', 'hr@corp.example');
insert into T_ApprovalNode (type, subCode, dept, nodeSort, nodeCode, nodeName, nodeUser) values ('EMPLOYEE', 'e901', '901', 1, 'emp_dept', '部门负责人审批', 'lisi@corp.example');
insert into T_ApprovalNode (type, subCode, dept, nodeSort, nodeCode, nodeName, nodeUser) values ('EMPLOYEE', 'e901', '901', 2, 'emp_hr', '人事审批', 'hr@corp.example');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('EMPLOYEE', 'edef', 1, 'emp_hr', '人事审批', 'hr@corp.example');
-- Performance checks, by employee (nick name): self-assessment, direct and indirect superiors, GM, HR's confirmation
-- with the suggestion (CheckAction.show sets self/direct/indirect/gm/confirm from these node codes).
insert into T_ApprovalNode (type, subCode, employee, nodeSort, nodeCode, nodeName, nodeUser) values ('CHECK', 'zs', '张三', 1, 'self', '本人自评', 'zhangsan@corp.example');
insert into T_ApprovalNode (type, subCode, employee, nodeSort, nodeCode, nodeName, nodeUser) values ('CHECK', 'zs', '张三', 2, 'direct', '直接上级评分', 'lisi@corp.example');
insert into T_ApprovalNode (type, subCode, employee, nodeSort, nodeCode, nodeName, nodeUser) values ('CHECK', 'zs', '张三', 3, 'indirect', '间接上级评分', 'vp.sz@corp.example');
insert into T_ApprovalNode (type, subCode, employee, nodeSort, nodeCode, nodeName, nodeUser) values ('CHECK', 'zs', '张三', 4, 'gm', '总经理评分', 'gm.sz@corp.example');
insert into T_ApprovalNode (type, subCode, employee, nodeSort, nodeCode, nodeName, nodeUser) values ('CHECK', 'zs', '张三', 5, 'confirm', '人事确认', 'hr@corp.example');
-- Employee IT info changes (EmployeeInfoChangeServiceImpl.saveApproval with type EMPINFOCHANGE): the IT department.
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser) values ('EMPINFOCHANGE', 'def', 1, 'it_check', 'IT部门处理', 'it.check@corp.example');

insert into T_HrEmp_HrDept (id, deptName, hrName) values (901, '销售一部', '人事专员');
insert into T_HrEmp_HrDept (id, deptName, hrName) values (902, '信息部', '人事专员');

-- a recruit of 销售一部 requested by zhangsan, with two interviews that passed
insert into T_HrEmp_Recruit (id, cogobuyNo, approvalTime, approvalUserId, approvalUserName, deptId, deptName, positionName, type, level, nature, quantity, workPalce, createTime)
values (901, 'HR202401001', '2024-01-05 10:00:00', (select id from T_User where userMail = 'zhangsan@corp.example'), '张三', 901, '销售一部', '销售代表', '新增', 2, '全职', 2, '深圳', '2024-01-05 10:00:00');
insert into T_HrEmp_Interview (id, recruitId, name, sex, age, phone, email, school, major, education, worklife, dept, positionName, interviewTime, result, needSalary, majorAssess, baseAssess, isPool, createUserName, createTime)
values (901, 901, '陈小明', '男', 26, '13800000001', 'chenxm@mail.example', '深圳大学', '市场营销', '本科', '3年', '销售一部', '销售代表', '2024-01-12 14:00:00', '通过', '8000', '熟悉电子元器件', '沟通良好', 0, '人事专员', '2024-01-12 16:00:00');
insert into T_HrEmp_Interview (id, recruitId, name, sex, age, phone, email, school, major, education, worklife, dept, positionName, interviewTime, result, needSalary, majorAssess, baseAssess, isPool, createUserName, createTime)
values (902, 901, '林小红', '女', 24, '13800000002', 'linxh@mail.example', '华南理工大学', '电子工程', '本科', '1年', '销售一部', '销售代表', '2024-01-13 10:00:00', '通过', '7000', '技术背景好', '积极', 0, '人事专员', '2024-01-13 12:00:00');

-- zhangsan's task cards, approved, not yet checked
insert into T_TaskCard (id, title, period, status, createUserId, createUserName, createTime)
values (901, '2024年第一季度任务卡', '2024Q1', 'B', (select id from T_User where userMail = 'zhangsan@corp.example'), '张三', '2024-01-02 09:00:00');
insert into T_TaskCard (id, title, period, status, createUserId, createUserName, createTime)
values (902, '2024年第二季度任务卡', '2024Q2', 'B', (select id from T_User where userMail = 'zhangsan@corp.example'), '张三', '2024-04-01 09:00:00');
insert into T_TaskCardDetail (id, mainId, content, target, weight) values (901, 901, '完成季度销售额', '100万元', 60);
insert into T_TaskCardDetail (id, mainId, content, target, weight) values (902, 901, '开发新客户', '5家', 40);
insert into T_TaskCardDetail (id, mainId, content, target, weight) values (903, 902, '完成季度销售额', '120万元', 70);
insert into T_TaskCardDetail (id, mainId, content, target, weight) values (904, 902, '回款率', '95%', 30);

insert into T_PerformanceDept (id, name, level, parentId) values (901, '销售中心', 1, null);
insert into T_PerformanceDept (id, name, level, parentId) values (902, '信息中心', 1, null);
insert into T_PerformanceDept (id, name, level, parentId) values (911, '销售一部', 2, 901);
insert into T_PerformanceDept (id, name, level, parentId) values (921, '信息部', 2, 902);
insert into T_IndexSet (id, indexName, checkWay, content, firstDep, role, createUserName, createTime, isDelete)
values (901, '销售业绩', '定量', '季度销售额完成率、回款率', '销售中心', '员工', '系统管理员', '2024-01-01 09:00:00', 0);

insert into T_SystemInfoChange (id, changeType, systemName) values (901, '入职', '邮箱');
insert into T_SystemInfoChange (id, changeType, systemName) values (902, '入职', 'ERP账号');
insert into T_SystemInfoChange (id, changeType, systemName) values (903, '离职', '邮箱');
