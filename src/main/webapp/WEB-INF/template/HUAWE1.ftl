<#macro c v><w:tc><w:p><w:r><w:t>${v}</w:t></w:r></w:p></w:tc></#macro>
<w:p><w:pPr><w:jc w:val="center"/></w:pPr><w:r><w:rPr><w:b/><w:sz w:val="32"/></w:rPr><w:t>华为终端 采购订单</w:t></w:r></w:p>
<w:p><w:r><w:t>订单号：${PO}　　订单日期：${date?string("yyyy-MM-dd")}</w:t></w:r></w:p>
<w:tbl><w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tr><@c "物料编码"/><@c "物料名称"/><@c "数量"/><@c "单价"/><@c "千万"/><@c "百万"/><@c "十万"/><@c "万"/><@c "千"/><@c "百"/><@c "十"/><@c "元"/></w:tr>
<w:tr><@c cinvcode/><@c cinvName/><@c qty/><@c RMB/><@c qianwan/><@c baiwan/><@c shiwan/><@c wan/><@c qian/><@c bai/><@c shi/><@c yuan/></w:tr>
<w:tr><@c "合计"/><@c ""/><@c ""/><@c ""/><@c totalqianwan/><@c totalbaiwan/><@c totalshiwan/><@c totalwan/><@c totalqian/><@c totalbai/><@c totalshi/><@c totalyuan/></w:tr>
</w:tbl>
<w:p><w:r><w:t>大写金额：${daxietotal}</w:t></w:r></w:p>
<w:p><w:r><w:br w:type="page"/></w:r></w:p>
