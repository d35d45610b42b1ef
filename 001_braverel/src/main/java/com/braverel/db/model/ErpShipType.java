package com.braverel.db.model;

/**
 * ERP发运方式
 */
public class ErpShipType {

}
