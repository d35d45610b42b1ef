/*
 * Saves, lists and soft-deletes comments through a CommentDao, which getDao also hands to
 * GenericServiceImpl, so the inherited get and update used by deleteById go through it. Adding
 * saves first, then passes the saved comment and the mail list to the handler chosen by its
 * parent.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.dao.CommentDao;
import com.braverel.approval.dao.GenericDao;
import com.braverel.approval.handler.CommentHandleFactory;
import com.braverel.approval.handler.CommentHandler;
import com.braverel.approval.po.Comment;
import com.braverel.approval.service.CommentService;
import com.braverel.db.po.TUser;

import java.util.Date;
import java.util.List;

public class CommentServiceImpl extends GenericServiceImpl implements CommentService{

    private CommentDao commentDao;

    public void setCommentDao(CommentDao commentDao) {
        this.commentDao = commentDao;
    }

    /**
     * This override is how the base class reaches commentDao, so setCommentDao must run before any
     * inherited operation.
     */
    @Override
    protected GenericDao getDao() {
        return commentDao;
    }


    @Override
    public List<Comment> getList(String parent, Integer parentId) {
        return commentDao.getList(parent,parentId);
    }

    @Override
    public Comment add(Comment comment, List<String> mails) {
        try {
            // If the save throws, the error is printed and rethrown; the comment is not handled
            // or returned.
            comment = commentDao.save(comment);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        //处理@人员处理类
        CommentHandler handle = CommentHandleFactory.get(comment.getParent());
        if(null!=handle){
            handle.handle(comment,mails);
        }
        return comment;
    }

    @Override
    public void deleteById(Integer id) {
        Comment comment = (Comment) get(id);
        // Deletion is soft: the row stays and only its status becomes "0", with a new update time.
        comment.setStatus("0");
        comment.setUpdateTime(new Date());
        update(comment);
    }

    @Override
    public void deleteById(Integer id, TUser user) {
        Comment comment = (Comment) get(id);
        // Only the author may delete; a missing comment, missing user or different id returns
        // quietly without an exception.
        if (comment != null && user != null && comment.getUser() != null && user.getId().equals(comment.getUser().getId())) {
            deleteById(id);
        }
    }
}
