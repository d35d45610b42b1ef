/*
 * Handles attachment uploads and deletions from the mobile approval pages. upload() checks the
 * request's file, file name and session user, copies the file under a random "payment_" name into
 * Constants.getFileRootDir(), and builds an Attachment from it. addToSession keeps that attachment
 * in a session list until its parent record exists, while add persists it through
 * AttachmentService. Session lists are keyed by ATTACH_SESSION plus the optional key parameter,
 * and saveToSession and delFromSession build that key the same way. Replies are plain text: "2"
 * for a completed delete, "0" for failure, or the "##"-joined summary from encodeAttach.
 */
package com.braverel.weixin.action;

import com.braverel.approval.service.AttachmentService;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;
import com.braverel.payment.po.Constants;
import com.braverel.share.util.DateUtil;
import com.braverel.share.util.StringUtil;
import com.braverel.util.CommonUtil;
import com.braverel.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class AttachmentForMobileAction extends WeixinApprovalBaseAction{

	private static final long serialVersionUID = -4232324218242952284L;
	
	//上传的文件
	private File file;
	
	//文件名
	private String fileName;
	
	//资料路径
	private String attachPath;
	
	//父元素名称
	private String parent;
	
	//父元素ID
	private Integer parentId;
	
	//附件ID
	private Integer id;
	
	//子session后缀  存放到Pm未审核前的资料到session中 创建时前台传递到后台
	private String key;

	//上传资料用户
	private TUser uploadUser;
	
	//成功消息
	private String uploadmsg;
	
	
	@Autowired
	private AttachmentService attachmentService;
	
	//客户资料在session中存放的key
	public  final static String ATTACH_SESSION = "attachment_moblie";
	
	/**
	 * On success the summary is left in uploadmsg for the view; any exception, including a missing
	 * file or user, yields ERROR.
	 */
	public String addToSession() throws Exception{
		try {
			Attachment attachment = upload();
			saveToSession(attachment);
			uploadmsg = encodeAttach(attachment);
		} catch (Exception e) {
			e.printStackTrace();
			return ERROR;
		}
		return SUCCESS;
	}
	
	/**
	 * Writes the "##"-joined summary of the attachment returned by AttachmentService.add, or "0"
	 * when the upload or the save throws.
	 */
	public void add() throws Exception{
		try {
			// The content type is set before getWriter is called so that the writer uses UTF-8.
			response.setContentType("text/html;charset=UTF-8");
			Attachment attachment = upload();
			attachment = attachmentService.add(attachment);
			
			response.getWriter().write(encodeAttach(attachment));
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().write("0");
		}
	}
	
	/**
	 * 从session中移除资料
	 * @throws Exception
	 */
	public void delFromSession() throws Exception{
		try {
			response.setContentType("text/html;charset=UTF-8");
			@SuppressWarnings("unchecked")
			List<Attachment> list = null;
			// Same key rule as saveToSession: with key "12" the list is read from
			// "attachment_moblie12".
			String attachKey = ATTACH_SESSION;
			if(null!=key){//如果为最原始的PM未审核前的创建则自行添加后缀
				attachKey += (key);
			}
			if(session.get(attachKey)!=null){
				list = (List<Attachment>)session.get(attachKey);
			}
			// With no list under this key, the method returns without writing any reply.
			if(list==null){
				return;
			}
			for(int i=0;i<list.size();i++){
				if(list.get(i)==null)
					continue;
				if(StringUtil.isEmpty(list.get(i).getPath()))
					continue;
				// Entries are matched on their saved name, the first field that encodeAttach sends
				// to the client.
				if(list.get(i).getPath().equals(attachPath)){
					list.remove(i);
				}
			}
			response.getWriter().print("2");
		} catch (Exception e) {
			response.getWriter().print("0");
		}
	}
	
	/**
	 * Deletes the persisted attachment named by the id parameter and replies "2", or "0" after
	 * printing the stack trace if the delete fails.
	 */
	public void delete() throws Exception{
		try {
			attachmentService.deleteById(id);
			response.getWriter().print("2");
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("0");
		}
	}
	

	private Attachment upload() throws Exception{
		try {
			// The session user is kept in uploadUser, and encodeAttach later reads that user's
			// name from the attachment.
			uploadUser = getSessionUser();
			// A missing file, an empty name or a user without an id is thrown as
			// NullPointerException, so callers handle it in the same catch as any other failure.
			if(file==null||StringUtil.isEmpty(fileName)||uploadUser==null||uploadUser.getId()==null){
				throw new NullPointerException("上传文件为空！");
			}
			
			// The stored name is a random number plus the client file's extension; the client's
			// own name is kept separately through setFileName.
			String saveName="payment_"+CommonUtil.getRandomNumber()+FileUtil.getExtension(fileName);
			Attachment attachment=new Attachment();
			attachment.setFileName(fileName);
			attachment.setPath(saveName);
			attachment.setParent(parent);
			attachment.setParentId(parentId);
			attachment.setUploadUserId(uploadUser.getId());
			attachment.setUploadUser(uploadUser);
			attachment.setType("O");
			attachment.setCreateTime(new Date());
			// The file is written to disk before the attachment is returned; this method never
			// sets an id on it.
			FileUtil.saveFile(file, Constants.getFileRootDir()+"/"+saveName);
			return attachment;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 保存到session中
	 * @param attachment
	 */
	private void saveToSession(Attachment attachment) {
		@SuppressWarnings("unchecked")
		List<Attachment> list = null;
		String attachKey = ATTACH_SESSION;
		if(null!=key){//如果为最原始的PM未审核前的创建则自行添加后缀
			attachKey += (key);
		}
		// The list is read from the session, appended to and put back, so the first upload under a
		// key creates the list and later uploads add to it.
		if(session.get(attachKey)!=null){
			list = (List<Attachment>)session.get(attachKey);
		}
		if(list==null){
			list = new ArrayList<Attachment>();
		}
		list.add(attachment);
		session.put(attachKey, list);
	}
	
	/**
	 * 拼接附件信息返回
	 * @param attachment
	 * @return
	 */
	private String encodeAttach(Attachment attachment){
		// The fields are saved path, id, uploader name and creation time formatted by
		// DateUtil.getDate with style 12, in that order.
		return attachment.getPath()+"##"+attachment.getId()+"##"+attachment.getUploadUser().getName()+"##"+DateUtil.getDate(attachment.getCreateTime(),12);
	}
	

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public String getFileName() {
		return fileName;
	}

	/**
	 * Keeps only the part after the last backslash, so a full Windows path such as C:\docs\a.pdf
	 * is stored as a.pdf; null or empty names are stored unchanged.
	 */
	public void setFileName(String fileName) {
		if(!StringUtil.isEmpty(fileName) ){
			if(fileName.contains("\\")){
				this.fileName = fileName.substring(fileName.lastIndexOf("\\")+1);
			}else{
				this.fileName = fileName;
			}
		}else{
			this.fileName = fileName;
		}
	}

	public String getAttachPath() {
		return attachPath;
	}

	public void setAttachPath(String attachPath) {
		this.attachPath = attachPath;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public TUser getUploadUser() {
		return uploadUser;
	}

	public void setUploadUser(TUser uploadUser) {
		this.uploadUser = uploadUser;
	}
	public String getUploadmsg() {
		return uploadmsg;
	}

	public void setUploadmsg(String uploadmsg) {
		this.uploadmsg = uploadmsg;
	}

	
}
