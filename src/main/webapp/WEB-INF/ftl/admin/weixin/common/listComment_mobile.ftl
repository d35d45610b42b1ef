<#-- comments of a flow on the mobile pages (CommentForMobileAction.listAjax): the signed-in user may delete his own -->
<#if comments?? && comments?size gt 0>
<ul>
<#list comments as c>
	<li>${(c.user.name)!}（${c.createTime?string("MM-dd HH:mm")}）：${(c.content!)?html}<#if loginUser?? && c.user?? && c.user.id == loginUser.id> <a href="#" onclick="deleteComment(${c.id?c});return false">删除</a></#if></li>
</#list>
</ul>
<#else>
<p>暂无评论</p>
</#if>
