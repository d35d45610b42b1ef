package com.braverel.db.model;

/**
 * ERP销售类型
 */
public class ErpSaleType {

}
