package com.braverel.db.model;

/**
 * ERP发货单汇总
 */
public class ErpDispatchUtil {

}
