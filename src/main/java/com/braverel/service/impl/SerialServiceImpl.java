/*
 * Issues sequential numbers per type and per date period, keeping each counter in a TSerial row
 * through SerialDao. Each call increments and saves the counter before building the string.
 */
package com.braverel.service.impl;

import com.braverel.db.dao.SerialDao;
import com.braverel.db.po.TSerial;
import com.braverel.service.ISerialService;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SerialServiceImpl implements ISerialService {

	private SerialDao serialDao;

	@Override
	public synchronized String saveAndfindSerial(String type, String pattern, int length) throws Exception {
		// Today's date formatted with the pattern forms the period, so a new period starts a fresh
		// counter at 0.
		String period = new SimpleDateFormat(pattern).format(new Date());
		TSerial serial = serialDao.findSerial(type, period);
		if (serial == null) {
			serial = new TSerial();
			serial.setType(type);
			serial.setPeriod(period);
			serial.setSerial(0);
		}
		serial.setSerial(serial.getSerial() + 1);
		serialDao.saveOrUpdate(serial);
		// Flushing writes the incremented counter to the database before the number is returned.
		serialDao.flush();
		StringBuffer sb = new StringBuffer(String.valueOf(serial.getSerial()));
		// The number is left-padded with zeros up to the given length, and longer numbers are not
		// cut. For example, serial 7 with length 4 gives the period followed by "0007".
		while (sb.length() < length) {
			sb.insert(0, "0");
		}
		return period + sb.toString();
	}

	public void setSerialDao(SerialDao serialDao) {
		this.serialDao = serialDao;
	}
}
