/*
 * Runnable that stores the uid and access_token given to its constructor; its run() body is empty.
 */
package cn.sh.scustom.janren.task;

public class WeiboRunnable implements Runnable{
	private String uid;
	private String access_token;
	
	public WeiboRunnable(String uid, String access_token) {
		super();
		this.uid = uid;
		this.access_token = access_token;
	}

	@Override
	public void run() {
	}

}
