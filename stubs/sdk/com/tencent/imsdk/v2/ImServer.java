// Not an SDK class. Stands in for Tencent's IM service behind the SDK stand-in (its cloud and the REST admin API a
// backend uses): in-memory users, user signatures, groups and one mailbox per user, in this process only. The SDK
// stand-in (V2TIMManager and its managers) acts as the one user logged in here; the backend stand-in and tests use the
// public methods below as the backend would use Tencent's admin API: issue a user signature, set a profile, create a
// group, send a message as any user, mark a conversation read as any user, revoke a message as its sender, and reset
// everything.
// Rules: a message goes to the sender's mailbox and to the receiver's (one-to-one) or every member's (group); the
// sender must be a member of the group; each copy that is not the sender's adds one to its conversation's unread
// count; marking a one-to-one conversation read sends a read receipt to the other user; a sender may revoke a message
// for 120 s; deleting marks the message deleted in the deleter's mailbox only; a message that fails stays in the
// sender's mailbox, failed, until it is resent. Changes reach the logged-in user's listeners through V2TIMManager.
// Error codes are this stand-in's own small numbers; the app only tests for success.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ImServer {
    static final int ERR_SDK_NOT_INITIALIZED = 1;
    static final int ERR_SDK_NOT_LOGGED_IN = 2;
    static final int ERR_INVALID_PARAMETERS = 3;
    static final int ERR_IO_OPERATION_FAILED = 4;
    static final int ERR_SVR_GROUP_NOT_MEMBER = 5;
    static final int ERR_SVR_GROUP_NOT_FOUND = 6;
    static final int ERR_SVR_MSG_REVOKE_TIME_LIMIT = 7;
    static final int ERR_SVR_ACCOUNT_USERSIG_INVALID = 8;
    private static final long REVOKE_SECONDS = 120;
    private static final int MEMBER_PAGE = 100;

    private static final Map<String, String> userSigs = new HashMap<>();
    private static final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    private static final Map<String, V2TIMGroupInfo> groups = new HashMap<>();
    private static final Map<String, List<String>> groupMembers = new HashMap<>();
    private static final Map<String, Map<String, Mailbox>> mailboxes = new HashMap<>();
    private static long lastSeq;

    /** One conversation of one user: its messages, oldest first, and how many are unread. */
    private static final class Mailbox {
        final List<V2TIMMessage> messages = new ArrayList<>();
        int unread;
    }

    private ImServer() {
    }

    /** A fresh signature for userID; V2TIMManager.login accepts it for that user. */
    public static synchronized String genUserSig(String userID) {
        String sig = UUID.randomUUID().toString().replace("-", "");
        userSigs.put(sig, userID);
        return sig;
    }

    public static synchronized void setUserProfile(String userID, String nickName, String faceUrl) {
        profiles.put(userID, new V2TIMUserFullInfo(userID, nickName, faceUrl));
    }

    /** Creates the group, or renames it and adds members if it exists. */
    public static synchronized void createGroup(String groupID, String groupName, List<String> memberIDs) {
        groups.put(groupID, new V2TIMGroupInfo(groupID, groupName));
        List<String> members = groupMembers.get(groupID);
        if (members == null) {
            groupMembers.put(groupID, members = new ArrayList<>());
        }
        for (String memberID : memberIDs) {
            if (!members.contains(memberID)) {
                members.add(memberID);
            }
        }
    }

    /**
     * Sends message as sender to receiver (one-to-one) or to groupID; exactly one of them is given. Returns 0 or an
     * error code. The message gets its sequence, time, sender and status here.
     */
    public static synchronized int sendMessage(String sender, V2TIMMessage message, String receiver, String groupID) {
        boolean toGroup = !TextUtils.isEmpty(groupID);
        if (TextUtils.isEmpty(sender) || toGroup == !TextUtils.isEmpty(receiver)) {
            return ERR_INVALID_PARAMETERS;
        }
        List<String> owners;
        if (toGroup) {
            if (!groups.containsKey(groupID)) {
                return ERR_SVR_GROUP_NOT_FOUND;
            }
            if (!groupMembers.get(groupID).contains(sender)) {
                return ERR_SVR_GROUP_NOT_MEMBER;
            }
            owners = new ArrayList<>(groupMembers.get(groupID));
        } else {
            owners = sender.equals(receiver) ? Collections.singletonList(sender) : Arrays.asList(sender, receiver);
        }
        V2TIMUserFullInfo profile = profile(sender);
        message.seq = ++lastSeq;
        message.timestamp = System.currentTimeMillis() / 1000;
        message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        message.sender = sender;
        message.nickName = profile.getNickName();
        message.faceUrl = profile.getFaceUrl();
        message.groupID = toGroup ? groupID : null;
        message.self = true;
        message.userID = toGroup ? null : receiver;
        for (String owner : owners) {
            // The sender's mailbox keeps the caller's own object, so later changes (revoke, delete) show on it.
            V2TIMMessage copy = owner.equals(sender) ? message : message.copyFor(owner, receiver);
            String conversationID = toGroup ? "group_" + groupID : "c2c_" + copy.userID;
            Map<String, Mailbox> boxes = mailboxesOf(owner);
            boolean isNew = !boxes.containsKey(conversationID);
            if (isNew) {
                boxes.put(conversationID, new Mailbox());
            }
            Mailbox box = boxes.get(conversationID);
            box.messages.remove(copy); // a resent message that failed before
            box.messages.add(copy);
            if (!copy.self) {
                box.unread++;
            }
            V2TIMManager.getInstance().messageArrived(owner, conversationID, copy, isNew);
        }
        return 0;
    }

    /** A message that could not be sent stays in the sender's history, failed, as the SDK keeps it locally. */
    static synchronized void keepFailed(String sender, V2TIMMessage message, String receiver, String groupID) {
        boolean toGroup = !TextUtils.isEmpty(groupID);
        message.seq = ++lastSeq;
        message.timestamp = System.currentTimeMillis() / 1000;
        message.sender = sender;
        message.self = true;
        message.groupID = toGroup ? groupID : null;
        message.userID = toGroup ? null : receiver;
        String conversationID = toGroup ? "group_" + groupID : "c2c_" + receiver;
        Map<String, Mailbox> boxes = mailboxesOf(sender);
        if (!boxes.containsKey(conversationID)) {
            boxes.put(conversationID, new Mailbox());
        }
        boxes.get(conversationID).messages.remove(message);
        boxes.get(conversationID).messages.add(message);
    }

    /** Marks reader's conversation read; a one-to-one conversation with unread messages sends a receipt. */
    public static synchronized void markRead(String reader, String conversationID) {
        Mailbox box = mailboxesOf(reader).get(conversationID);
        if (box == null || box.unread == 0) {
            return;
        }
        box.unread = 0;
        V2TIMManager.getInstance().conversationChanged(reader, conversationID, false);
        if (conversationID.startsWith("c2c_")) {
            V2TIMManager.getInstance().readReceiptArrived(conversationID.substring(4), reader);
        }
    }

    /** Forgets every user, signature, group and message, and logs out the SDK stand-in. */
    public static synchronized void reset() {
        userSigs.clear();
        profiles.clear();
        groups.clear();
        groupMembers.clear();
        mailboxes.clear();
        V2TIMManager.reset();
    }

    static synchronized boolean checkUserSig(String userID, String userSig) {
        return !TextUtils.isEmpty(userID) && userID.equals(userSigs.get(userSig));
    }

    static synchronized V2TIMUserFullInfo profile(String userID) {
        V2TIMUserFullInfo profile = profiles.get(userID);
        return profile != null ? profile : new V2TIMUserFullInfo(userID, "", "");
    }

    static synchronized V2TIMGroupInfo groupInfo(String groupID) {
        return groups.get(groupID);
    }

    static synchronized List<String> groupMembers(String groupID) {
        List<String> members = groupMembers.get(groupID);
        return members == null ? null : new ArrayList<>(members);
    }

    /** owner's conversations that have messages, the latest message first. */
    static synchronized List<V2TIMConversation> conversations(String owner) {
        List<Map.Entry<String, Mailbox>> entries = new ArrayList<>(mailboxesOf(owner).entrySet());
        Collections.sort(entries, (a, b) -> Long.compare(last(b.getValue()).seq, last(a.getValue()).seq));
        List<V2TIMConversation> list = new ArrayList<>();
        for (Map.Entry<String, Mailbox> entry : entries) {
            list.add(conversation(owner, entry.getKey()));
        }
        return list;
    }

    /** A snapshot of owner's conversation; an empty one if it has no message yet. */
    static synchronized V2TIMConversation conversation(String owner, String conversationID) {
        Mailbox box = mailboxesOf(owner).get(conversationID);
        V2TIMMessage lastMessage = box == null ? null : last(box);
        int unread = box == null ? 0 : box.unread;
        if (conversationID.startsWith("group_")) {
            String groupID = conversationID.substring(6);
            V2TIMGroupInfo info = groups.get(groupID);
            String name = info == null || TextUtils.isEmpty(info.getGroupName()) ? groupID : info.getGroupName();
            return new V2TIMConversation(conversationID, V2TIMConversation.V2TIM_GROUP, null, groupID, name, "",
                    lastMessage, unread);
        }
        String userID = conversationID.substring(4);
        V2TIMUserFullInfo profile = profile(userID);
        String name = TextUtils.isEmpty(profile.getNickName()) ? userID : profile.getNickName();
        return new V2TIMConversation(conversationID, V2TIMConversation.V2TIM_C2C, userID, null, name,
                profile.getFaceUrl(), lastMessage, unread);
    }

    static synchronized long totalUnread(String owner) {
        long total = 0;
        for (Mailbox box : mailboxesOf(owner).values()) {
            total += box.unread;
        }
        return total;
    }

    /** Up to count messages older than anchor (all when anchor is null), the newest first. */
    static synchronized List<V2TIMMessage> history(String owner, String conversationID, int count, V2TIMMessage anchor) {
        List<V2TIMMessage> page = new ArrayList<>();
        Mailbox box = mailboxesOf(owner).get(conversationID);
        if (box == null) {
            return page;
        }
        for (int i = box.messages.size() - 1; i >= 0 && page.size() < count; i--) {
            V2TIMMessage message = box.messages.get(i);
            if (anchor == null || message.seq < anchor.seq) {
                page.add(message);
            }
        }
        return page;
    }

    /** Revokes owner's own message in every mailbox that holds it. */
    public static synchronized int revoke(String owner, V2TIMMessage message) {
        if (!owner.equals(message.sender)) {
            return ERR_INVALID_PARAMETERS;
        }
        if (System.currentTimeMillis() / 1000 - message.timestamp > REVOKE_SECONDS) {
            return ERR_SVR_MSG_REVOKE_TIME_LIMIT;
        }
        message.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
        for (Map.Entry<String, Map<String, Mailbox>> user : mailboxes.entrySet()) {
            for (Map.Entry<String, Mailbox> box : user.getValue().entrySet()) {
                for (V2TIMMessage copy : box.getValue().messages) {
                    if (copy.msgID.equals(message.msgID)) {
                        copy.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
                        V2TIMManager.getInstance().messageRevoked(user.getKey(), box.getKey(), copy);
                    }
                }
            }
        }
        return 0;
    }

    /** Marks the messages deleted in owner's mailbox. */
    static synchronized void delete(String owner, List<V2TIMMessage> messages) {
        for (V2TIMMessage message : messages) {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED;
            for (Map.Entry<String, Mailbox> box : mailboxesOf(owner).entrySet()) {
                for (V2TIMMessage copy : box.getValue().messages) {
                    if (copy.msgID.equals(message.msgID)) {
                        copy.status = V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED;
                        V2TIMManager.getInstance().conversationChanged(owner, box.getKey(), false);
                    }
                }
            }
        }
    }

    static synchronized List<V2TIMGroupMemberFullInfo> memberPage(List<String> members, long from) {
        List<V2TIMGroupMemberFullInfo> page = new ArrayList<>();
        for (int i = (int) from; i < members.size() && page.size() < MEMBER_PAGE; i++) {
            V2TIMUserFullInfo profile = profile(members.get(i));
            page.add(new V2TIMGroupMemberFullInfo(profile));
        }
        return page;
    }

    static String describe(int code) {
        switch (code) {
            case ERR_SDK_NOT_INITIALIZED: return "sdk not initialized";
            case ERR_SDK_NOT_LOGGED_IN: return "not logged in";
            case ERR_INVALID_PARAMETERS: return "invalid parameters";
            case ERR_IO_OPERATION_FAILED: return "file operation failed";
            case ERR_SVR_GROUP_NOT_MEMBER: return "not a group member";
            case ERR_SVR_GROUP_NOT_FOUND: return "group not found";
            case ERR_SVR_MSG_REVOKE_TIME_LIMIT: return "revoke time limit exceeded";
            case ERR_SVR_ACCOUNT_USERSIG_INVALID: return "userSig invalid";
            default: return "error " + code;
        }
    }

    private static Map<String, Mailbox> mailboxesOf(String owner) {
        Map<String, Mailbox> boxes = mailboxes.get(owner);
        if (boxes == null) {
            mailboxes.put(owner, boxes = new LinkedHashMap<>());
        }
        return boxes;
    }

    private static V2TIMMessage last(Mailbox box) {
        return box.messages.get(box.messages.size() - 1);
    }
}
