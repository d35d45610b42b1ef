package com.braverel.db.model;

/**
 * ERP物料
 */
public class ErpInventory {

}
