/*
 * Reads every object stored in an XMLEncoder file into a list, in file order.
 */
package com.braverel.util;

import java.beans.XMLDecoder;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 对象与 XML 文件（java.beans.XMLEncoder 格式）互转
 */
public class ObjectToXMLUtil {

	/** 读出 XML 文件里的全部对象 */
	public static List<Object> objectXmlDecoder(String path) throws Exception {
		List<Object> list = new ArrayList<Object>();
		XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(new FileInputStream(path)));
		try {
			while (true) {
				// readObject throws ArrayIndexOutOfBoundsException once no objects remain, and
				// that exception is what ends the loop.
				list.add(decoder.readObject());
			}
		} catch (ArrayIndexOutOfBoundsException end) {
			// 读完了
		} finally {
			// Closing the decoder also closes the underlying file stream.
			decoder.close();
		}
		return list;
	}
}
