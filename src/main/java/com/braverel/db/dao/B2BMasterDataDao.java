package com.braverel.db.dao;

/**
 * B2BMASTER 库中的产品线、部门负责人(PM、CT、SCT、MP、Marketing VP、VP、GM)，查询在 ErpDataDao 中
 */
public class B2BMasterDataDao extends ErpDataDao {
}
