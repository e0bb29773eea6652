/*
 * Runs the chat calls against the test server. Common phrases are covered first: the user's own
 * ones are created, edited and deleted, and they sit after the system ones. Chat groups are then
 * filtered by type, described and created.
 */
package network;

import com.solsaro.autopartswharf.vo.MessageCommonWordListVO;
import com.solsaro.autopartswharf.vo.MyChatGroupInfoVO;

import org.junit.Test;

import java.util.List;

import api.WharfApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ChatApiTest extends ServerTestBase {
    private final WharfApi api = api(WharfApi.class);

    @Test
    public void ownPhrasesAreSavedEditedAndDeletedBesideTheSystemOnes() throws Exception {
        loginByPhone("13700000031");
        // System phrases come first, so the count taken before saving is the index where the new
        // phrase lands.
        int systemCount = words().size();
        // An id of 0 creates a new phrase, while a real id edits that phrase, as the later call
        // does.
        assertTrue(body(api.saveCommonWord(params("type", 0, "id", 0, "commonWords", "有现货"))).isSuccess());
        MessageCommonWordListVO.DataBean.ListBean own = words().get(systemCount);
        assertEquals("有现货", own.getCommonWords());
        assertEquals("system", words().get(0).getType());

        assertTrue(body(api.saveCommonWord(params("type", 0, "id", own.getId(), "commonWords", "明天到货"))).isSuccess());
        assertEquals("明天到货", words().get(systemCount).getCommonWords());
        // A system phrase cannot be deleted, and deleting the user's own phrase brings the count
        // back.
        assertFalse(body(api.deleteCommonWord(params("id", words().get(0).getId()))).isSuccess());
        assertTrue(body(api.deleteCommonWord(params("id", own.getId()))).isSuccess());
        assertEquals(systemCount, words().size());
    }

    @Test
    public void groupsAreFilteredAndDescribed() throws Exception {
        loginByPhone("13700000032");
        // Of the three ids, only group-enquiry-1 is an enquiry group; the chat group and the
        // unknown id are left out.
        List<?> enquiry = body(api.getMessageFilterList(params("chatTimIds", "group-chat-1,group-enquiry-1,nope")))
                .getData().getEnquiryGroupList();
        assertEquals(1, enquiry.size());
        assertEquals("group-enquiry-1", body(api.getMessageFilterList(params("chatTimIds", "group-enquiry-1")))
                .getData().getEnquiryGroupList().get(0).getTimId());

        MyChatGroupInfoVO.DataBean info = body(api.chatGroupInfo(params("chatGroupTim", "group-chat-1"))).getData();
        assertEquals("13900000000", info.getUserList().get(0).getUserPhone());
        // An unknown group id gives a failed reply.
        assertFalse(body(api.chatGroupInfo(params("chatGroupTim", "nope"))).isSuccess());
        assertTrue(body(api.addCommonWordRecord(params("chatGroupTim", "group-chat-1", "msg", "您好"))).isSuccess());
        // A service group created for a timId is known to chatGroupInfo right away, which answers
        // with status 200.
        String service = body(api.createServiceGroup(params("timId", "tim42"))).getData().getChatGroupTim();
        assertEquals(200, body(api.chatGroupInfo(params("chatGroupTim", service))).getStatus());
    }

    private List<MessageCommonWordListVO.DataBean.ListBean> words() throws Exception {
        // Type 0 lists the phrases, with the system ones first.
        return body(api.getCommonWordList(params("type", 0))).getData().getList();
    }
}
