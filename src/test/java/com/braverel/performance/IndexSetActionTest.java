/*
 * Drives the index-set actions end to end as a signed-in user: the index page and its first-level
 * department list, validation and saving, look-ups by department, role and employee, an update
 * checked through the filtered index page, and delete. The id parsed from the save answer links
 * every later step, so the calls must run in this order. The 'pages' and 'ajaxResultMap' values
 * read afterwards belong to the call just made.
 */
package com.braverel.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.braverel.approval.action.ApprovalActionTestCase;
import com.braverel.db.po.Pages;
import com.braverel.performance.po.Dept;
import com.braverel.performance.po.IndexSet;

/**
 * Index sets are listed with the first-level departments, added (the department's id prefix dropped), found
 * for a department, role and employee, changed and deleted.
 */
public class IndexSetActionTest extends ApprovalActionTestCase {

	@Test
	public void indexSetIsAddedFoundChangedAndDeleted() throws Exception {
		signIn("admin@corp.example");
		assertEquals("/WEB-INF/jsp/hr/indexSet/index.jsp", open("/performance/indexSet_index"));
		assertEquals("销售中心", ((List<Dept>) value("firstDept")).get(0).getName());
		// Saving without a name answers the validation message instead of saving.
		assertEquals("请填写指标集名称", call("/performance/indexSet_save", "indexSet.checkWay", "定量"));
		String answer = call("/performance/indexSet_save", "indexSet.indexName", "客户开发", "indexSet.checkWay", "定量",
				"indexSet.firstDep", "901,销售中心", "indexSet.role", "主管", "indexSet.userName", "李四");
		// The answer is passed as the assertion message, so a failed save shows what came back.
		assertTrue(answer, answer.startsWith("success_"));
		// "success_" is eight characters, so the rest is the new id: "success_17" gives "17".
		String id = answer.substring(8);

		assertEquals("[客户开发]", names(call("/performance/indexSet_findIndexSet", "indexSet.firstDep", "901,销售中心", "indexSet.role", "主管", "indexSet.userName", "李四")));
		// The same department and role with another employee finds nothing, so the employee is
		// part of the match.
		assertEquals("[]", names(call("/performance/indexSet_findIndexSet", "indexSet.firstDep", "901,销售中心", "indexSet.role", "主管", "indexSet.userName", "张三")));
		signIn("zhangsan@corp.example");
		// Signed in as another user with no employee given, the 员工 role matches only 销售业绩, not the
		// new 主管 set.
		assertEquals("[销售业绩]", names(call("/performance/indexSet_findIndexSet", "indexSet.firstDep", "901,销售中心", "indexSet.role", "员工")));

		// The update answers with the same prefix and id as the save.
		assertEquals("success_" + id, call("/performance/indexSet_update", "indexSet.id", id, "indexSet.checkWay", "定性"));
		// Here the department is given by name alone, and 客户 matches 客户开发 as part of its name; the
		// first row carries the changed check way.
		call("/performance/indexSet_index", "indexSet.firstDep", "销售中心", "indexSet.indexName", "客户");
		assertEquals("定性", ((IndexSet) ((Pages) value("pages")).getList().get(0)).getCheckWay());
		assertEquals("success", call("/performance/indexSet_delete", "indexSet.id", id));
		// After the delete, a search by the exact name counts zero rows.
		call("/performance/indexSet_index", "indexSet.indexName", "客户开发");
		assertEquals(0, ((Pages) value("pages")).getCount());
		// Appending a zero makes a different id, e.g. "17" becomes "170"; the delete then answers
		// the database error text rather than "success".
		assertEquals("数据库异常，请联系管理员", call("/performance/indexSet_delete", "indexSet.id", id + "0"));
	}

	/** The names of the index sets the look-up gave. */
	private String names(String ignored) {
		// The argument is not read; it only lets a call be wrapped inline. The names come from the
		// 'indexSets' list in the ajaxResultMap of the call just made.
		StringBuilder sb = new StringBuilder("[");
		for (Object set : (List<?>) ((Map<?, ?>) value("ajaxResultMap")).get("indexSets")) {
			// A separator goes before every name but the first, because the builder is longer than
			// "[" only once a name is added; no sets give "[]", two give "[a, b]".
			sb.append(sb.length() > 1 ? ", " : "").append(((IndexSet) set).getIndexName());
		}
		return sb.append("]").toString();
	}
}
