/*
 * Builds the list of WeChat approval notices for one business record that is waiting in an
 * approval flow, one notice per current approver. findWeixinApproList takes a record type name and
 * id and passes the id to the helper for that type. Most helpers load the record through its own
 * approval service, then ask the shared flow service for the pending approval steps on that
 * record's id. Each step with a user becomes a WeixinApproval carrying a page link, the approver's
 * mail and id, the type name, the record id and sometimes the submitter's name. Two more methods
 * read and store WeixinApproval rows through the DAO.
 */
package com.braverel.weixin.service.impl;

import com.braverel.approval.po.BudgetApproval;
import com.braverel.approval.po.BudgetCostApproval;
import com.braverel.approval.po.CostApproval;
import com.braverel.approval.po.ExcessShippingApproval;
import com.braverel.approval.po.FlowApprovalConstants.AppType;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.ITEquipmentApproval;
import com.braverel.approval.po.SalesOrder;
import com.braverel.approval.po.SalesOrderChange;
import com.braverel.approval.po.SalesOrderDetail;
import com.braverel.approval.po.TCaChangeInfo;
import com.braverel.approval.po.TCainfo;
import com.braverel.approval.po.TForwarderInfo;
import com.braverel.approval.po.TPrApprovalMain;
import com.braverel.approval.po.TPrChangeApprovalMain;
import com.braverel.approval.po.TVendorApprovalInfo;
import com.braverel.approval.service.IBudgetApprovalService;
import com.braverel.approval.service.IBudgetCostApprovalService;
import com.braverel.approval.service.ICAApprovalService;
import com.braverel.approval.service.ICAChangeApprovalService;
import com.braverel.approval.service.ICAForwarderApprovalService;
import com.braverel.approval.service.ICostApprovalService;
import com.braverel.approval.service.IExcessShippingApprovalService;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IITEquipmentApprovalService;
import com.braverel.approval.service.IPrApprovalService;
import com.braverel.approval.service.IPrChangeApprovalService;
import com.braverel.approval.service.ISalesOrderApprovalService;
import com.braverel.approval.service.ISalesOrderChangeApprovalService;
import com.braverel.approval.service.IVendorApprovalService;
import com.braverel.share.util.StringUtil;
import com.braverel.weixin.dao.WeixinApprovalDao;
import com.braverel.weixin.model.po.WeixinApproval;
import com.braverel.weixin.service.IWeixinApprovalService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Collaborators are filled by setter injection, apart from the forwarder service, which is
 * autowired and also has a setter; a helper whose service was never set fails when called, and
 * findWeixinApproList catches that failure.
 */
public class WeixinApprovalServiceImpl implements IWeixinApprovalService {
	/**
	 * Used only by findByUUID and saveOrUpdate; the notice-building helpers never touch the DAO.
	 */
	private WeixinApprovalDao weixinApprovalDao;
	/**
	 * Shared by every helper: it supplies the current pending approval steps, and their approver
	 * users, for a type name and record id.
	 */
	private IFlowApprovalProcessService flowApprovalProcessService;
	/**
	 * Spring autowiring fills this field even if its setter is never called; a setter call made
	 * later replaces the value.
	 */
	@Autowired
	private ICAForwarderApprovalService caForwarderApprovalService;
	private ICostApprovalService costApprovalService;
	private ISalesOrderApprovalService salesOrderApprovalService;
	private ISalesOrderChangeApprovalService salesOrderChangeApprovalService;
	private IPrApprovalService prApprovalService;
	private IPrChangeApprovalService prChangeApprovalService;
	private ICAApprovalService custAApprovalService;
	private ICAChangeApprovalService caChangeApprovalService;
	private IVendorApprovalService vendorApprovalService;
	private IExcessShippingApprovalService excessShippingApprovalService;
	private IITEquipmentApprovalService itEquipmentApprovalService;
	private IBudgetApprovalService budgetApprovalService;
	private IBudgetCostApprovalService budgetCostApprovalService;

	@Override
	public WeixinApproval findByUUID(String uuid) throws Exception {
		// Delegates directly to the DAO lookup with no checks of its own.
		return weixinApprovalDao.findByUUID(uuid);
	}

	@Override
	public void saveOrUpdate(WeixinApproval weixinApproval) throws Exception {
		// A null argument is ignored silently, so callers get no error and nothing is stored.
		if(weixinApproval!=null)
			weixinApprovalDao.saveOrUpdate(weixinApproval);
	}

	@Override
	public List<WeixinApproval> findWeixinApproList(String parent, Integer parentId) {
		// Returns null, not an empty list, when the type name is empty or the id is missing, so
		// callers can tell bad input from a type that has no notices.
		if(StringUtil.isEmpty(parent)||parentId==null)  return null;
		// Stays as this empty list when no branch matches the type name, or when a helper throws
		// before its result is assigned.
		List<WeixinApproval>  result = new ArrayList<WeixinApproval>();
		try {
			// The cost type is matched on a literal name rather than an AppType constant, and its
			// helper returns a single notice, which is added rather than assigned; the result then
			// always has exactly one element, and that element is null when the helper returns
			// null.
			if("T_CostApproval".equals(parent)){
				result.add(getWeixinApprovalForCost(parentId));
			} else if(AppType.ORDER.getParentName().equals(parent)) {
				// Each list-returning helper replaces result outright and may return null, so
				// after this chain the result can be null, empty or filled.
				result = getWeixinApprovalForSO(parentId);
			} else if(AppType.CHANGEORDER.getParentName().equals(parent)) {
				result = getWeixinApprovalForChangeSO(parentId);
			} else if(AppType.PR.getParentName().equals(parent)){
				result = getWeixinApprovalForPR(parentId);
			} else if(AppType.PRCHANGE.getParentName().equals(parent)){
				result = getWeixinApprovalForChangePR(parentId);
			} else if(AppType.CA.getParentName().equals(parent)){
				result = getWeixinApprovalForCA(parentId);
			} else if(AppType.CACHANGE.getParentName().equals(parent)){
				result = getWeixinApprovalForCAChange(parentId);
			} else if(AppType.VENDOR.getParentName().equals(parent)){
				result = getWeixinApprovalForVendor(parentId);
			} else if(AppType.EXCESSSHIPPING.getParentName().equals(parent)){
				result = getWeixinApprovalForExcessShipping(parentId);
			} else if(AppType.ITEQUIPMENT.getParentName().equals(parent)){
				result = getWeixinApprovalForITEquipment(parentId);
			} else if(AppType.BUDGETPLAN.getParentName().equals(parent)){
				result = getWeixinApprovalForBudget(parentId);
			} else if(AppType.BUDGETCOST.getParentName().equals(parent)){
				result = getWeixinApprovalForBudCost(parentId);
			} else if(AppType.O2OASSESS.getParentName().equals(parent)){
			// O2O, staff enrolment, card and dimission helpers use the incoming id as is, without
			// first loading a record.
			result = getWeixinApprovalForO2o(parentId);
		} else if(AppType.STAFFENROLLING.getParentName().equals(parent)){
			result = getWeixinApprovalForStaff(parentId);
			}  else if(AppType.HrCard.getParentName().equals(parent)){
			result = getWeixinApprovalForCard(parentId);
		} else if(AppType.DIMISSION.getParentName().equals(parent)){
			result = getWeixinApprovalForDimission(parentId);
		} else if(AppType.FORWARDER.getParentName().equals(parent)){
			// Branches are tested in order and the first name that matches wins; a name matching
			// none of them falls through with the empty list.
			result = getWeixinApprovalForCAForwarder(parentId);
		}
		} catch (Exception e) {
			// Exceptions from any helper are printed and swallowed, so callers never see a
			// failure; they get the initial empty list, because result is assigned only after the
			// helper returns.
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Lists one notice per current staff-enrolment approver, building the link from the id instead
	 * of using a fixed page constant.
	 */
	private List<WeixinApproval> getWeixinApprovalForStaff(Integer parentId) throws Exception {
		List<FlowApprovalProcess>	currents = flowApprovalProcessService.findCurrentsByParentAndParentId(AppType.STAFFENROLLING.getParentName(), parentId);
		if(currents!=null&&!currents.isEmpty()){
			List<WeixinApproval> list = new ArrayList<WeixinApproval>();
			for(FlowApprovalProcess current:currents){
				// A step counts only when both the approver id and the loaded approver user are
				// present; steps without them are skipped rather than failing the whole list.
				if(current!=null&&current.getApprovalUserId()!=null&&current.getApprovalUser()!=null){//审批人不为空
					StringBuffer sb = new StringBuffer();
					// The appended empty string adds nothing; for id 42 the link becomes
					// "42&weixinId=", left open for a WeChat id to be appended after it.
					sb.append("").append(parentId).append("&weixinId=");
					// Submitter name, amount and category are left null because no record is
					// loaded for this type.
					list.add(new WeixinApproval(sb.toString(), current.getApprovalUser().getUserMail(), 
							current.getApprovalUserId(), AppType.STAFFENROLLING.getParentName(), parentId,null,null,null));
				}
			}
			// list is never null here, so only the emptiness test matters: if every step was
			// skipped the method returns null instead of an empty list.
			if(list!=null&&!list.isEmpty())	  return list;
		}
		return null;

	}

	/**
	 * Same steps as the staff-enrolment helper, but with the card type name; the link again has
	 * the form "<id>&weixinId=".
	 */
	private List<WeixinApproval> getWeixinApprovalForCard(Integer parentId) throws Exception {
		List<FlowApprovalProcess>	currents = flowApprovalProcessService.findCurrentsByParentAndParentId(AppType.HrCard.getParentName(), parentId);
		if(currents!=null&&!currents.isEmpty()){
			List<WeixinApproval> list = new ArrayList<WeixinApproval>();
			for(FlowApprovalProcess current:currents){
				if(current!=null&&current.getApprovalUserId()!=null&&current.getApprovalUser()!=null){//审批人不为空
					StringBuffer sb = new StringBuffer();
					sb.append("").append(parentId).append("&weixinId=");
					list.add(new WeixinApproval(sb.toString(), current.getApprovalUser().getUserMail(),
							current.getApprovalUserId(), AppType.HrCard.getParentName(), parentId,null,null,null));
				}
			}
			if(list!=null&&!list.isEmpty())	  return list;
		}
		return null;
	}

	/**
	 * Same pattern once more, for the dimission type name; it returns null when no current step
	 * has an approver user.
	 */
	private List<WeixinApproval> getWeixinApprovalForDimission(Integer parentId) throws Exception {
		List<FlowApprovalProcess>	currents = flowApprovalProcessService.findCurrentsByParentAndParentId(AppType.DIMISSION.getParentName(), parentId);
		if(currents!=null&&!currents.isEmpty()){
			List<WeixinApproval> list = new ArrayList<WeixinApproval>();
			for(FlowApprovalProcess current:currents){
				if(current!=null&&current.getApprovalUserId()!=null&&current.getApprovalUser()!=null){//审批人不为空
					StringBuffer sb = new StringBuffer();
					sb.append("").append(parentId).append("&weixinId=");
					list.add(new WeixinApproval(sb.toString(), current.getApprovalUser().getUserMail(),
							current.getApprovalUserId(), AppType.DIMISSION.getParentName(), parentId,null,null,null));
				}
			}
			if(list!=null&&!list.isEmpty())	  return list;
		}
		return null;
	}

	private List<WeixinApproval>  getWeixinApprovalForCAForwarder (Integer parentId) throws Exception {
		// The forwarder record is loaded first and its own id, not the incoming one, is what the
		// flow lookup and each notice use.
		TForwarderInfo forwarderInfo = caForwarderApprovalService.getForwarderInfoById(parentId);
		List<FlowApprovalProcess>	currents = flowApprovalProcessService.findCurrentsByParentAndParentId(AppType.FORWARDER.getParentName(), forwarderInfo.getId());
		if(currents!=null&&!currents.isEmpty()){
			List<WeixinApproval> list = new ArrayList<WeixinApproval>();
			for(FlowApprovalProcess current:currents){
				if(current!=null&&current.getApprovalUserId()!=null&&current.getApprovalUser()!=null){//审批人不为空
					// The link is a fixed page constant with no id in it, so the record is
					// identified only by the type name and id fields of the notice; the submitter
					// name comes from the forwarder record.
					list.add(new WeixinApproval(FORWARDER_URL,current.getApprovalUser().getUserMail(),
							current.getApprovalUserId(),AppType.FORWARDER.getParentName(), forwarderInfo.getId(),forwarderInfo.getSubmitPersonName(),null,null));
				}
			}
			if(list!=null&&!list.isEmpty())	  return list;
		}
		return null;
	}
	/**
	 * Unlike the other helpers, cost approvals yield at most one notice, because only a single
	 * current step is fetched.
	 */
	private WeixinApproval getWeixinApprovalForCost(Integer parentId) throws Exception{
		CostApproval approval = costApprovalService.findById(parentId);
		// Records in the "dept" category get no notice, and the flow service is not queried for
		// them at all.
		if("dept".equals(approval.getCategory())){ 		  return null;}
		// Uses the singular lookup, so when several steps are current only the one this service
		// returns is notified.
		FlowApprovalProcess	current = flowApprovalProcessService.findCurrentByParentAndParentId("T_CostApproval", approval.getId());
		if(current!=null&&current.getApprovalUserId()!=null&&current.getApprovalUser()!=null){//审批人不为空
			// Only this path fills the last two constructor arguments, passing the record's total
			// sum and category along with the creator's name.
			return new WeixinApproval(COST_URL,current.getApprovalUser().getUserMail(),
					current.getApprovalUserId(),"T_CostApproval", approval.getId(),approval.getCreateUserName(),
					approval.getTotalSum(),approval.getCategory());
		}
		return null;
	}
	//SO申请
	private List<WeixinApproval> getWeixinApprovalForSO(Integer parentId) throws Exception{
		// A missing sales order ends with null before the flow service is queried.
		SalesOrder salesOrder = salesOrderApprovalService.findById(parentId);
		if (salesOrder == null) {
			return null;
		}
		List<FlowApprovalProcess>	currents = flowApprovalProcessService.findCurrentsByParentAndParentId(AppType.ORDER.getParentName(), salesOrder.getId());
		if(currents!=null&&!currents.isEmpty()){
			// The status of the first current step decides the filter for the whole order;
			// upper-casing lets "pm" and "so_pm" match as well.
			String node = currents.get(0).getApprovalStatus().toUpperCase();
			//SO审批到PM节点时，含以下产品线的订单不在微信端显示
			if (node.equals("PM") || node.equals("SO_PM")) {
				// At the PM step, every order line is checked; lines that are null or have no
				// product line name are passed over.
				for (SalesOrderDetail sod : salesOrder.getOrderDetails()) {
						if(sod!=null&&!StringUtil.isEmpty(sod.getProductLineName())){
							// Names are compared without regard to case, and one matching line
							// among the three listed product-line names is enough to suppress
							// notices for every approver of the order.
							if("Sandisk MIV".equalsIgnoreCase(sod.getProductLineName())||"Sandisk SSD".equalsIgnoreCase(sod.getProductLineName())||"AOS".equalsIgnoreCase(sod.getProductLineName())){
								return null;
							}
						}
					}
			}
			// Reached when the first step is not at PM, or when no line matched; notices then
			// follow the usual per-approver rule.
			List<WeixinApproval> list = new ArrayList<WeixinApproval>();
			for(FlowApprovalProcess current:currents){
				if(current!=null&&current.getApprovalUserId()!=null&&current.getApprovalUser()!=null){//审批人不为空
					// The submitter shown is the order's person name, and the order's own id is
					// used as the record id.
					list.add(new WeixinApproval(SO_URL,current.getApprovalUser().getUserMail(),
							current.getApprovalUserId(),AppType.ORDER.getParentName(), salesOrder.getId(),salesOrder.getPersonName(),null,null));
				}
			}
			if(list!=null&&!list.isEmpty())	  return list;
		}
		return null;
	}

	private List<WeixinApproval> getWeixinApprovalForChangeSO(Integer parentId) throws Exception{
		// The incoming id is treated as a change id; the flow lookup and the notices use the id of
		// the loaded change record.
		SalesOrderChange salesOrderChange = salesOrderChangeApprovalService.findByChangeId(parentId);
		if (salesOrderChange == null) {
			return null;
		}
		List<FlowApprovalProcess>	currents = flowApprovalProcessService.findCurrentsByParentAndParentId(AppType.CHANGEORDER.getParentName(), salesOrderChange.getId());
		if(currents!=null&&!currents.isEmpty()){
			List<WeixinApproval> list = new ArrayList<WeixinApproval>();
			for(FlowApprovalProcess current:currents){
				if(current!=null&&current.getApprovalUserId()!=null&&current.getApprovalUser()!=null){//审批人不为空
					// Each approver gets the fixed change-order page constant, with the change
					// record's person name as submitter.
					list.add(new WeixinApproval(SOCHANGE_URL,current.getApprovalUser().getUserMail(),
							current.getApprovalUserId(),AppType.CHANGEORDER.getParentName(), salesOrderChange.getId(),salesOrderChange.getPersonName(),null,null));
				}
			}
			if(list!=null&&!list.isEmpty())	  return list;
		}
		return null;
	}

	private List<WeixinApproval> getWeixinApprovalForChangePR(Integer parentId) throws Exception{
		// The PR change record is found by its change id; its own id keys the flow lookup.
		TPrChangeApprovalMain  prChangeMain = prChangeApprovalService.findByChangeId(parentId);
		List<FlowApprovalProcess>	currents = flowApprovalProcessService.findCurrentsByParentAndParentId(AppType.PRCHANGE.getParentName(), prChangeMain.getId());
		if(currents!=null&&!currents.isEmpty()){
			List<WeixinApproval> list = new ArrayList<WeixinApproval>();
			for(FlowApprovalProcess current:currents){
				if(current!=null&&current.getApprovalUserId()!=null&&current.getApprovalUser()!=null){//审批人不为空
					// A single approved step whose status is exactly "csr", case-sensitive,
					// discards the whole result, including notices already collected for earlier
					// steps.
					if("csr".equals(current.getApprovalStatus())) return null;
					list.add(new WeixinApproval(PRCHANGE_URL,current.getApprovalUser().getUserMail(),
							current.getApprovalUserId(),AppType.PRCHANGE.getParentName(), prChangeMain.getId(),prChangeMain.getCreateUserName(),null,null));
				}
			}
			if(list!=null&&!list.isEmpty())	  return list;
		}
		return null;
	}

	private List<WeixinApproval> getWeixinApprovalForPR(Integer parentId) throws Exception{
		// The PR record is loaded by id; the flow lookup uses the loaded record's id.
		TPrApprovalMain prMain = prApprovalService.findById(parentId);
		List<FlowApprovalProcess>	currents = flowApprovalProcessService.findCurrentsByParentAndParentId(AppType.PR.getParentName(), prMain.getId());
		if(currents!=null&&!currents.isEmpty()){
			List<WeixinApproval> list = new ArrayList<WeixinApproval>();
			for(FlowApprovalProcess current:currents){
				if(current!=null&&current.getApprovalUserId()!=null&&current.getApprovalUser()!=null){//审批人不为空
					// As with PR changes, one "csr" step among the current approvers makes the
					// method return null for every approver.
					if("csr".equals(current.getApprovalStatus())) return null;
					list.add(new WeixinApproval(PR_URL,current.getApprovalUser().getUserMail(),
							current.getApprovalUserId(),AppType.PR.getParentName(), prMain.getId(),prMain.getCreateUserName(),null,null));
				}
			}
			if(list!=null&&!list.isEmpty())	  return list;
		}
		return null;
	}

	private List<WeixinApproval> getWeixinApprovalForCA(Integer parentId) throws Exception{
		// The CA record is loaded through its approval service before the flow lookup, and its id
		// and creator name go into each notice.
		TCainfo info = custAApprovalService.findSingleInfoById(parentId);
		List<FlowApprovalProcess>	currents = flowApprovalProcessService.findCurrentsByParentAndParentId(AppType.CA.getParentName(), info.getId());
		if(currents!=null&&!currents.isEmpty()){
			List<WeixinApproval> list = new ArrayList<WeixinApproval>();
			for(FlowApprovalProcess current : currents){
				if(current!=null&&current.getApprovalUserId()!=null&&current.getApprovalUser()!=null){//审批人不为空
					// A current step with status "newCa_erp" cancels notices for all approvers of
					// this record, even those already added.
					if("newCa_erp".equals(current.getApprovalStatus())) return null;
					list.add(new WeixinApproval(CA_URL,current.getApprovalUser().getUserMail(),
							current.getApprovalUserId(),AppType.CA.getParentName(), info.getId(),info.getCreateUserName(),null,null));
				}
			}
			if(list!=null&&!list.isEmpty())	  return list;
		}
		return null;
	}

	private List<WeixinApproval> getWeixinApprovalForCAChange(Integer parentId) throws Exception{
		// The CA change record is loaded by id and its own id keys the flow lookup.
		TCaChangeInfo mainInfo = caChangeApprovalService.findById(parentId);
		List<FlowApprovalProcess>	currents = flowApprovalProcessService.findCurrentsByParentAndParentId(AppType.CACHANGE.getParentName(), mainInfo.getId());
		if(currents!=null&&!currents.isEmpty()){
			List<WeixinApproval> list = new ArrayList<WeixinApproval>();
			for(FlowApprovalProcess current : currents){
				if(current!=null&&current.getApprovalUserId()!=null&&current.getApprovalUser()!=null){//审批人不为空
					// Applies the same "newCa_erp" rule as the CA helper: one such step returns
					// null for the whole record.
					if("newCa_erp".equals(current.getApprovalStatus())) return null;
					list.add(new WeixinApproval(CACHANGE_URL,current.getApprovalUser().getUserMail(),
							current.getApprovalUserId(),AppType.CACHANGE.getParentName(), mainInfo.getId(),mainInfo.getCreateUserName(),null,null));
				}
			}
			if(list!=null&&!list.isEmpty())	  return list;
		}
		return null;
	}
	private List<WeixinApproval> getWeixinApprovalForVendor(Integer parentId) throws Exception{
		// The vendor record is loaded first; its id and creator name go into every notice, with no
		// status filter.
		TVendorApprovalInfo info = vendorApprovalService.findSingleInfoById(parentId);
		List<FlowApprovalProcess>	currents = flowApprovalProcessService.findCurrentsByParentAndParentId(AppType.VENDOR.getParentName(), info.getId());
		if(currents!=null&&!currents.isEmpty()){
			List<WeixinApproval> list = new ArrayList<WeixinApproval>();
			for(FlowApprovalProcess current:currents){
				if(current!=null&&current.getApprovalUserId()!=null&&current.getApprovalUser()!=null){//审批人不为空
					list.add(new WeixinApproval(VENDOR_URL,current.getApprovalUser().getUserMail(),
							current.getApprovalUserId(),AppType.VENDOR.getParentName(), info.getId(),info.getCreateUserName(),null,null));
				}
			}
			if(list!=null&&!list.isEmpty())	  return list;
		}
		return null;
	}

	private List<WeixinApproval> getWeixinApprovalForExcessShipping(Integer parentId) throws Exception{
		// Excess-shipping notices take their submitter from the record's creator name and have no
		// status-based filter.
		ExcessShippingApproval esMain = excessShippingApprovalService.findById(parentId);
		List<FlowApprovalProcess>	currents = flowApprovalProcessService.findCurrentsByParentAndParentId(AppType.EXCESSSHIPPING.getParentName(), esMain.getId());
		if(currents!=null&&!currents.isEmpty()){
			List<WeixinApproval> list = new ArrayList<WeixinApproval>();
			for(FlowApprovalProcess current:currents){
				if(current!=null&&current.getApprovalUserId()!=null&&current.getApprovalUser()!=null){//审批人不为空
					list.add(new WeixinApproval(ES_URL,current.getApprovalUser().getUserMail(),
							current.getApprovalUserId(),AppType.EXCESSSHIPPING.getParentName(), esMain.getId(),esMain.getCreateUserName(),null,null));
				}
			}
			if(list!=null&&!list.isEmpty())	  return list;
		}
		return null;
	}

	private List<WeixinApproval> getWeixinApprovalForITEquipment(Integer parentId) throws Exception{
		// IT-equipment notices follow the same plain pattern: load the record, then one notice per
		// current step with a user.
		ITEquipmentApproval ite = itEquipmentApprovalService.findById(parentId);
		List<FlowApprovalProcess>	currents = flowApprovalProcessService.findCurrentsByParentAndParentId(AppType.ITEQUIPMENT.getParentName(), ite.getId());
		if(currents!=null&&!currents.isEmpty()){
			List<WeixinApproval> list = new ArrayList<WeixinApproval>();
			for(FlowApprovalProcess current:currents){
				if(current!=null&&current.getApprovalUserId()!=null&&current.getApprovalUser()!=null){//审批人不为空
					list.add(new WeixinApproval(ITE_URL,current.getApprovalUser().getUserMail(),
							current.getApprovalUserId(),AppType.ITEQUIPMENT.getParentName(), ite.getId(),ite.getCreateUserName(),null,null));
				}
			}
			if(list!=null&&!list.isEmpty())	  return list;
		}
		return null;
	}
	private List<WeixinApproval> getWeixinApprovalForBudget(Integer parentId) throws Exception{
		// Budget-plan notices use the record's submit-person name as submitter, as the forwarder
		// and budget-cost helpers do.
		BudgetApproval bda = budgetApprovalService.findById(parentId);
		List<FlowApprovalProcess>	currents = flowApprovalProcessService.findCurrentsByParentAndParentId(AppType.BUDGETPLAN.getParentName(), bda.getId());
		if(currents!=null&&!currents.isEmpty()){
			List<WeixinApproval> list = new ArrayList<WeixinApproval>();
			for(FlowApprovalProcess current:currents){
				if(current!=null&&current.getApprovalUserId()!=null&&current.getApprovalUser()!=null){//审批人不为空
					list.add(new WeixinApproval(BUDPLAN_URL,current.getApprovalUser().getUserMail(),
							current.getApprovalUserId(),AppType.BUDGETPLAN.getParentName(), bda.getId(),bda.getSubmitPersonName(),null,null));
				}
			}
			if(list!=null&&!list.isEmpty())	  return list;
		}
		return null;
	}

	private List<WeixinApproval> getWeixinApprovalForBudCost(Integer parentId) throws Exception{
		// Budget-cost records come from their own service but otherwise follow the budget-plan
		// steps exactly.
		BudgetCostApproval bda = budgetCostApprovalService.findById(parentId);
		List<FlowApprovalProcess>	currents = flowApprovalProcessService.findCurrentsByParentAndParentId(AppType.BUDGETCOST.getParentName(), bda.getId());
		if(currents!=null&&!currents.isEmpty()){
			List<WeixinApproval> list = new ArrayList<WeixinApproval>();
			for(FlowApprovalProcess current:currents){
				if(current!=null&&current.getApprovalUserId()!=null&&current.getApprovalUser()!=null){//审批人不为空
					list.add(new WeixinApproval(BUDCOST_URL,current.getApprovalUser().getUserMail(),
							current.getApprovalUserId(),AppType.BUDGETCOST.getParentName(), bda.getId(),bda.getSubmitPersonName(),null,null));
				}
			}
			if(list!=null&&!list.isEmpty())	  return list;
		}
		return null;
	}

	private List<WeixinApproval> getWeixinApprovalForO2o(Integer parentId) throws Exception{
		// No record is loaded; the flow lookup uses the incoming id directly, and the link is
		// built as "<id>&weixinId=".
		List<FlowApprovalProcess>	currents = flowApprovalProcessService.findCurrentsByParentAndParentId(AppType.O2OASSESS.getParentName(), parentId);
		if(currents!=null&&!currents.isEmpty()){
			List<WeixinApproval> list = new ArrayList<WeixinApproval>();
			for(FlowApprovalProcess current:currents){
				if(current!=null&&current.getApprovalUserId()!=null&&current.getApprovalUser()!=null){//审批人不为空
					// For id 7 the link becomes "7&weixinId="; the submitter, amount and category
					// stay null.
					StringBuffer sb = new StringBuffer();
					sb.append("").append(parentId).append("&weixinId=");
					list.add(new WeixinApproval(sb.toString(),current.getApprovalUser().getUserMail(),
							current.getApprovalUserId(),AppType.O2OASSESS.getParentName(), parentId,null,null,null));
				}
			}
			// Returns null rather than an empty list when no current step had an approver user.
			if(list!=null&&!list.isEmpty())	  return list;
		}
		return null;
	}
	/**
	 * Setter-injection methods; each only stores its argument, with no null check, so the helper
	 * that needs a service fails at call time if it was set to null.
	 */
	public void setVendorApprovalService(IVendorApprovalService vendorApprovalService) {
		this.vendorApprovalService = vendorApprovalService;
	}
	/**
	 * The DAO set here is the only store reached by findByUUID and saveOrUpdate.
	 */
	public void setWeixinApprovalDao(WeixinApprovalDao weixinApprovalDao) {
		this.weixinApprovalDao = weixinApprovalDao;
	}
	/**
	 * Every list helper depends on this service, so leaving it unset makes all type branches throw
	 * and return the empty list.
	 */
	public void setFlowApprovalProcessService(
			IFlowApprovalProcessService flowApprovalProcessService) {
		this.flowApprovalProcessService = flowApprovalProcessService;
	}
	/**
	 * Needed only by the cost branch, which also depends on the singular flow lookup.
	 */
	public void setCostApprovalService(ICostApprovalService costApprovalService) {
		this.costApprovalService = costApprovalService;
	}

	public void setSalesOrderApprovalService(ISalesOrderApprovalService salesOrderApprovalService) {
		this.salesOrderApprovalService = salesOrderApprovalService;
	}

	public void setSalesOrderChangeApprovalService(
			ISalesOrderChangeApprovalService salesOrderChangeApprovalService) {
		this.salesOrderChangeApprovalService = salesOrderChangeApprovalService;
	}
	public void setPrApprovalService(IPrApprovalService prApprovalService) {
		this.prApprovalService = prApprovalService;
	}
	public void setCustAApprovalService(ICAApprovalService custAApprovalService) {
		this.custAApprovalService = custAApprovalService;
	}
	public void setCaChangeApprovalService(
			ICAChangeApprovalService caChangeApprovalService) {
		this.caChangeApprovalService = caChangeApprovalService;
	}
	public void setExcessShippingApprovalService(
			IExcessShippingApprovalService excessShippingApprovalService) {
		this.excessShippingApprovalService = excessShippingApprovalService;
	}
	public void setItEquipmentApprovalService(
			IITEquipmentApprovalService itEquipmentApprovalService) {
		this.itEquipmentApprovalService = itEquipmentApprovalService;
	}
	public void setBudgetApprovalService(
			IBudgetApprovalService budgetApprovalService) {
		this.budgetApprovalService = budgetApprovalService;
	}
	public void setBudgetCostApprovalService(
			IBudgetCostApprovalService budgetCostApprovalService) {
		this.budgetCostApprovalService = budgetCostApprovalService;
	}
	/**
	 * Overrides whatever autowiring placed in the field when called after wiring.
	 */
	public void setCaForwarderApprovalService(ICAForwarderApprovalService caForwarderApprovalService) {
		this.caForwarderApprovalService = caForwarderApprovalService;
	}
	/**
	 * Used only by the PR change branch, which looks up records by change id.
	 */
	public void setPrChangeApprovalService(
			IPrChangeApprovalService prChangeApprovalService) {
		this.prChangeApprovalService = prChangeApprovalService;
	}
	
}
