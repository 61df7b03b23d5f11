/*
 * Keeps the push service's alias and tag registration matched to the signed-in user and retries it
 * until it succeeds. Each request becomes a PushAction, queued in pendingActions and sent to
 * JPushInterface; its AliasCallback drops it from the queue on success or resends it on failure,
 * up to a limit. The singleton listens to NetworkMonitor from construction on, and each network
 * change with a non-zero type resends everything still queued.
 */
package com.bravitec.HZQG.push;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bravitec.HZQG.bean.User;
import com.bravitec.HZQG.global.Global;
import com.bravitec.library.connectivity.NetworkMonitor;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class PushManager implements NetworkMonitor.NetworkListener {

    /**
     * One queued request; type picks the JPushInterface call in dispatchAction: 0 sets alias and
     * tags, 1 the alias only, 2 the tags only.
     */
    private static class PushAction {
        private int type;
        private String alias;
        private Set<String> tags;
        private int retryCount = 0;

        private PushAction(int type, String alias, Set<String> tags) {
            this.type = type;
            this.alias = alias;
            this.tags = tags;
        }
    }

    @SuppressLint("StaticFieldLeak")
    private static PushManager instance;

    private Context context = Global.getGlobal().getApplication();
    private LinkedList<PushAction> pendingActions = new LinkedList<>();

    private PushManager() {
        NetworkMonitor monitor = NetworkMonitor.getInstance(Global.getGlobal().getApplication());
        monitor.addListener(this);
    }

    public static PushManager getInstance() {
        // Checked twice, the second time under the class lock, so two threads racing on first use
        // build one instance.
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    public void setAliasAndTags(String alias, Set<String> tags) {
        PushAction action = new PushAction(0, alias, tags);
        // Queued before dispatch, so a failed call is still there for the next network change.
        pendingActions.add(action);
        dispatchAction(action);
    }

    public void updateUserAliasAndTags() {
        User.Info userInfo = Global.getGlobal().getUser().getInfo();
        // Does nothing while no user info is loaded. Otherwise the alias is the user id as a
        // string and the tags are android plus vip for VIP users; e.g. non-VIP id 42 gives alias
        // "42" and tags {android}.
        if (userInfo == null) {
            return;
        }

        Set<String> tags = new HashSet<>();
        tags.add("android");
        if (userInfo.isVip()) {
            tags.add("vip");
        }
        setAliasAndTags(String.valueOf(userInfo.getId()), tags);
    }

    private void dispatchAction(PushAction action) {
        switch (action.type) {
            case 0:
                JPushInterface.setAliasAndTags(context, action.alias, action.tags, new AliasCallback(action));
                break;
            case 1:
                JPushInterface.setAlias(context, action.alias, new AliasCallback(action));
                break;
            case 2:
                JPushInterface.setTags(context, action.tags, new AliasCallback(action));
                break;
        }
    }

    @Override
    public void onNetworkChanged(NetworkMonitor.NetworkState networkState) {
        if (networkState.getType() != 0 && pendingActions.size() > 0) {
            for (final PushAction action : pendingActions) {
                dispatchAction(action);
            }
        }
    }

    private class AliasCallback implements TagAliasCallback {

        private PushAction action;

        private AliasCallback(PushAction action) {
            this.action = action;
        }

        @Override
        public void gotResult(int responseCode, String alias, Set<String> tags) {
            // Code 0 removes the action from the queue. On failure it is resent at once; the 11th
            // straight failure resets the counter and stops resending, but the action stays
            // queued, so the next network change starts a fresh run of up to 10 retries.
            if (responseCode == 0) {
                pendingActions.remove(action);
            } else {
                action.retryCount++;
                if (action.retryCount > 10) {
                    action.retryCount = 0;
                } else {
                    dispatchAction(action);
                }
            }
        }
    }
}
