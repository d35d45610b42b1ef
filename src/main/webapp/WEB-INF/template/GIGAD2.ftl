<#macro c v><w:tc><w:p><w:r><w:t>${v}</w:t></w:r></w:p></w:tc></#macro>
<w:p><w:pPr><w:jc w:val="center"/></w:pPr><w:r><w:rPr><w:b/><w:sz w:val="32"/></w:rPr><w:t>GIGADEVICE 芯技佳易 采购订单</w:t></w:r></w:p>
<w:p><w:r><w:t>订单号：${PO}　　订单日期：${Date?string("yyyy-MM-dd")}</w:t></w:r></w:p>
<w:tbl><w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tr><@c "序号"/><@c "物料编码"/><@c "备注"/><@c "数量"/><@c "单价"/><@c "金额"/><@c "交货日期"/></w:tr>
<#list orderInfoErps as o><w:tr><@c o.number/><@c o.cinvcode/><@c o.cdefine22/><@c o.iquantity?c/><@c o.iunitPrice?c/><@c o.isum?string("0.00")/><@c (o.darriveDate?string("yyyy-MM-dd"))!""/></w:tr>
</#list><w:tr><@c qty/><@c ""/><@c ""/><@c ""/><@c ""/><@c total?string("0.00")/><@c ""/></w:tr>
</w:tbl>
<w:p><w:r><w:br w:type="page"/></w:r></w:p>
