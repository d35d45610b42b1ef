package com.braverel.service;

public interface ISerialService {

	/**
	 * 取下一个流水号：当前日期按 pattern 格式化，后接该类型在该期间内的序号(不足 length 位补 0)
	 */
	public String saveAndfindSerial(String type, String pattern, int length) throws Exception;
}
