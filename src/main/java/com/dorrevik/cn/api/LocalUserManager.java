/*
 * Keeps the users who logged in on this device in a local database through BaseDao. saveLocalUser
 * stamps the user with the current time and reads all stored users through getLocalUsers.
 * mergeLocalUser then either updates the matching record or inserts a new one, clearing the
 * current flag on the others. getLocalUsers hands the listener the stored list, sorted with
 * Collections.sort.
 */
package com.dorrevik.cn.api;

import android.text.TextUtils;

import com.dorrevik.cn.MyApplication;
import com.dorrevik.cn.bean.LocalLoginUserBean;
import com.dorrevik.cn.database.BaseDao;
import com.dorrevik.cn.network.BaseSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

public class LocalUserManager extends BaseRequest {

    private BaseDao<LocalLoginUserBean> userCache = new BaseDao<>();

    public void saveLocalUser(final LocalLoginUserBean user) {
        // extend1 holds the save time as a string of epoch milliseconds, e.g. "1700000000000". The
        // merge copies it onto a matching record.
        user.setExtend1(System.currentTimeMillis() + "");
        BaseSubscriber<List<LocalLoginUserBean>> result = new BaseSubscriber<List<LocalLoginUserBean>>(MyApplication.getInstance().getApplicationContext(), false) {
            @Override
            protected void onSuccess(List<LocalLoginUserBean> userList) {
                mergeLocalUser(userList, user);
            }

            @Override
            protected void onEmpty() {
                // When BaseSubscriber reports an empty result, the merge runs on a fresh empty
                // list, so it ends in an insert.
                mergeLocalUser(new ArrayList<LocalLoginUserBean>(), user);
            }

            @Override
            protected void showError(String errorMsg) {
            }
        };
        getLocalUsers(result);
    }

    public void getLocalUsers(BaseSubscriber<List<LocalLoginUserBean>> listener) {

        // queryAll runs on the calling thread and Observable.just emits without a scheduler, so
        // the listener is called before this method returns.
        List<LocalLoginUserBean> allUserList = userCache.queryAll(LocalLoginUserBean.class);

        Collections.sort(allUserList);

        Observable.just(allUserList).subscribe(listener);
    }

    // a stored user with the same e-mail or phone takes over the new data; all others lose the current flag
    private void mergeLocalUser(List<LocalLoginUserBean> allUserList, LocalLoginUserBean localUserBean) {
        // mergedUser starts as the new bean, so when no stored user matches, the bean is inserted
        // as given.
        LocalLoginUserBean mergedUser = localUserBean;
        boolean userExist = false;
        for (LocalLoginUserBean element : allUserList) {
            // A stored user with an empty e-mail or phone never matches on that field. Two users
            // who both lack an e-mail are therefore not merged.
            if ((!TextUtils.isEmpty(element.getEmail()) && element.getEmail().equals
                    (localUserBean.getEmail()))|| (!TextUtils.isEmpty(element.getMobile_phine()) && element.getMobile_phine().equals
                    (localUserBean.getMobile_phine())))
                {
                element.setMobile_phine(localUserBean.getMobile_phine());
                element.setEmail(localUserBean.getEmail());
                element.setNick_name(localUserBean.getNick_name());
                element.setLogin_type(localUserBean.getLogin_type());
                element.setCurrent(localUserBean.getCurrent());
                element.setExtend1(localUserBean.getExtend1());
                mergedUser = element;
                userExist = true;
            } else {
                // Each non-matching user is written back at once with current set to 0.
                element.setCurrent(0);
                userCache.update(element);
            }

        }

        if (userExist) {
            userCache.update(mergedUser);
        } else {
            userCache.insert(mergedUser);
        }
    }

    public void updateLocalUser(LocalLoginUserBean user) {
        // Deletes the stored record whose id is user.get_id(); nothing is updated.
        userCache.deleteById(user, user.get_id());
    }
}
