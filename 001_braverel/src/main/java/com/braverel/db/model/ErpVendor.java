package com.braverel.db.model;

/**
 * ERP供应商
 */
public class ErpVendor {

}
