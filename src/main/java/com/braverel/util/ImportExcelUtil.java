/*
 * Opens Excel workbooks and reads cell values as strings, numbers, integers, dates or display
 * text, for both the older binary format (HSSF) and the newer XML format (XSSF). The stream-based
 * loaders build a workbook from a path or File, and they close the input stream once the workbook
 * is built or loading fails. The two-argument loader picks the format by the file extension. The
 * typed cell readers take a plain Object and check whether it is an HSSFCell or an XSSFCell. They
 * turn a null cell, an unrecognized type or any read exception into null, or 0 for integers.
 * isExcelType checks an extension against a configured list, and getCellFormatValue renders any
 * Cell as text using the shared decimalFormat.
 */
package com.braverel.util;

import com.braverel.share.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ImportExcelUtil {
	/*
	 * 
	*<p>Title: getWorkbook2007</p>
	*<p>Description: 获取2007及以上版本Excel工作簿</p>
	*@param filePath
	*@return 读取失败时返回null
	 */
	public static XSSFWorkbook getWorkbook2007(String filePath){
		//是以.xlsx结尾的2007版本文件
		//使用excel对象创建一个Excel工作簿
		XSSFWorkbook wb = null;
		// A failed read is only printed, so callers get null rather than an exception.
		try {
			wb = new XSSFWorkbook(filePath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return wb;
	}
	
	public static HSSFWorkbook getWorkbook(String filePath) throws IOException
	{
		//创建Excel对象,直接接收文件抛出异常
		File excelFile = new File(filePath);//创建文件对象
		FileInputStream fis = null;
		HSSFWorkbook wb=null;
		try 
		{
			fis = new FileInputStream(excelFile);
			// On success the stream is closed only after the workbook has been built from it.
			wb = new HSSFWorkbook(new POIFSFileSystem(fis));
			fis.close();
		} 
		catch (IOException e) 
		{
			// Any IOException, whether from opening the file or from parsing it, closes the stream
			// if it was opened and is replaced by a new IOException carrying only a fixed message.
			if (fis != null) {
				try { fis.close(); } catch (IOException ex) { }
			}
			throw new IOException("获取文件出错");
		}
		return wb;
	}
	/*
	 * 
	*<p>Title: getWorkbook</p>
	*<p>Description: 获取Excel工作簿</p>
	*@param excelFile
	*@return
	*@throws IOException
	 */
	public static HSSFWorkbook getWorkbook(File excelFile) throws IOException
	{
		//创建Excel对象,直接接收文件抛出异常
		FileInputStream fis = null;
		HSSFWorkbook wb=null;
		try 
		{
			// Same flow as the path overload: the stream is closed after the workbook is built, or
			// in the catch block on failure.
			fis = new FileInputStream(excelFile);
			wb = new HSSFWorkbook(new POIFSFileSystem(fis));
			fis.close();
		} 
		catch (IOException e) 
		{
			if (fis != null) {
				try { fis.close(); } catch (IOException ex) { }
			}
			throw new IOException("获取文件出错");
		}
		return wb;
	}
	
	/**
	 * 
	*<p>Title: getWorkbook</p>
	*<p>Description: 根据不同的文件类型获取工作簿</p>
	*@param excelFile
	*@param fileName
	*@return 类型既非xls也非xlsx时返回null
	*@throws IOException
	 */
	public static Object getWorkbook(File excelFile,String fileName) throws IOException
	{
		//创建Excel对象,直接接收文件抛出异常
		FileInputStream fis = null;
		try 
		{
			fis = new FileInputStream(excelFile);
			// The extension is everything after the last dot, compared ignoring case; a name
			// without a dot yields the whole name, e.g. "report" gives "report", which matches
			// neither type.
			String fileType = fileName.substring(fileName.lastIndexOf(".")+1);
			Object object = null;
			if("xls".equalsIgnoreCase(fileType)){
				object= new HSSFWorkbook(new POIFSFileSystem(fis));
				fis.close();
			}
			if("xlsx".equalsIgnoreCase(fileType)){
				object= new XSSFWorkbook(fis);
				fis.close();
			}
			// Neither branch ran, so the stream is still open; it is closed here and null is
			// returned.
			if(object == null){
				fis.close();
			}
			return object;
		} 
		catch (IOException e) 
		{
			if (fis != null) {
				try { fis.close(); } catch (IOException ex) { }
			}
			throw new IOException("获取文件出错");
		}
	}
	
	/**
	 * 
	*<p>Title: getCellValueStr</p>
	*<p>Description: 将Cell中的值转换为字符串</p>
	*@param cell
	*@return
	 */
	public static String getCellValueStr(Object cell)
	{
		String context = null;
		if(cell != null)
		{
			try 
			{
				// Cells of any other class leave context null, and any exception thrown by the
				// read also yields null.
				if( cell instanceof HSSFCell ){
					context = ((HSSFCell)cell).getStringCellValue();
				}else if( cell instanceof XSSFCell ){
					context = ((XSSFCell)cell).getStringCellValue();
				}
				return context;
			} 
			catch (Exception e) 
			{
				return null;
			}
		}
		else
		{
			return null;
		}
	}

	public static String getCellValueStrTrim(Object cell)
	{
		// Values that StringUtil.isEmpty reports as empty give null rather than an empty string.
		String value = getCellValueStr(cell);
		if(StringUtil.isEmpty(value)){
			return null;
		}
		return value.trim();
	}
	
	public static Double getCellValueDou(Object cell)	{
		Double dou = null;
		if(cell != null){
			try {
				if( cell instanceof HSSFCell )	{
					dou=((HSSFCell)cell).getNumericCellValue();
				}else if( cell instanceof XSSFCell )	{
					dou=((XSSFCell)cell).getNumericCellValue();
				}
				return dou;
			} catch (Exception e) {
				return null;
			}
		}else{
			return null;
		}
	}
	
	public static int getCellValueInt(Object cell){
		int dou = 0;
		if(cell != null){
			try {
				if( cell instanceof HSSFCell ){
					// The cast truncates toward zero, e.g. 3.9 becomes 3 and -2.7 becomes -2;
					// null, unknown cells and failed reads all return 0, which callers cannot tell
					// apart from a real zero.
					dou = (int)((HSSFCell)cell).getNumericCellValue();
				}else if( cell instanceof XSSFCell ){
					dou = (int)((XSSFCell)cell).getNumericCellValue();
				}
				return dou;
			} catch (Exception e) {
				return 0;
			}
		}else{
			return 0;
		}
	}
	
	public static Date getCellValueDate(Object cell){
		Date date = null;
		if(cell != null){
			try {
				if( cell instanceof HSSFCell ){
					date = ((HSSFCell)cell).getDateCellValue();
				}else if( cell instanceof XSSFCell ){
					date = ((XSSFCell)cell).getDateCellValue();
				}
				return date;
			} catch (Exception e) {
				return null;
			}
		}else{
			return null;
		}
	}
	
	/**
	 * 
	*<p>Title: isExcelType</p>
	*<p>Description: 校验文件类型是否正确，只检测类型</p>
	*@param fileName
	*@return
	 */
	public static Boolean isExcelType(String fileName){
		// The allowed extensions come from the comma-separated setting upload.excel.file.type,
		// read again on every call.
		ReadConfigFile fileUploadConfig = new ReadConfigFile();
		String fString=fileUploadConfig.getConfigFile("upload.excel.file.type");
		String[] filetypes = fString.split(",");
		if(!"".equals(fileName) && null!=fileName){
			// A null or empty name returns false; otherwise the text after the last dot is passed
			// to CommonUtil.enableUploadFileType.
			int pos = fileName.lastIndexOf(".");
			return CommonUtil.enableUploadFileType(filetypes, fileName.substring(pos+1));
		}
		return false;
	}
	/**
	 * Prints at most nine fraction digits and drops trailing zeros, e.g. 12.0 becomes "12" and
	 * 3.25 stays "3.25"; every getCellFormatValue call uses this one instance.
	 */
	public static DecimalFormat decimalFormat = new DecimalFormat("#.#########");
	
	
    /**
     * 根据Cell类型获取格式化后的值
     * @param cell
     * @return
     */
    public static String getCellFormatValue(Cell cell){
    	String cellvalue = "";
    	if (cell!=null){
    		switch (cell.getCellType()){
	    		case Cell.CELL_TYPE_NUMERIC:// 数字
	    		// Formula cells share the numeric branch; text results are read as strings, others as
	    		// dates or numbers.
	    		case Cell.CELL_TYPE_FORMULA: 
	    		{
	    			if (cell.getCellType() == Cell.CELL_TYPE_FORMULA
	    					&& cell.getCachedFormulaResultType() == Cell.CELL_TYPE_STRING) {
	    				cellvalue = cell.getRichStringCellValue().getString();
	    			}else if (HSSFDateUtil.isCellDateFormatted(cell)) {
	    				//如果是Date类型则，转化为Data格式
		                //格式不带时分秒，如：2011-10-12
	                	Date date = cell.getDateCellValue();
	                	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	                	cellvalue = sdf.format(date);
	    			}else{
	    				cellvalue = decimalFormat.format(cell.getNumericCellValue());
	    			}
	    			break;
	    		}
	    		case Cell.CELL_TYPE_STRING:// 字符串
	    		{
	    			cellvalue = cell.getRichStringCellValue().getString();
	    			break;
	    		}
	    		default:// 默认的 Cell 值
	    			// Blank, boolean, error and any other types give a single space, unlike a null
	    			// cell, which gives an empty string.
	    			cellvalue = " ";
    		}
    	}else{
    		cellvalue = "";
    	}
    	return cellvalue;
    }
   
}
