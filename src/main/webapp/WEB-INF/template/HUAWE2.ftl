<#macro c v><w:tc><w:p><w:r><w:t>${v}</w:t></w:r></w:p></w:tc></#macro>
<w:p><w:pPr><w:jc w:val="center"/></w:pPr><w:r><w:rPr><w:b/><w:sz w:val="32"/></w:rPr><w:t>HUAWEI 华为 PURCHASE ORDER</w:t></w:r></w:p>
<w:p><w:r><w:t>PO: ${PO}　　Date: ${date?string("yyyy-MM-dd")}　　Currency: ${USD}</w:t></w:r></w:p>
<w:tbl><w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tr><@c "Part No."/><@c "Qty"/><@c "Unit Price"/><@c "Amount"/></w:tr>
<#list orderInfoErps as o><w:tr><@c o.cinvcode/><@c o.iquantity?c/><@c o.iunitPrice?c/><@c o.isum?string("0.00")/></w:tr>
</#list><w:tr><@c qty/><@c ""/><@c ""/><@c total?string("0.00")/></w:tr>
</w:tbl>
<w:p><w:r><w:t>大写金额：${daxietotal}</w:t></w:r></w:p>
<w:p><w:r><w:br w:type="page"/></w:r></w:p>
