/*
 * Model-view-presenter contract for the message list: the presenter queries messages and changes a
 * message's status by type, id and state, while the view receives separate account and system
 * lists with their counts and status callbacks.
 */
package com.solvano.message;

import com.solvano.lib.base.IPresenter;
import com.solvano.lib.base.IView;
import com.solvano.message.data.ReqMessageQuery;
import com.solvano.message.data.RespMessage;

import java.util.List;

public interface MessagesContract {


    interface View extends IView<Presenter> {
        void showMessage(List<RespMessage> accountMsg,
                         List<RespMessage> sysMsg,
                         int accountCount,
                         int sysCount);

        void markRead();

        void updateMessageStatus();
    }

    interface Presenter extends IPresenter {
        void queryMessages(ReqMessageQuery reqMessageQuery);

        void changeMessageStatus(String msgType, int id, String state);
    }


}
