package com.braverel.db.model;

/**
 * ERP业务员
 */
public class ErpPerson {

}
