package com.braverel.db.model;

/**
 * ERP物料大类（产品线）
 */
public class ErpInventoryClassMain {

}
