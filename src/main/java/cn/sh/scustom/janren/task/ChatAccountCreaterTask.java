/*
 * Registers a chat account with the Hyphenate client in the background, using the given user's id
 * as the account name and its password, then hands that same user to the caller's callback on the
 * UI thread.
 */
package cn.sh.scustom.janren.task;

import android.os.AsyncTask;
import android.widget.ProgressBar;

import cn.mirilix.jr.model.data.LocalUser;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

/**
 * 创建环信账户异步任务
 *
 */
public class ChatAccountCreaterTask extends AsyncTask<LocalUser, ProgressBar, LocalUser> {

    private String userAccount;
    private String pwd;
    private CreaterChatAccountCallBack callBack;

    public ChatAccountCreaterTask(CreaterChatAccountCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected LocalUser doInBackground(LocalUser... params) {
        userAccount = params[0].getId();
        pwd = params[0].getUserPwd();
        try {
            EMClient.getInstance().createAccount(userAccount, pwd);
        } catch (HyphenateException e) {
            // A failed registration is only logged and the user is still returned, so the callback
            // cannot tell success from failure.
            e.printStackTrace();
        }
        return params[0];
    }
    @Override
    protected void onPostExecute(LocalUser result) {
        super.onPostExecute(result);
        callBack.getChatCreater(result);

    }

    public interface CreaterChatAccountCallBack{
         void getChatCreater(LocalUser user);
    }

}
