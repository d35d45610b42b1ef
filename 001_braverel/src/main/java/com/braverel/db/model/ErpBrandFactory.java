package com.braverel.db.model;

/**
 * ERP品牌厂商
 */
public class ErpBrandFactory {

}
