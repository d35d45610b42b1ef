/*
 * Loads WeixinBook, WeixinBu and Department lists through HQL, and retrieves WeixinCloud
 * statistics through three stored procedures on the injected cogobuy data source. The HQL methods
 * build a query string, log it, bind parameters from a map through setQueryParaments and log how
 * many rows came back. The procedure methods pass their filters as a positional list, so the order
 * in which values are added must match the procedure's parameters.
 */
package com.braverel.weixin.dao;

import com.braverel.db.dao.BaseDao;
import com.braverel.weixin.model.po.Department;
import com.braverel.weixin.model.po.WeixinBook;
import com.braverel.weixin.model.po.WeixinBu;
import com.braverel.weixin.model.po.WeixinCloud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.hibernate.Session;

public class WeixinCloudInfoDao extends BaseDao
{
    private static Logger log = Logger.getLogger(WeixinCloudInfoDao.class);
    private BasicDataSource cogobuyDs;

    public void setCogobuyDs(BasicDataSource cogobuyDs)
    {
        this.cogobuyDs = cogobuyDs;
    }

    public List<WeixinBook> findWeixinBookList() {
        StringBuilder sb = new StringBuilder();
        // The map stays empty because this query has no parameters.
        HashMap map = new HashMap();
        sb.append("from WeixinBook");
        log.info("查询语句：" + sb.toString());
        Session session = getSession();
        Query query = session.createQuery(sb.toString());
        setQueryParaments(query, map);
        // The row count is logged before the session is released.
        List list = query.list();
        log.info("查询结果：" + list.size());
        releaseSession(session);
        return list;
    }

    public List<WeixinBu> findAllBu() {
        StringBuilder sb = new StringBuilder();
        HashMap map = new HashMap();
        sb.append("from WeixinBu w");
        log.info("查询语句：" + sb.toString());
        Session session = getSession();
        Query query = session.createQuery(sb.toString());
        setQueryParaments(query, map);
        List list = query.list();
        log.info("查询结果：" + list.size());
        releaseSession(session);
        return list;
    }

    public List<Department> findDepartment(String buName) {
        StringBuilder sb = new StringBuilder();
        HashMap map = new HashMap();
        sb.append("from Department d");
        // A null name or the literal 全部 returns every department. Any other name joins each
        // department's bu, keeps those whose bu name matches, and fetches the bu with it.
        if ((buName != null) && (!buName.equals("全部"))) {
            sb.append(" left join fetch d.bu b");
            // 1<>2 is always true and only gives the following "and" a where clause to attach to.
            sb.append(" where 1<>2");
            sb.append(" and b.name = :name");
            map.put("name", buName);
        }
        log.info("查询语句：" + sb.toString());
        Session session = getSession();
        Query query = session.createQuery(sb.toString());
        setQueryParaments(query, map);
        List list = query.list();
        log.info("查询结果：" + list.size());
        releaseSession(session);
        return list;
    }

    public List<WeixinCloud> findWeixinCloudCount(String BU, String department, String job, String massageType, String userName, String email, String startTime, String endTime)
            throws Exception
    {
        // The list holds seven values in this order: BU, department, massageType, userName, email,
        // startTime, endTime.
        List parList = new ArrayList();
        parList.add(BU);
        parList.add(department);

        parList.add(massageType);
        parList.add(userName);
        parList.add(email);
        parList.add(startTime);
        parList.add(endTime);

        return (List<WeixinCloud>)getProcedureData("selectWeixinCloudCount", parList, WeixinCloud.class, this.cogobuyDs);
    }

    public List<WeixinCloud> findWeixinCloud(String BU, String department, String job, String massageType, String userName, String email, String startTime, String endTime, int pageNo, int pageSize)
            throws Exception
    {
        List parList = new ArrayList();
        parList.add(BU);
        parList.add(department);
        parList.add(massageType);
        parList.add(userName);
        parList.add(email);
        parList.add(startTime);
        parList.add(endTime);
        // The page number and size are appended as strings after the seven filters, so pageNo 2
        // with pageSize 20 passes "2" and "20" as the last two arguments.
        parList.add(String.valueOf(pageNo));
        parList.add(String.valueOf(pageSize));

        return (List<WeixinCloud>)getProcedureData("selectWeixinCloudPage", parList, WeixinCloud.class, this.cogobuyDs);
    }

    public List<WeixinCloud> findWeixinCloudInfo(String BU, String department, String job, String massageType, String userName, String email, String startTime, String endTime)
            throws Exception
    {
        // Uses the same seven filters as the count call, sent to selectWeixinCloudInfo with no
        // paging arguments.
        List parList = new ArrayList();
        parList.add(BU);
        parList.add(department);
        parList.add(massageType);
        parList.add(userName);
        parList.add(email);
        parList.add(startTime);
        parList.add(endTime);

        return (List<WeixinCloud>)getProcedureData("selectWeixinCloudInfo", parList, WeixinCloud.class, this.cogobuyDs);
    }
}
