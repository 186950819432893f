package asia.liquidinc.ekyc.repackage;

/**
 * タスク実行I/F型
 */
public interface ExecutorService extends TaskDispatcher {

	/**
	 * 実行
	 *
	 * @param task タスク
	 */
	void execute(Task task);

	/**
	 * 実行
	 *
	 * @param task タスク
	 * @param delayedTime 遅延時間
	 */
	void schedule(Task task, long delayedTime);

	/**
	 * 開始する
	 */
	void start();

	/**
	 * シャットダウン
	 */
	void shutdown();

    /**
     * 引数で渡された遅延時間後に指定されたタスクを処理する。
     *
     * @param task 指定されたタスク
     * @param delayedTime 遅延時間
     */
    void scheduleDelayed(Task task, long delayedTime);

}
