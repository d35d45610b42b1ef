-- Seed of the customer part: two customers with their VIP users, VAT information, orders,
-- shipping instructions, a quotation, VAT invoices and a statement of account. zhangsan@corp.example
-- sees customers 1 and 2 and inventory class 1 (core-data.sql). VIP passwords are MD5 ("123456").
insert into T_Currency (currencyName) values ('RMB');
insert into T_Currency (currencyName) values ('USD');
-- COD keeps the id 24 that CustomerServiceImpl.saveCustomer looks it up by
insert into T_PayCondition (id, payName) values (24, 'COD');
insert into T_PayCondition (payName) values ('月结30天');
insert into T_CustomerType (name) values ('终端客户');
insert into T_InventoryClass (name) values ('Intel');
insert into T_InventoryClass (name) values ('TI');

insert into T_Customer (customerCode, fullName, shortName, licensecode, customerTypeId, updateTime)
values ('C0001', '深圳市甲电子有限公司', '甲电子', '914403001111111111', (select id from T_CustomerType where name = '终端客户'), '2024-05-01 09:00:00');
insert into T_Customer (customerCode, fullName, shortName, licensecode, customerTypeId, updateTime)
values ('C0002', '上海乙科技有限公司', '乙科技', '913100002222222222', (select id from T_CustomerType where name = '终端客户'), '2024-05-01 09:00:00');
insert into T_CustomerDetail (customerId, createDate, businessLicenseNo, address, phone, email, payConditionId, currencyId, credit)
select id, '2024-05-01 09:00:00', licensecode, '深圳市南山区科技园', '0755-88880001', 'finance@jia.example',
	(select id from T_PayCondition where payName = 'COD'), (select id from T_Currency where currencyName = 'RMB'), 100000 from T_Customer where customerCode = 'C0001';
insert into T_CustomerDetail (customerId, createDate, businessLicenseNo, address, phone, email, payConditionId, currencyId, credit)
select id, '2024-05-01 09:00:00', licensecode, '上海市浦东新区张江路', '021-66660002', 'finance@yi.example',
	(select id from T_PayCondition where payName = '月结30天'), (select id from T_Currency where currencyName = 'USD'), 50000 from T_Customer where customerCode = 'C0002';
insert into T_CustomerLedger (customerId, customerCode, ledger, createDate, payConditionId, currencyId)
select id, 'ERP0001', '001', '2024-05-01 09:00:00', (select id from T_PayCondition where payName = 'COD'), (select id from T_Currency where currencyName = 'RMB') from T_Customer where customerCode = 'C0001';
insert into T_CustomerContact (customerId, code, isDelete, name, department, position, email, phone, mobile, isReceiver)
select id, 'C0001001', 0, '陈采购', '采购部', '经理', 'buyer@jia.example', '0755-88880002', '13800000001', 1 from T_Customer where customerCode = 'C0001';

-- VIP users: vip1 and vip2 are linked to a customer by licence code; vip3 registered and waits for review
insert into T_VipUser (email, password, name, status, isDelete, isActive, loginTimes, companyName, licensecode, registerDate, linkDate)
values ('vip1@jia.example', 'e10adc3949ba59abbe56e057f20f883e', '刘甲', 3, 0, 1, 0, '深圳市甲电子有限公司', '914403001111111111', '2024-05-02 10:00:00', '2024-05-02 10:00:00');
insert into T_VipUser (email, password, name, status, isDelete, isActive, loginTimes, companyName, licensecode, registerDate, linkDate)
values ('vip2@yi.example', 'e10adc3949ba59abbe56e057f20f883e', '赵乙', 2, 0, 1, 0, '上海乙科技有限公司', '913100002222222222', '2024-05-02 10:00:00', '2024-05-02 10:00:00');
insert into T_VipUser (email, password, name, status, isDelete, isActive, loginTimes, registerDate)
values ('vip3@bing.example', 'e10adc3949ba59abbe56e057f20f883e', '孙丙', 0, 0, 0, 0, '2024-05-03 10:00:00');
insert into T_CustomerTemp (companyName, registerDate, status, isDelete, vipId)
select '广州丙贸易有限公司', registerDate, 0, 0, id from T_VipUser where email = 'vip3@bing.example';

insert into T_CustomerVat (customerId, name, adress, phone, taxpayerNo, bank, bankAccount)
select id, fullName, '深圳市南山区科技园', '0755-88880001', '914403001111111111', '招商银行深圳分行', '755900000000001' from T_Customer where customerCode = 'C0001';
insert into T_CustomerVat (customerId, name, adress, phone, taxpayerNo, bank, bankAccount)
select id, fullName, '上海市浦东新区张江路', '021-66660002', '913100002222222222', '中国银行上海分行', '438700000000002' from T_Customer where customerCode = 'C0002';

-- orders: two of customer 1, one of customer 2
insert into T_Order (saleOrderNo, invoiceDate, customerId, currencyId)
select 'SO2024050001', '2024-05-10 00:00:00', id, (select id from T_Currency where currencyName = 'RMB') from T_Customer where customerCode = 'C0001';
insert into T_Order (saleOrderNo, invoiceDate, customerId, currencyId)
select 'SO2024050002', '2024-05-12 00:00:00', id, (select id from T_Currency where currencyName = 'RMB') from T_Customer where customerCode = 'C0001';
insert into T_Order (saleOrderNo, invoiceDate, customerId, currencyId)
select 'SO2024050003', '2024-05-15 00:00:00', id, (select id from T_Currency where currencyName = 'USD') from T_Customer where customerCode = 'C0002';
insert into T_OrderDetail (orderId, partNo, partName, inventoryClassId, quantity, taxUnitPrice, taxSum, expectDate)
select id, 'I7-12700', 'Intel Core i7 处理器', 1, 10, 2300.5, 23005, '2024-06-01 00:00:00' from T_Order where saleOrderNo = 'SO2024050001';
insert into T_OrderDetail (orderId, partNo, partName, inventoryClassId, quantity, taxUnitPrice, taxSum, expectDate)
select id, 'TPS54331', 'TI 降压转换器', 2, 500, 3.2, 1600, '2024-06-05 00:00:00' from T_Order where saleOrderNo = 'SO2024050001';
insert into T_OrderDetail (orderId, partNo, partName, inventoryClassId, quantity, taxUnitPrice, taxSum, expectDate)
select id, 'I5-12400', 'Intel Core i5 处理器', 1, 20, 1200, 24000, '2024-06-10 00:00:00' from T_Order where saleOrderNo = 'SO2024050002';
insert into T_OrderDetail (orderId, partNo, partName, inventoryClassId, quantity, taxUnitPrice, taxSum, expectDate)
select id, 'LM358', 'TI 运算放大器', 2, 1000, 0.5, 500, '2024-06-20 00:00:00' from T_Order where saleOrderNo = 'SO2024050003';

-- shipping instructions
insert into T_Dispatch (dispatchNumber, dispatchDate, status, customerId, currencyId)
select 'DN2024050001', '2024-05-20 00:00:00', 1, id, (select id from T_Currency where currencyName = 'RMB') from T_Customer where customerCode = 'C0001';
insert into T_Dispatch (dispatchNumber, dispatchDate, status, customerId, currencyId)
select 'DN2024050002', '2024-05-22 00:00:00', 1, id, (select id from T_Currency where currencyName = 'USD') from T_Customer where customerCode = 'C0002';
insert into T_DispatchDetail (dispatchId, orderNo, inventoryCode, inventoryName, inventoryClassId, inventoryClassName, quantity, taxUnitPrice, taxSum, payment)
select id, 'SO2024050001', 'I7-12700', 'Intel Core i7 处理器', 1, 'Intel', 10, 2300.5, 23005, 0 from T_Dispatch where dispatchNumber = 'DN2024050001';
insert into T_DispatchDetail (dispatchId, orderNo, inventoryCode, inventoryName, inventoryClassId, inventoryClassName, quantity, taxUnitPrice, taxSum, payment)
select id, 'SO2024050001', 'TPS54331', 'TI 降压转换器', 2, 'TI', 500, 3.2, 1600, 1600 from T_Dispatch where dispatchNumber = 'DN2024050001';
insert into T_DispatchDetail (dispatchId, orderNo, inventoryCode, inventoryName, inventoryClassId, inventoryClassName, quantity, taxUnitPrice, taxSum, payment)
select id, 'SO2024050003', 'LM358', 'TI 运算放大器', 2, 'TI', 1000, 0.5, 500, 0 from T_Dispatch where dispatchNumber = 'DN2024050002';

-- a quotation and VAT invoices
insert into T_Quotation (code, createTime, customerId, currencyId)
select 'QT2024050001', '2024-05-05 00:00:00', id, (select id from T_Currency where currencyName = 'RMB') from T_Customer where customerCode = 'C0001';
insert into T_QuotationDetail (quotationId, inventoryCode, inventoryName, inventoryClassId, quantity, taxUnitPrice)
select id, 'I7-12700', 'Intel Core i7 处理器', 1, 10, 2300.5 from T_Quotation where code = 'QT2024050001';
insert into T_Vat (invoiceNo, invoiceDate, money, tax, customerId)
select '44030001', '2024-05-25 00:00:00', 24605, 3198.65, id from T_Customer where customerCode = 'C0001';
insert into T_Vat (invoiceNo, invoiceDate, money, tax, customerId)
select '31000002', '2024-05-26 00:00:00', 500, 65, id from T_Customer where customerCode = 'C0002';

-- a statement of account of customer 1, due 2024-06-30
insert into T_CheckSheetBatch (customerId, createTime, updateTime) select id, '2024-06-01 00:00:00', '2024-06-01 00:00:00' from T_Customer where customerCode = 'C0001';
insert into T_CheckSheet (customerId, currencyId, batchId, sheetSum, payDate, createdAt)
select c.id, (select id from T_Currency where currencyName = 'RMB'), b.id, 24605, '2024-06-30 00:00:00', '2024-06-01 00:00:00'
from T_Customer c, T_CheckSheetBatch b where c.customerCode = 'C0001' and b.customerId = c.id;
insert into T_CheckSheetDetail (checkSheetId, dispatchNumber, dispatchDate, taxSum, isDelete)
select id, 'DN2024050001', '2024-05-20 00:00:00', 24605, 0 from T_CheckSheet;

insert into T_Consultative (manuModel, companyName, contact, createTime, isApproval) values ('STM32F103C8T6', '深圳市甲电子有限公司', '陈采购', '2024-05-06 09:00:00', 0);
insert into T_Consultative (manuModel, companyName, contact, createTime, isApproval) values ('ESP32-WROOM-32', '上海乙科技有限公司', '钱工', '2024-05-07 09:00:00', 1);
insert into T_Announcement (subject, language, releaseTime, pdfSrc) values ('五一假期发货安排', 'cn', '2024-04-25 09:00:00', null);
