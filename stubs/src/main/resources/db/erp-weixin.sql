-- Stands in for SQL Server: the cogobuy tables and stored procedures the WeChat DAOs read (aliases of
-- standin.WeixinProcedures): the approval types the approval center groups by, and the messages of the
-- WeChat account "芯云" with a few rows.
CREATE TABLE IF NOT EXISTS dbo.WeixinApprovalType (parent VARCHAR(60) PRIMARY KEY, type VARCHAR(60));
CREATE TABLE IF NOT EXISTS dbo.WeixinCloudMessage (id INT IDENTITY PRIMARY KEY, BU VARCHAR(60), department VARCHAR(60),
  massageType VARCHAR(30), userName VARCHAR(60), email VARCHAR(200), content VARCHAR(500), sendTime DATETIME);

CREATE ALIAS IF NOT EXISTS dbo.pro_weixinApprovalCenter FOR 'standin.WeixinProcedures.approvalCenter';
CREATE ALIAS IF NOT EXISTS dbo.selectWeixinCloudCount FOR 'standin.WeixinProcedures.cloudCount';
CREATE ALIAS IF NOT EXISTS dbo.selectWeixinCloudPage FOR 'standin.WeixinProcedures.cloudPage';
CREATE ALIAS IF NOT EXISTS dbo.selectWeixinCloudInfo FOR 'standin.WeixinProcedures.cloudInfo';

INSERT INTO dbo.WeixinApprovalType VALUES ('T_SalesOrder','业务类-销售订单'), ('T_SalesOrderChange','业务类-销售订单变更'),
  ('T_PrApprovalMain','业务类-采购订单'), ('T_PrChangeApprovalMain','业务类-PR单变更'), ('T_CAInfo','业务类-客户开户'),
  ('T_CAChangeInfo','业务类-客户变更'), ('T_ForwarderInfo','业务类-新增客户收货地址'), ('T_VendorApprovalInfo','业务类-供应商建档'),
  ('T_ExcessShippingApproval','业务类-超期发货'), ('T_NewPaymentApproval','业务类-付款'),
  ('T_ProjectApproval','业务类-项目接管'), ('T_ReturnPurchaseApproval','业务类-退货采购'),
  ('T_CostApproval','费用类-费用报销'), ('T_OverCostApproval','费用类-超标费用'), ('T_BudgetApproval','费用类-项目预算'),
  ('T_BudgetCostApproval','费用类-项目预算报销'),
  ('T_ITEquipmentApproval','日常类-IT设备申请'), ('T_ITProjectApproval','日常类-IT项目'), ('T_EDPPortalApproval','日常类-EDP权限'),
  ('T_ERPOperateApproval','日常类-ERP操作'), ('T_HrCardApproval','日常类-名片'), ('T_DimissionApproval','日常类-离职'),
  ('T_PositionApproval','日常类-招聘'), ('T_EmployeeApproval','日常类-录用'), ('T_StaffEnrollingApproval','日常类-员工入职'),
  ('T_FunctionTestReleaseApproval','日常类-功能测试发布'), ('T_Check','日常类-绩效考核');
INSERT INTO dbo.WeixinCloudMessage (BU, department, massageType, userName, email, content, sendTime) VALUES
  ('电子元器件事业部','销售一部','text','张三','zhangsan@corp.example','库存查询 LM358DR',DATEADD(DAY,-1,CURRENT_TIMESTAMP)),
  ('电子元器件事业部','销售一部','event','李四','lisi@corp.example','审批中心',CURRENT_TIMESTAMP);
