/*
 * Turns a Double amount into a spaced string of Chinese uppercase digits, each followed by its
 * unit, and maps currency names to symbols. parse2Big rounds the amount to two decimals through
 * roundString and splits it at the point. It passes the integer part to numFormat with flag 1 and
 * the fraction part with flag 2, then joins the two results. The integer side spans at least eight
 * unit positions, padded with zero digits, and the fraction side has exactly two. All methods are
 * static and keep no state.
 */
package com.braverel.payment.service.impl;

import java.text.DecimalFormat;

/**
 * 解析数字为大写
 *
 */
public class MoneyParser {

    /**
     * 解析为大写
     * @param num 金额，为空时按0处理
     * @return 大写金额字符串
     */
    public static String parse2Big(Double num){
        // Stays "0" for a null amount, so the output is then all zero digits.
        String tmpData="0";
        int flag=1;// 1表示小数点左边的处理   2表示处理右边
        String ReturnData="";
        if(null != num){
            // Double.toString may give exponent form such as 1.0E10; roundString parses it back
            // and rewrites it in plain decimal form.
            tmpData = MoneyParser.roundString(num.toString());
        }

        //分割，变成数组
        String []tmpArray = tmpData.split("\\.");
        //将小数点左边的数值先进行转换
        ReturnData = MoneyParser.numFormat(flag, tmpArray[0]);
        // Stays "0" when the split string has no fractional part.
        String decData= "0";
        if(tmpArray.length >1){
            decData = tmpArray[1];
        }
        //小数点右边
        flag = 2;
        //将小数点后的数值进行转换
        decData = MoneyParser.numFormat(flag, decData);
        // For 0.51 this gives eight zero digits with units from 仟 down to 元, followed by 伍 角 and 壹
        // 分.
        ReturnData+=decData;
        return ReturnData;
    }

    /**
     * 保留两位小数
     * @param sNum   数字字符串
     * @return        如果整数部分超过13位则返回空字符串
     */
    private static String roundString(String sNum)
    {
        if("".equals(sNum))  return "0";
        double dbNum = Double.parseDouble(sNum);
        // DecimalFormat rounds HALF_EVEN by default and writes exactly two fraction digits, so
        // 3.456 becomes "3.46".
        DecimalFormat df = new DecimalFormat("##0.00");
        sNum = df.format(dbNum);
        int i = sNum.indexOf(".");
        //取出整数部分
        String sZheng = sNum.substring(0,i);
        // Thirteen is the number of units in numUnitLeftOne, which numFormat indexes by digit
        // position.
        if(sZheng.length()>13)
        {
            System.out.println("输入数据过大！（整数部分最多13位！）");
            return "";
        }
        String sXiao = sNum.substring(i+1);
        //提出小数部分
        //只要前两位
        if (sXiao.length()>2){
            String sXiao1 = sXiao.substring(0,2);

            sNum = sZheng+"."+sXiao1;
        }
        return sNum;
    }


    /**
     * 格式转换
     * @param flag 1  表示小数点左边的数值
     *                      2 表示小数点右侧的数值
     * @param SourceData  待转换的数字字符串
     * @return 带单位的大写字符串
     */
    private static String numFormat(int flag,String SourceData){

        // SourceData must hold only ASCII digits, because each char minus 48 (the code of '0') is
        // used as the index into numSign.
        int sourceLength = SourceData.length();
        String numSign[] = {"零","壹","贰","叁","肆","伍","陆","柒","捌","玖"};
        String numUnitLeftOne[] = {"元","拾","佰","仟","万","拾","佰","仟","亿","拾","佰","仟","万"};
        String numUnitLeftTow[] = {"分","角"};
        String strTemp="";
        String strRet="";
        if(flag == 1)
        {
            // Walks the digits from the right, pairing position i with unit i; positions past the
            // string's length are written as 零 until eight have been written.
            for(int i = 0;i<Math.max(8, sourceLength);i++)
            {
                if(i>sourceLength-1){
                    strTemp=numSign[0];
                }else{
                    strTemp=numSign[SourceData.charAt(sourceLength-i-1)-48];
                }
                // Prepending each pair puts the most significant digit first, with each pair
                // followed by four spaces.
                strRet=strTemp+" "+numUnitLeftOne[i]+"    "+strRet;
            }
        }
        else
        {
            // Position 0 is the last fraction digit (分) and position 1 the first (角), so "51"
            // yields 伍 角 then 壹 分; a shorter string is padded with 零 on the 角 side.
            for(int i = 0;i<numUnitLeftTow.length;i++)
            {
                if(i>sourceLength-1){
                    strTemp=numSign[0];
                }else{
                    strTemp=numSign[SourceData.charAt(sourceLength - i-1)-48];
                }
                strRet=strTemp+" "+numUnitLeftTow[i]+"    "+strRet;
            }
        }

        return strRet;
    }

    /**
     * Returns the symbol for a Chinese currency name; null and any unlisted name fall back to ¥,
     * which 日元 also uses.
     */
    public static String getCurrencySign(String currencyName){
        String currencySign = "";
        if(null == currencyName){
            currencySign = "¥";
        }else if(currencyName.equals("人民币")){
            currencySign = "¥";
        }else if(currencyName.equals("港币") || currencyName.equals("港元")){ // 港币
            currencySign = "HK$";
        }else if(currencyName.equals("美元")){ // 美元
            currencySign = "$";
        }else if(currencyName.equals("欧元")){ // 欧元
            currencySign = "€";
        }else if(currencyName.equals("日元")){ // 日元
            currencySign = "¥";
        }else if(currencyName.equals("澳元")){ // 澳元
            currencySign = "AU$";
        }else{
            currencySign = "¥";
        }
        return currencySign;
    }



    /**
     * Prints the uppercase form of 0.51 to standard output.
     */
    public static void main(String []args){

        System.out.println(MoneyParser.parse2Big(0.51D));

    }
}
