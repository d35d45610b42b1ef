/*
 * Lists the programs assigned to a group by joining WeixinGroupProgram with WeixinSystemProgram in
 * native SQL, then copying each row's four columns into a new WeixinGroupProgram.
 */
package com.braverel.weixin.dao;

import com.braverel.db.dao.BaseDao;
import com.braverel.weixin.model.bo.WeixinGroupProgram;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.SQLQuery;
import org.hibernate.Session;

public class WeixinGroupProgramDao extends BaseDao {

	public List<WeixinGroupProgram> findProgramesByGroupName(String groupName) {
		List<WeixinGroupProgram> groupProgrames = new ArrayList<WeixinGroupProgram>();
		Session session = this.getHibernateTemplate().getSessionFactory().openSession();
		String sql = "SELECT a.AutoId, a.GroupName, a.ProgramId, b.ProgramDesc " +
				"FROM WeixinGroupProgram as a, WeixinSystemProgram as b " +
				"WHERE a.ProgramId = b.ProgramId " +
				"AND a.GroupName = ?";
		
		List<Object[]> results;
		try {
			SQLQuery query = session.createSQLQuery( sql );
			query.setString( 0, groupName );
		
			// The rows are fetched as a full list before the session is released, so the mapping
			// loop below needs no open session.
			results = query.list();
		} finally {
			this.releaseSession( session );
		}
		
		
		for( int i = 0; i < results.size(); i++ ) {
			Object[] result = results.get( i );
			WeixinGroupProgram groupProgram = new WeixinGroupProgram();
			// Columns are read by position in select order; AutoId is parsed from its text, so 42
			// becomes the int 42.
			groupProgram.setAutoId( Integer.parseInt( result[0].toString() ));
			groupProgram.setGroupName( result[1].toString() );
			groupProgram.setProgramId( result[2].toString() );
			groupProgram.setProgramDesc( result[3].toString() );
			
			groupProgrames.add( groupProgram );
		}
		
		return groupProgrames;
	}
}
