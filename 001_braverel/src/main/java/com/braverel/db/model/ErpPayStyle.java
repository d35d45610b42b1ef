package com.braverel.db.model;

/**
 * ERP付款方式
 */
public class ErpPayStyle {

}
