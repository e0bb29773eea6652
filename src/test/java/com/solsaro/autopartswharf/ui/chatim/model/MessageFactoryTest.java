/*
 * Checks that MessageFactory picks the wrapper class from a message's element type (text, image or
 * sound), returns null for no message, and gives a custom message a type only when it carries the
 * input-status action.
 */
package com.solsaro.autopartswharf.ui.chatim.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageFactoryTest {
    private final V2TIMMessageManager manager = V2TIMManager.getMessageManager();

    @Test
    public void picksTheClassByElementAndMarksTypingNotices() {
        assertNull(MessageFactory.getMessage(null));
        assertTrue(MessageFactory.getMessage(manager.createTextMessage("你好")) instanceof TextMessage);
        assertTrue(MessageFactory.getMessage(manager.createImageMessage("/no/such.jpg")) instanceof ImageMessage);
        assertTrue(MessageFactory.getMessage(manager.createSoundMessage("/no/such.aac", 3)) instanceof VoiceMessage);

        // Card data and empty data give no type. With userAction 14, the actionParam decides:
        // "Ing" gives TYPING and "End" gives INVALID.
        assertNull(custom("{\"custMsgTag\":\"iepc_chat_stockshare\"}").getType());
        assertNull(custom("").getType());
        assertEquals(CustomMessage.Type.TYPING, custom("{\"userAction\":14,\"actionParam\":\"EIMAMSG_InputStatus_Ing\"}").getType());
        assertEquals(CustomMessage.Type.INVALID, custom("{\"userAction\":14,\"actionParam\":\"EIMAMSG_InputStatus_End\"}").getType());
    }

    /**
     * The result is cast, so a factory result that is not a CustomMessage fails here with a
     * ClassCastException.
     */
    private CustomMessage custom(String data) {
        return (CustomMessage) MessageFactory.getMessage(manager.createCustomMessage(data.getBytes(), "", "".getBytes()));
    }
}
