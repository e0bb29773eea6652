/*
 * Drives ChatPresenter against the in-process IM server, with a ChatView proxy that writes each
 * call down as a string, so each test compares the list of what the view was asked to show.
 * Callbacks posted to the main looper only run when idle() drains it, so every presenter step is
 * followed by idle() before its effect is checked. setUp resets the server and initialises the SDK
 * again, so users and messages from one test never reach the next.
 */
package com.solsaro.autopartswharf.ui.chatim.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solsaro.autopartswharf.ui.chatim.model.TextMessage;
import com.solsaro.autopartswharf.ui.chatim.viewfeatures.ChatView;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatPresenterTest {

    @Before
    public void setUp() {
        ImServer.reset();
        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), 1, null, null);
    }

    @Test
    public void textSentByOneUserShowsInTheOthersChat() {
        login("alice");
        List<String> aliceSees = new ArrayList<>();
        // Building the presenter already asks for history: alice's log starts with an empty
        // "history" page although start() is never called on her presenter.
        ChatPresenter alice = new ChatPresenter(view(aliceSees), "bob", V2TIMConversation.V2TIM_C2C);
        idle();
        // Alice's own view gets her sent message back as one "sent" entry.
        alice.sendMessage(new TextMessage("你好").getMessage());
        idle();
        assertEquals("[history, sent 你好]", aliceSees.toString());

        // Bob logs in after alice sent "你好", so it comes in his history page, while "在吗", sent
        // after start(), reaches him as a single message.
        login("bob");
        List<String> bobSees = new ArrayList<>();
        ChatPresenter bob = new ChatPresenter(view(bobSees), "alice", V2TIMConversation.V2TIM_C2C);
        bob.start();
        idle();
        ImServer.sendMessage("alice", V2TIMManager.getMessageManager().createTextMessage("在吗"), "bob", null);
        idle();
        // stop() comes after idle(), so the delivered message is already written down when the
        // listening ends.
        bob.stop();
        assertEquals("[history 你好, sent 在吗]", bobSees.toString());
    }

    @Test
    public void aReadReceiptBeforeTheConversationIsFoundIsLeftAlone() {
        List<String> aliceSees = new ArrayList<>();
        ChatPresenter alice = new ChatPresenter(view(aliceSees), "bob", V2TIMConversation.V2TIM_C2C);
        alice.start(); // before the IM login: the conversation lookup fails
        idle();
        login("alice");
        ImServer.sendMessage("alice", V2TIMManager.getMessageManager().createTextMessage("你好"), "bob", null);
        // Bob marks alice's conversation read. Because alice's lookup failed, the view gets no
        // history page, no message and no receipt call, which leaves the log empty.
        ImServer.markRead("bob", "c2c_alice");
        idle();
        alice.stop();
        assertEquals("[]", aliceSees.toString());
    }

    /**
     * The signature comes from the server. Draining the looper finishes the login before the next
     * step.
     */
    private static void login(String userID) {
        V2TIMManager.getInstance().login(userID, ImServer.genUserSig(userID), null);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A ChatView that writes down what the presenter shows: a history page or one message. */
    @SuppressWarnings("unchecked")
    private static ChatView view(List<String> seen) {
        // If the first argument is a V2TIMMessage the call is written as "sent <text>", if it is a
        // List as "history" followed by each message's text, and otherwise (including calls with
        // no arguments) as the method name. Every call returns null.
        return (ChatView) Proxy.newProxyInstance(ChatView.class.getClassLoader(), new Class<?>[]{ChatView.class},
                (proxy, method, args) -> {
                    if (args != null && args[0] instanceof V2TIMMessage) {
                        seen.add("sent " + ((V2TIMMessage) args[0]).getTextElem().getText());
                    } else if (args != null && args[0] instanceof List) {
                        StringBuilder page = new StringBuilder("history");
                        for (V2TIMMessage message : (List<V2TIMMessage>) args[0]) {
                            page.append(' ').append(message.getTextElem().getText());
                        }
                        seen.add(page.toString());
                    } else {
                        seen.add(method.getName());
                    }
                    return null;
                });
    }
}
