/*
 * Links a PR change request to the PR it changes. The check methods report whether the current
 * flow step is one of the named special nodes, and updateChangeQuantity writes quantities from a
 * JSON array. updatePRERP copies each change quantity onto the PR detail row, recomputes row sums
 * and the PR total, then calls a stored procedure on the ledger's ERP database with the change
 * number. changeApprovalStatus sets status "D" on the change record.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.dao.PrApprovalDao;
import com.braverel.approval.dao.PrChangeApprovalDao;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.FlowApprovalSpecialNode;
import com.braverel.approval.po.TPrApprovalDetail;
import com.braverel.approval.po.TPrChangeApprovalDetail;
import com.braverel.approval.po.TPrChangeApprovalMain;
import com.braverel.approval.service.IPrChangeApprovalService;
import com.braverel.db.dao.U8LedgerDao;
import com.braverel.share.util.StringUtil;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.log4j.Logger;

/**
 * PR单变更：CT审批时修改变更数量；审批完成时把变更数量写回PR单明细(重算金额和总数)，再调用U8服务器的存储过程更新ERP采购单
 */
public class PrChangeApprovalServiceImpl implements IPrChangeApprovalService {
	private final Logger log = Logger.getLogger(PrChangeApprovalServiceImpl.class);
	private PrChangeApprovalDao prChangeApprovalDao;
	private PrApprovalDao prApprovalDao;

	@Override
	public TPrChangeApprovalMain findByChangeId(Integer id) throws Exception {
		return prChangeApprovalDao.findById(id);
	}

	@Override
	public boolean checkIsPMCheck(FlowApprovalProcess currentStatus) {
		// Status text is trimmed before comparing with the node code, so padded values still
		// match; a null process gives false.
		return currentStatus != null && FlowApprovalSpecialNode.PR_PM.getNodeCode().equals(currentStatus.getApprovalStatus().trim());
	}

	@Override
	public boolean checkIsSCTCheck(FlowApprovalProcess currentStatus) {
		// True when the trimmed status matches either the PR_SCT or the PR_CTVP node code.
		return currentStatus != null && (FlowApprovalSpecialNode.PR_SCT.getNodeCode().equals(currentStatus.getApprovalStatus().trim())
				|| FlowApprovalSpecialNode.PR_CTVP.getNodeCode().equals(currentStatus.getApprovalStatus().trim()));
	}

	@Override
	public void updateChangeQuantity(String json) throws Exception {
		// Null or empty input does nothing. Otherwise each array element supplies an integer "id"
		// and a numeric "changeQuantity", written one row at a time. Example:
		// [{"id":5,"changeQuantity":2}] sets row 5 to 2.
		if (StringUtil.isEmpty(json)) {
			return;
		}
		JSONArray array = JSONArray.fromObject(json);
		for (int i = 0; i < array.size(); i++) {
			JSONObject o = array.getJSONObject(i);
			prChangeApprovalDao.updateChangeQuantity(o.getInt("id"), o.getDouble("changeQuantity"));
		}
	}

	@Override
	public void updatePRERP(Integer id) throws Exception {
		TPrChangeApprovalMain change = prChangeApprovalDao.findById(id);
		if (change == null) {
			return;
		}
		for (TPrChangeApprovalDetail cd : change.getDetails()) {
			TPrApprovalDetail detail = (TPrApprovalDetail) prApprovalDao.get(TPrApprovalDetail.class, cd.getPrDetailId());
			// Change rows whose PR detail no longer exists are skipped.
			if (detail == null) {
				continue;
			}
			detail.setChangeQuantity(cd.getChangeQuantity());
			// The tax unit price is used when it is set and non-zero, otherwise the unit price,
			// otherwise zero. Example: tax price 0, unit price 12.5 and change quantity 3 give a
			// sum of 37.5000, rounded half-up to four places.
			BigDecimal price = detail.getTaxUnitPrice() != null && BigDecimal.ZERO.compareTo(detail.getTaxUnitPrice()) != 0
					? detail.getTaxUnitPrice() : (detail.getUnitPrice() == null ? BigDecimal.ZERO : detail.getUnitPrice());
			// Going through toString keeps a quantity such as 0.1 exact instead of using its
			// binary double expansion.
			detail.setSum(price.multiply(new BigDecimal(cd.getChangeQuantity().toString())).setScale(4, BigDecimal.ROUND_HALF_UP));
			prApprovalDao.saveOrUpdate(detail);
		}
		// The PR total is recomputed only after every detail row is saved, so it includes all
		// changed rows.
		prApprovalDao.updateMainTotal(change.getPrId());
		// ERP采购单
		String ip = prApprovalDao.getU8LedgerIP(change.getLedger());
		Connection con = null;
		CallableStatement ps = null;
		// The statement and connection are closed in finally even when the call throws, and the
		// exception still reaches the caller.
		try {
			con = U8LedgerDao.getConn(ip);
			ps = con.prepareCall("{call msdb.dbo.SyncPO_UpdateFromCogobuy(?)}");
			ps.setObject(1, change.getChangeNo());
			ps.execute();
			log.info("PR变更更新ERP,changeNo=" + change.getChangeNo());
		} finally {
			U8LedgerDao.close(null, ps, con);
		}
	}

	@Override
	public void changeApprovalStatus(Integer id) throws Exception {
		prChangeApprovalDao.updateStatus(id, "D");
	}

	public void setPrChangeApprovalDao(PrChangeApprovalDao prChangeApprovalDao) {
		this.prChangeApprovalDao = prChangeApprovalDao;
	}

	public void setPrApprovalDao(PrApprovalDao prApprovalDao) {
		this.prApprovalDao = prApprovalDao;
	}
}
