package com.braverel.service;

import java.util.List;

/**
 * 基础数据 Service
 */
public interface IMasterService {

	public List<String> findDataByType(int type) throws Exception;

	/** 物料所属类别（品牌）名称，没有时为 null */
	public String findInventoryClass(String inventoryCode) throws Exception;

	/** 物料的报关资料：[0] 是否管制物品（1/0），[1] ECCN；没有资料时为空列表 */
	public List<String> findIsControl(String inventoryCode) throws Exception;
}
