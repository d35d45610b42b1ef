package com.braverel.db.model;

/**
 * AD账号与ERP业务员对应
 */
public class BizADERPUser {

}
