/*
 * Runs FeedbackPresenter against a recording view built by Presenters. It requests the types and
 * waits for showFeedbackTypes. It then submits the same ReqFeedback twice, first without comments
 * and then with them.
 */
package com.altevia.gfb.main.feedback;

import static com.altevia.Presenters.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.altevia.Presenters;
import com.altevia.gfb.data.remote.model.req.ReqFeedback;
import com.altevia.gfb.data.remote.model.resp.RespFeedbackType;
import com.solvano.lib.UserSession;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackPresenterTest {

    /**
     * Feedback: the screen lists the server's feedback types; a form without text is refused on
     * the spot, a filled-in one is sent and the screen closes.
     */
    @Test
    public void listsTheTypesAndSendsAFilledInForm() throws Exception {
        Presenters.login("13900000101");
        final Map<String, Object[]> calls = Presenters.calls();
        // The proxy view files each call under its method name, so containsKey tells whether the
        // presenter reached that view method.
        FeedbackPresenter presenter = new FeedbackPresenter(Presenters.view(FeedbackContract.View.class, calls));

        presenter.requestFeedbackTypes();
        await(() -> calls.containsKey("showFeedbackTypes"));
        // The first argument of showFeedbackTypes is the list built from the reply, and its first
        // entry must be page_error.
        @SuppressWarnings("unchecked")
        List<RespFeedbackType> types = (List<RespFeedbackType>) calls.get("showFeedbackTypes")[0];
        assertEquals("page_error", types.get(0).getKey());
        assertEquals("页面异常", types.get(0).getValue());

        ReqFeedback feedback = new ReqFeedback();
        feedback.setFeedbackType("function");
        feedback.setToken(UserSession.getInstance().getToken());
        feedback.setMobile(UserSession.getInstance().getPhone());
        feedback.setSys("BZSH");
        // Checked at once, with no await: the form without comments must already be refused with a
        // toast by the time the call returns, and destroyView must not have run.
        presenter.submitFeedback(feedback);
        assertTrue(calls.containsKey("toast"));
        assertFalse(calls.containsKey("destroyView"));

        // The same object with comments added, so only that field differs from the refused form.
        feedback.setComments("希望能按月导出账单");
        presenter.submitFeedback(feedback);
        await(() -> calls.containsKey("destroyView"));
    }
}
