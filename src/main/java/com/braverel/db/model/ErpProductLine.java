package com.braverel.db.model;

/**
 * ERP产品线
 */
public class ErpProductLine {

}
