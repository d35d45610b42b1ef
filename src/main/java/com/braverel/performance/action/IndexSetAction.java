/*
 * Admin web actions for index sets: a paged listing with first-level departments, add, update,
 * delete, and a lookup of index sets by department and role. Add and lookup first cut the
 * department values down to the part after a comma through checkDeptName. Update and delete pass
 * the posted object to the service as it is. The write actions reply in plain text, "success" or
 * "success_" plus the id. index and findIndexSet return result names, and findIndexSet puts its
 * data in ajaxResultMap.
 */
package com.braverel.performance.action;

import com.braverel.action.admin.AdminBaseAction;
import com.braverel.performance.po.Dept;
import com.braverel.performance.po.IndexSet;
import com.braverel.performance.service.IDeptService;
import com.braverel.performance.service.IIndexSetService;
import com.braverel.share.util.StringUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public class IndexSetAction extends AdminBaseAction {

    private static final long serialVersionUID = 1229758674593197703L;
    @Autowired
    private IIndexSetService indexSetService;
    @Autowired
    private IDeptService deptService;
    /**
     * Bound from the request; it also serves as the filter in index and findIndexSet.
     */
    private IndexSet indexSet;
    private List<Dept> firstDept;// 一级部门信息
    // AJAX返回结果
    private Map<String, Object> ajaxResultMap;

    // 指标集查询
    public String index() {
        // Any failure is rethrown as IllegalArgumentException with a fixed message, and the
        // original cause is not attached.
        try {
            pages = indexSetService.findPages(indexSet, pageNo, pageSize);
            firstDept = deptService.findDeptByLev(1, null);// 获取一级部门
            return "index";
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException("数据库查询异常");
        }
    }

    public void save() throws IOException {
        // validCreate runs a second time to get the message; it has no side effects, so both calls
        // give the same text.
        if (validCreate() != null) {
            response.getWriter().print(validCreate());
            return;
        }
        try {
            // Prefixes are stripped before the add, so the stored department fields hold only the
            // part after the comma.
            checkDeptName(indexSet);
            indexSetService.addIndexSet(getSessionUser(), indexSet);
        } catch (Exception e) {
            response.getWriter().print("添加失败");
            return;
        }
        // The printed id is read from indexSet after the service call.
        response.getWriter().print("success_" + indexSet.getId());

    }

    public void update() throws IOException {
        try {
            // No validation runs before update or delete; any exception prints its stack trace and
            // sends a generic message.
            indexSetService.updateIndexSet(getSessionUser(), indexSet);
        } catch (Exception e) {
            response.getWriter().print("数据库异常，请联系管理员");
            e.printStackTrace();
            return;
        }
        response.getWriter().print("success_" + indexSet.getId());
    }

    public void delete() throws IOException {
        try {
            indexSetService.deleteIndexSet(getSessionUser(), indexSet);
        } catch (Exception e) {
            response.getWriter().print("数据库异常，请联系管理员");
            e.printStackTrace();
            return;
        }
        response.getWriter().print("success");
    }

    /**
     * Returns the first failing rule's message, or null when both the name and the check way are
     * filled.
     */
    private String validCreate() {
        if (indexSet == null) {
            return "数据异常";
        }
        if (StringUtil.isEmpty(indexSet.getIndexName())) {
            return "请填写指标集名称";
        }
        if (StringUtil.isEmpty(indexSet.getCheckWay())) {
            return "请填写考核方式";
        }
        return null;
    }

    public String findIndexSet() {
        ajaxResultMap = new HashMap<String, Object>();
        // Without both a first-level department and a role, the map has no "indexSets" key; this
        // line assumes indexSet is not null.
        if (StringUtil.isEmpty(indexSet.getFirstDep()) || StringUtil.isEmpty(indexSet.getRole())) {
            return "success";
        }
        try {
            // An empty user name falls back to the session user's name before the lookup.
            if (StringUtil.isEmpty(indexSet.getUserName())) {
                indexSet.setUserName(getSessionUser().getName());
            }
            checkDeptName(indexSet);
            List<IndexSet> list = indexSetService.findIndexSet(indexSet);
            ajaxResultMap.put("indexSets", list);
        } catch (Exception e) {
            // Errors are only printed, so the reply is still "success", with no "indexSets" entry.
            e.printStackTrace();
        }
        return "success";
    }

    //去部门前缀
    private void checkDeptName(IndexSet indexSet) {
        // A value with a comma becomes the text between the first comma and any second one, so
        // "12,Sales" becomes "Sales" and "a,b,c" becomes "b"; values without a comma stay
        // unchanged.
        if (!StringUtil.isEmpty(indexSet.getFirstDep())) {
            if (indexSet.getFirstDep().contains(",")) {
                indexSet.setFirstDep(indexSet.getFirstDep().split(",")[1]);
            }
        }
        if (!StringUtil.isEmpty(indexSet.getSecondDep())) {
            if (indexSet.getSecondDep().contains(",")) {
                indexSet.setSecondDep(indexSet.getSecondDep().split(",")[1]);
            }
        }
        if (!StringUtil.isEmpty(indexSet.getThirdDep())) {
            if (indexSet.getThirdDep().contains(",")) {
                indexSet.setThirdDep(indexSet.getThirdDep().split(",")[1]);
            }
        }
    }

    public IndexSet getIndexSet() {
        return indexSet;
    }

    public void setIndexSet(IndexSet indexSet) {
        this.indexSet = indexSet;
    }

    public void setIndexSetService(IIndexSetService indexSetService) {
        this.indexSetService = indexSetService;
    }

    public Map<String, Object> getAjaxResultMap() {
        return ajaxResultMap;
    }

    public void setAjaxResultMap(Map<String, Object> ajaxResultMap) {
        this.ajaxResultMap = ajaxResultMap;
    }

    public List<Dept> getFirstDept() {
        return firstDept;
    }

    public void setFirstDept(List<Dept> firstDept) {
        this.firstDept = firstDept;
    }
}
