package com.braverel.db.model;

/**
 * 采购需求（edp.dbo.CPR_PurchaseRequisition）
 */
public class CPRPurchaseRequisition {

}
