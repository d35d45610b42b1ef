/*
 * Serves direct-purchase inventory codes and orders through one DAO: paged searches and counts,
 * fetching and updating single records, an Excel export and a bulk upload. The export fills a
 * template workbook whose second row supplies the cell styles. The upload merges each row into
 * storage, keyed by inventory code, and returns a summary message. The DAO must be injected
 * through its setter before any call.
 */
package com.braverel.weixin.service.impl;

import com.braverel.share.util.StringUtil;
import com.braverel.util.ExportExcelUtil;
import com.braverel.weixin.dao.DirectPurchaseDao;
import com.braverel.weixin.model.po.DirectPurchaseInvCode;
import com.braverel.weixin.model.po.DirectPurchaseOrder;
import com.braverel.weixin.service.IDirectPurchaseService;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class DirectPurchaseImpl implements IDirectPurchaseService {
	
	private DirectPurchaseDao directPurchaseDao;

	public List<DirectPurchaseInvCode> findInvCode(String invCode,
			int pageNo, int pageSize) throws Exception
	{
		return directPurchaseDao.findInvCode(invCode, pageNo, pageSize);
	}
	
	public int findInvCodeCount(String invCode) throws Exception 
	{
		return directPurchaseDao.findInvCodeCount(invCode);
	}
	
	public int findOrderCount(DirectPurchaseOrder order) throws Exception 
	{
		return directPurchaseDao.findOrderCount(order);
	}
	
	public List<DirectPurchaseOrder> findOrder(DirectPurchaseOrder order,
			int pageNo, int pageSize) throws Exception
	{
		return directPurchaseDao.findOrder(order, pageNo, pageSize);
	}

	public DirectPurchaseDao getDirectPurchaseDao() {
		return directPurchaseDao;
	}

	public void setDirectPurchaseDao(DirectPurchaseDao directPurchaseDao) {
		this.directPurchaseDao = directPurchaseDao;
	}

	public void InvCodeUpdate(DirectPurchaseInvCode dpInvCode) throws Exception {
		directPurchaseDao.update(dpInvCode);

	}

	public DirectPurchaseInvCode findInvCodeById(Integer id) throws Exception {
		return (DirectPurchaseInvCode) directPurchaseDao.get(DirectPurchaseInvCode.class, id);
	}
	
	/**
	 * Writes one row per record into the template's first sheet, starting at row index 1, so the
	 * first record replaces the template's own row 1. A null list exports every stored inventory
	 * code, and an empty list writes nothing.
	 */
	public void createwb(List<DirectPurchaseInvCode> list, HSSFWorkbook wb)
			throws Exception {
		if (list == null) {
			list = directPurchaseDao.findAll(DirectPurchaseInvCode.class);
		}
		int style_no = 0;
		HSSFSheet sheet = wb.getSheetAt(style_no);
		HSSFRow row = sheet.getRow(1);
		// Styles are read from row 1 before it is overwritten: column 0 for text, 4 for
		// quantities, 10 for dates and 2 for prices. Those template cells must exist.
		HSSFCellStyle styleString = sheet.getRow(1).getCell(0).getCellStyle();
		HSSFCellStyle quantityStyle = sheet.getRow(1).getCell(4).getCellStyle();
		HSSFCellStyle dateStyle = sheet.getRow(1).getCell(10).getCellStyle();
		HSSFCellStyle priceStyle = sheet.getRow(1).getCell(2).getCellStyle();
		int i = 1;
		for(DirectPurchaseInvCode detail :list){
			row = sheet.createRow(i);
	         if(!StringUtil.isEmpty(detail.getBrand())){
	        	 ExportExcelUtil.createCell(row, 0, detail.getBrand(), styleString); 
	        }else{
	        	 ExportExcelUtil.createCell(row, 0, "", styleString); 
	        }
	        if(!StringUtil.isEmpty(detail.getInvCode())){
	        	 ExportExcelUtil.createCell(row, 1, detail.getInvCode(), styleString); 
	        }else{
	        	 ExportExcelUtil.createCell(row, 1, "", styleString); 
	        }
	        if(detail.getPrice() != null){
	        	 // Numbers pass through float and are rounded half-up to four decimals, e.g. a
	        	 // price of 1.23456 becomes about 1.2345600 as a float and is written as 1.2346.
	        	 ExportExcelUtil.createCell(row, 2, new  BigDecimal (detail.getPrice().floatValue()).setScale(4,   BigDecimal.ROUND_HALF_UP).doubleValue(), priceStyle); 
	        }else{
	        	 // A missing number is written as an empty cell with the text style, not the
	        	 // numeric one.
	        	 ExportExcelUtil.createCell(row, 2, "", styleString);
	        }
	        if(!StringUtil.isEmpty(detail.getCurrency())){
	        	 ExportExcelUtil.createCell(row, 3, detail.getCurrency(), styleString); 
	        }else{
	        	 ExportExcelUtil.createCell(row, 3, "", styleString);
	        }
	        if(detail.getStock() != null){
	        	 ExportExcelUtil.createCell(row, 4, new  BigDecimal (detail.getStock().floatValue()).setScale(4,   BigDecimal.ROUND_HALF_UP).doubleValue(), quantityStyle); 
	        }else{
	        	 ExportExcelUtil.createCell(row, 4, "", styleString);
	         }
	        if(detail.getMpq() != null){
	        	 ExportExcelUtil.createCell(row, 5, new  BigDecimal (detail.getMpq().floatValue()).setScale(4,   BigDecimal.ROUND_HALF_UP).doubleValue(), quantityStyle); 
	        }else{
	        	 ExportExcelUtil.createCell(row, 5, "", styleString);
	       }
	        if(detail.getMoq() != null){
	        	 ExportExcelUtil.createCell(row, 6,new  BigDecimal (detail.getMoq().floatValue()).setScale(4,   BigDecimal.ROUND_HALF_UP).doubleValue(),  quantityStyle); 
	        }else{
	        	 ExportExcelUtil.createCell(row, 6, "", styleString);
	        }
	        if(!StringUtil.isEmpty(detail.getPacking())){
	        	 ExportExcelUtil.createCell(row, 7, detail.getPacking(), styleString); 
	        }else{
	        	 ExportExcelUtil.createCell(row, 7, "", styleString);
	       }
	        if(!StringUtil.isEmpty(detail.getIcPackage())){
	        	 ExportExcelUtil.createCell(row, 8, detail.getIcPackage(), styleString); 
	        }else{
	        	 ExportExcelUtil.createCell(row, 8, "", styleString);
	        }
	        if(detail.getOrderLeadWeek() != null){
	        	// Lead weeks are taken as an int before the same four-decimal scaling, so they are
	        	// written as whole numbers.
	        	ExportExcelUtil.createCell(row, 9, new  BigDecimal (detail.getOrderLeadWeek().intValue()).setScale(4,   BigDecimal.ROUND_HALF_UP).doubleValue(), quantityStyle); 
	        }else{
	        	 ExportExcelUtil.createCell(row, 9, "", styleString);
	        }
	        if(detail.getExpiryDate() != null){
	        	 ExportExcelUtil.createCell(row, 10, detail.getExpiryDate(), dateStyle); 
	        }else{
	        	 ExportExcelUtil.createCell(row, 10, "", styleString);
	        }
	        if(!StringUtil.isEmpty(detail.getRemark())){
	        	 ExportExcelUtil.createCell(row, 11, detail.getRemark(), styleString); 
	        }else{
	        	 ExportExcelUtil.createCell(row, 11, "", styleString);
	        }
	        // Column 12 shows '是' only when isActive is explicitly false; true and null both give
	        // '否'.
	        if(detail.getIsActive() != null && !detail.getIsActive()){
	        	 ExportExcelUtil.createCell(row, 12, "是", styleString);
	        }else{
	        	 ExportExcelUtil.createCell(row, 12, "否", styleString);
	        }
			// The index advances once per record, so the k-th record (counting from 1) lands on
			// sheet row k.
			i++;
		}

	}
	
	/**
	 * Each row is matched to a stored record by invCode. A match takes the stored id, so
	 * merge updates it, and a new code also gets addTime. All rows share one timestamp.
	 */
	public String upload(List<DirectPurchaseInvCode> dList) throws Exception {
		Date time=new Date();
		DirectPurchaseInvCode old;
		int add=0;
		int update=0;
		// Holds the codes already seen in this upload; only the first occurrence of a code is
		// counted, and later ones add a note to the message.
		HashMap<String,String> m=new HashMap<String,String>();
		StringBuffer msg=new StringBuffer();
		// Rows are handled in list order and each one is merged, duplicates included; a duplicate
		// only changes the message and is not counted again.
		for(DirectPurchaseInvCode directPurchaseInvCode : dList){
			old = directPurchaseDao.findDirectPurchaseInvCodeByCode(directPurchaseInvCode.getInvCode());
			if(old != null){
				directPurchaseInvCode.setId(old.getId());
				directPurchaseInvCode.setUpdateTime(time);
				if(m.containsKey(directPurchaseInvCode.getInvCode())){
					msg.append(directPurchaseInvCode.getInvCode()+"上传时有重复记录，以排在后面的为准；" +"\r");
				}else{
					update++;
					m.put(directPurchaseInvCode.getInvCode(), "");
				}
			}else{
				directPurchaseInvCode.setAddTime(time);
				directPurchaseInvCode.setUpdateTime(time);
				if(m.containsKey(directPurchaseInvCode.getInvCode())){
					msg.append(directPurchaseInvCode.getInvCode()+"上传时有重复记录，以排在后面的为准；"+ "\r");
				}else{
					add++;
					m.put(directPurchaseInvCode.getInvCode(), "");
				}
			}
			directPurchaseDao.merge(directPurchaseInvCode);
		}
		// Example: rows A, B, A with A stored and B new give update=1, add=1 and one duplicate
		// note for A.
		msg.append("新增"+add+"个型号，修改"+update+"个型号。" + "\r");
		return msg.toString();
	}

	public int findInvCodeCount(DirectPurchaseInvCode dpic) throws Exception {
		return directPurchaseDao.findInvCodeCount(dpic);
	}

	public List<DirectPurchaseInvCode> findInvCode(DirectPurchaseInvCode dpic,
			int pageNo, int pageSize) throws Exception {
		return directPurchaseDao.findInvCode(dpic, pageNo, pageSize);
	}

}
