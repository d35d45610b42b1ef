-- Seed of the sign-in part: users, roles, functions and rights, an excluded visit-log path and WeChat
-- access tokens. Passwords are stored as MD5 ("123456"). Other parts add their users by e-mail and find
-- them with (select id from T_User where userMail = '...').
insert into T_Bu (name) values ('电子元器件事业部');
insert into T_Department (departmentName, bu) values ('信息部', null);
insert into T_Department (departmentName, bu) values ('销售一部', '电子元器件事业部');

insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('系统管理员', '管理员', 'Admin', 'admin@corp.example', 'e10adc3949ba59abbe56e057f20f883e', '深圳', '信息部', '深圳', 'E0001', null, 'admin', 'admin', 0,
	(select id from T_Department where departmentName = '信息部'), (select id from T_Bu where name = '电子元器件事业部'));
insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('张三', '张三', 'Zhang San', 'zhangsan@corp.example', 'e10adc3949ba59abbe56e057f20f883e', '深圳', '销售一部', '深圳', 'E0002', 'E0003', 'zhangsan', 'zhangsan', 0,
	(select id from T_Department where departmentName = '销售一部'), (select id from T_Bu where name = '电子元器件事业部'));
insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('李四', '李四', 'Li Si', 'lisi@corp.example', 'e10adc3949ba59abbe56e057f20f883e', '深圳', '销售一部', '深圳', 'E0003', null, 'lisi', 'lisi', 0,
	(select id from T_Department where departmentName = '销售一部'), (select id from T_Bu where name = '电子元器件事业部'));
insert into T_User (name, nickName, enName, userMail, password, branch, dept, city, employeeNo, superiorNo, erpUserName, uid, isDelete, departmentId, buId)
values ('王五', '王五', 'Wang Wu', 'wangwu@corp.example', 'e10adc3949ba59abbe56e057f20f883e', '上海', '销售一部', '上海', 'E0004', 'E0003', 'wangwu', 'wangwu', 1,
	(select id from T_Department where departmentName = '销售一部'), null);

-- roles: code superManager = super manager; roleType moduleAdmin = administrator of the module whose
-- type code is the role code
insert into T_System (name, sequence) values ('办公系统', 1);
insert into T_Role (name, description, systemId, code, roleType, hasLowLevelRole) values ('超级管理员', '所有权限', (select id from T_System where name = '办公系统'), 'superManager', null, '0');
insert into T_Role (name, description, systemId, code, roleType, hasLowLevelRole) values ('员工', '普通员工', (select id from T_System where name = '办公系统'), 'employee', null, '0');
insert into T_Role (name, description, systemId, code, roleType, hasLowLevelRole) values ('销售经理', '带下属销售', (select id from T_System where name = '办公系统'), 'salesManager', 'SELL', '1');
insert into T_Role (name, description, systemId, code, roleType, hasLowLevelRole) values ('IT设备模块管理员', 'IT设备申请的模块管理员', (select id from T_System where name = '办公系统'), 'ITEQUIPMENT', 'moduleAdmin', '0');

insert into T_Function (parentId, name, level, sequence, url, systemId) values (null, '首页', 1, 1, '/index', (select id from T_System where name = '办公系统'));
insert into T_Function (parentId, name, level, sequence, url, systemId) values (null, '微信审批中心', 1, 2, '/weixinApproval/weixinApprovalCenter_index', (select id from T_System where name = '办公系统'));
insert into T_Function (parentId, name, level, sequence, url, systemId) values (null, '销售订单毛利', 2, 1, '/approval/salesOrder_grossProfit', (select id from T_System where name = '办公系统'));

insert into T_ReRoleFunction (roleId, funId) select r.id, f.id from T_Role r, T_Function f where r.code = 'superManager';
insert into T_ReRoleFunction (roleId, funId) select r.id, f.id from T_Role r, T_Function f where r.code = 'employee' and f.url in ('/index', '/weixinApproval/weixinApprovalCenter_index');
insert into T_ReRoleFunction (roleId, funId) select r.id, f.id from T_Role r, T_Function f where r.code = 'salesManager' and f.url = '/approval/salesOrder_grossProfit';

insert into T_ReUserRole (userId, roleId) select u.id, r.id from T_User u, T_Role r where u.userMail = 'admin@corp.example' and r.code in ('superManager', 'employee');
insert into T_ReUserRole (userId, roleId) select u.id, r.id from T_User u, T_Role r where u.userMail = 'zhangsan@corp.example' and r.code in ('employee', 'ITEQUIPMENT');
insert into T_ReUserRole (userId, roleId) select u.id, r.id from T_User u, T_Role r where u.userMail = 'lisi@corp.example' and r.code in ('employee', 'salesManager');
insert into T_RoleLevel (roleId, parentRoleId) select r.id, p.id from T_Role r, T_Role p where r.code = 'employee' and p.code = 'salesManager';

-- rights: the customers and inventory classes a user may see
insert into T_ReUserCustomer (userId, customerId) select id, 1 from T_User where userMail = 'zhangsan@corp.example';
insert into T_ReUserCustomer (userId, customerId) select id, 2 from T_User where userMail = 'zhangsan@corp.example';
insert into T_ReUserInventoryClass (userId, inventoryClassId) select id, 1 from T_User where userMail = 'zhangsan@corp.example';

-- the home page is not logged as a visit (it would top every user's popular visits)
insert into T_ExcludePath (path) values ('/index');

-- WeChat access tokens: zhangsan's opens the mobile pages once; the second is bound to an e-mail no user has
insert into T_WeixinApproInfo (uuid, bindEmail, isUse) values ('5b0f7c1e-3f7a-4d53-9a52-1c0e6b2f4a01', 'zhangsan@corp.example', 0);
insert into T_WeixinApproInfo (uuid, bindEmail, isUse) values ('5b0f7c1e-3f7a-4d53-9a52-1c0e6b2f4a02', 'nobody@corp.example', 0);
