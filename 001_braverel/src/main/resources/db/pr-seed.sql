-- Purchase requests and PR changes (B3, B4): the PR routes with their approvers (nodeUser is the approver's
-- e-mail). The CSR and the rows that refer to other parts' seed rows (BUs, users, roles, the system) are in
-- pr-seed-after.sql, run after all seeds (applicationContext-pr.xml).
-- Flow of type PR by product line PL-C: PM, CT, SCT (the node the PR lets choose to go straight to CSR), VP, CSR;
-- agent purchasing (condition6 Y) goes SCT then CSR.
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser, productLine) values ('PR', 'pr', 1, 'pm', 'PM审批', 'pm.a@corp.example', 'PL-C');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser, productLine) values ('PR', 'pr', 2, 'ct', 'CT审批', 'ct.a@corp.example', 'PL-C');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser, productLine) values ('PR', 'pr', 3, 'sct', 'SCT审批', 'sct.a@corp.example', 'PL-C');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser, productLine) values ('PR', 'pr', 4, 'vp', 'VP审批', 'vp.sz@corp.example', 'PL-C');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser, productLine) values ('PR', 'pr', 5, 'csr', '导入ERP', 'csr.a@corp.example', 'PL-C');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser, condition6) values ('PR', 'agent', 1, 'sct', 'SCT审批', 'sct.a@corp.example', 'Y');
insert into T_ApprovalNode (type, subCode, nodeSort, nodeCode, nodeName, nodeUser, condition6) values ('PR', 'agent', 2, 'csr', '导入ERP', 'csr.a@corp.example', 'Y');
