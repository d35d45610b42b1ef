package com.braverel.db.model;

/**
 * ERP币种
 */
public class ErpCurrency {

}
