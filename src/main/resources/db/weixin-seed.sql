-- Seed of the WeChat part: the access token, the WeChat bindings of seeded users (the IT equipment
-- approvers among them, so their pushes reach the stand-in), groups and their programs, direct-purchase
-- codes and orders, a customer's product lines and one he follows.
insert into T_WeixinAccessToken (accessToken) values ('standin-access-token');

insert into t_WeixinBind (weixinId, bindMail, nickName, groupName, userName, isDelete, isSubscribe) values ('wx-zhangsan', 'zhangsan@corp.example', '三哥', 'sales', '张三', 0, 1);
insert into t_WeixinBind (weixinId, bindMail, nickName, groupName, userName, isDelete, isSubscribe) values ('wx-lisi', 'lisi@corp.example', '老李', 'manager', '李四', 0, 1);
insert into t_WeixinBind (weixinId, bindMail, nickName, groupName, userName, isDelete, isSubscribe) values ('wx-itcheck', 'it.check@corp.example', 'IT小王', 'it', 'IT审核', 0, 1);
insert into t_WeixinBind (weixinId, bindMail, nickName, groupName, userName, isDelete, isSubscribe) values ('wx-purmanager', 'pur.manager@corp.example', '采购老陈', 'manager', '采购经理', 0, 1);
-- unsubscribed: listed nowhere
insert into t_WeixinBind (weixinId, bindMail, nickName, groupName, userName, isDelete, isSubscribe) values ('wx-wangwu', 'wangwu@corp.example', '王五', 'sales', '王五', 0, 0);

insert into WeixinGroups (GroupId, GroupName, GroupDesc) values (1, 'sales', '销售组');
insert into WeixinGroups (GroupId, GroupName, GroupDesc) values (2, 'manager', '经理组');
insert into WeixinGroups (GroupId, GroupName, GroupDesc) values (3, 'it', 'IT组');
insert into WeixinSystemProgram (ProgramId, ProgramDesc) values ('approval', '审批中心');
insert into WeixinSystemProgram (ProgramId, ProgramDesc) values ('stock', '库存查询');
insert into WeixinSystemProgram (ProgramId, ProgramDesc) values ('directPurchase', '现货直购');
insert into WeixinSystemProgram (ProgramId, ProgramDesc) values ('report', '销售报表');
insert into WeixinGroupProgram (GroupName, ProgramId) values ('sales', 'approval');
insert into WeixinGroupProgram (GroupName, ProgramId) values ('sales', 'stock');
insert into WeixinGroupProgram (GroupName, ProgramId) values ('sales', 'directPurchase');
insert into WeixinGroupProgram (GroupName, ProgramId) values ('manager', 'approval');
insert into WeixinGroupProgram (GroupName, ProgramId) values ('manager', 'report');
insert into WeixinGroupProgram (GroupName, ProgramId) values ('it', 'approval');
insert into WeixinUserGroup (WeixinId, GroupId) values ('wx-zhangsan', 1);
insert into WeixinUserGroup (WeixinId, GroupId) values ('wx-lisi', 2);
insert into WeixinUserGroup (WeixinId, GroupId) values ('wx-itcheck', 3);
insert into WeixinUserGroup (WeixinId, GroupId) values ('wx-purmanager', 2);
insert into WeixinUserProgram (programId, weixinId, userName) values ('approval', 'wx-zhangsan', '张三');
insert into WeixinUserProgram (programId, weixinId, userName) values ('stock', 'wx-zhangsan', '张三');

insert into T_DirectPurchaseInvCode (invCode, brand, price, currency, stock, mpq, moq, packing, icPackage, orderLeadWeek, expiryDate, remark, isActive, addTime, updateTime)
values ('LM358DR', 'TI', 0.12, 'USD', 25000, 2500, 2500, 'Reel', 'SOIC-8', 6, dateadd(month, 3, current_date), '现货', 1, dateadd(day, -20, current_timestamp), dateadd(day, -20, current_timestamp));
insert into T_DirectPurchaseInvCode (invCode, brand, price, currency, stock, mpq, moq, packing, icPackage, orderLeadWeek, expiryDate, remark, isActive, addTime, updateTime)
values ('XC7A35T-1CSG324C', 'Xilinx', 36.5, 'USD', 120, 1, 10, 'Tray', 'CSG324', 12, dateadd(month, 1, current_date), null, 1, dateadd(day, -10, current_timestamp), dateadd(day, -2, current_timestamp));
insert into T_DirectPurchaseInvCode (invCode, brand, price, currency, stock, mpq, moq, packing, icPackage, orderLeadWeek, expiryDate, remark, isActive, addTime, updateTime)
values ('AD9361BBCZ', 'ADI', 210, 'USD', 0, 1, 1, 'Tray', 'BGA-144', 16, null, '停售', 0, dateadd(day, -30, current_timestamp), dateadd(day, -5, current_timestamp));
insert into T_DirectPurchaseOrder (company, invCode, createTime) values ('深圳市某某电子有限公司', 'LM358DR', dateadd(day, -3, current_timestamp));
insert into T_DirectPurchaseOrder (company, invCode, createTime) values ('上海某某科技有限公司', 'XC7A35T-1CSG324C', dateadd(day, -1, current_timestamp));

insert into CustomerReProductLine (code, custCode, name) values ('CPL_C001_TI', 'C001', 'TI 模拟');
insert into CustomerReProductLine (code, custCode, name) values ('CPL_C001_XILINX', 'C001', 'Xilinx FPGA');
insert into CustomerReProductLine (code, custCode, name) values ('CPL_C002_ADI', 'C002', 'ADI 射频');
insert into CustomerReUser (custProductLineCode, ADUserName, email, weixinId, reUserType, status, checkTime)
values ('CPL_C001_XILINX', null, 'buyer@customer.example', 'wx-buyer', 'buyer', 'Normal', '2030-01-01 00:00:00');
