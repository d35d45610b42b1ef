package com.braverel.db.model;

/**
 * ERP现存量（批次）
 */
public class ErpCurrentStock {

}
