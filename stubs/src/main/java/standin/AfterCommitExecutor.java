/*
 * Stands in for SQL Server's read-committed locking: there a reader waits for the rows a transaction
 * still holds, so a task started in another thread inside a transaction (the @Async WeChat push, which
 * reads a request's current approvers) sees them once the transaction ends. H2 answers at once with the
 * last committed rows, so this executor of the @Async tasks (applicationContext-weixin.xml) starts a task
 * that is handed to it inside a transaction when the transaction has ended, each in a thread of its own.
 */
package standin;

import org.springframework.core.task.SimpleAsyncTaskExecutor;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

public class AfterCommitExecutor extends SimpleAsyncTaskExecutor {

	private static final long serialVersionUID = 1L;

	@Override
	public void execute(final Runnable task, final long startTimeout) {
		if (!TransactionSynchronizationManager.isSynchronizationActive()) {
			super.execute(task, startTimeout);
			return;
		}
		TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
			@Override
			public void afterCompletion(int status) {
				AfterCommitExecutor.super.execute(task, startTimeout);
			}
		});
	}
}
