// Part of the Hyphenate IM SDK stand-in: the in-process stand-in for the Hyphenate server and for
// each user's local chat store. It keeps, per user, the conversations, the contacts, and what
// reached the user while someone else was logged in (messages and contact events), which the
// client hands over at the user's next login. It lives as long as the application that
// initialised EMClient.
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ImServer {

    /** One user's data on the server and in the user's local store. */
    static final class Account {
        final String username;
        String nick;
        final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
        final Set<String> contacts = new LinkedHashSet<String>();
        final List<EMMessage> offlineMessages = new ArrayList<EMMessage>();
        final List<ContactEvent> contactEvents = new ArrayList<ContactEvent>();

        Account(String username) {
            this.username = username;
        }

        EMConversation conversation(String id, EMConversation.EMConversationType type) {
            EMConversation conversation = conversations.get(id);
            if (conversation == null) {
                conversation = new EMConversation(id, type);
                conversations.put(id, conversation);
            }
            return conversation;
        }
    }

    /** A contact change to tell a user's EMContactListener. */
    static final class ContactEvent {
        enum Kind {INVITED, ACCEPTED, DECLINED, ADDED, DELETED}

        final Kind kind;
        final String username;
        final String reason;

        ContactEvent(Kind kind, String username, String reason) {
            this.kind = kind;
            this.username = username;
            this.reason = reason;
        }

        void tell(EMContactListener listener) {
            switch (kind) {
                case INVITED:
                    listener.onContactInvited(username, reason);
                    break;
                case ACCEPTED:
                    listener.onFriendRequestAccepted(username);
                    break;
                case DECLINED:
                    listener.onFriendRequestDeclined(username);
                    break;
                case ADDED:
                    listener.onContactAdded(username);
                    break;
                case DELETED:
                    listener.onContactDeleted(username);
                    break;
            }
        }
    }

    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    private long nextGroupId = System.currentTimeMillis();

    synchronized boolean exists(String username) {
        return accounts.containsKey(username);
    }

    /** The user's account; the app's own server registers IM users, so a first login creates it. */
    synchronized Account account(String username) {
        Account account = accounts.get(username);
        if (account == null) {
            account = new Account(username);
            accounts.put(username, account);
        }
        return account;
    }

    /**
     * Hands a sent message to its receiver, or a group message to each other member of the group;
     * each gets it at its next login.
     */
    synchronized void deliver(EMMessage message) {
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            account(message.getTo()).offlineMessages.add(message.receivedCopy());
        } else if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            EMGroup group = groups.get(message.getTo());
            if (group != null) {
                for (String member : group.getMembers()) {
                    if (!member.equals(message.getFrom())) {
                        account(member).offlineMessages.add(message.receivedCopy());
                    }
                }
            }
        }
    }

    synchronized EMGroup createGroup(String owner, String groupName, String description, String[] members) {
        EMGroup group = new EMGroup(String.valueOf(nextGroupId++), groupName, description, owner);
        for (String member : members) {
            account(member);
            group.addMember(member);
        }
        groups.put(group.getGroupId(), group);
        return group;
    }

    synchronized EMGroup group(String groupId) {
        return groups.get(groupId);
    }

    synchronized List<EMGroup> groupsOf(String username) {
        List<EMGroup> joined = new ArrayList<EMGroup>();
        for (EMGroup group : groups.values()) {
            if (group.getMembers().contains(username)) {
                joined.add(group);
            }
        }
        return joined;
    }

    synchronized void tell(String username, ContactEvent event) {
        account(username).contactEvents.add(event);
    }

    /** Moves what reached the user since it was last handed over into its store; returns it. */
    synchronized List<EMMessage> takeOfflineMessages(Account account) {
        List<EMMessage> messages = new ArrayList<EMMessage>(account.offlineMessages);
        account.offlineMessages.clear();
        for (EMMessage message : messages) {
            if (message.getType() != EMMessage.Type.CMD) {
                account.conversation(message.conversationId(), EMConversation.typeOf(message.getChatType()))
                        .appendMessage(message);
            }
        }
        return messages;
    }

    synchronized List<ContactEvent> takeContactEvents(Account account) {
        List<ContactEvent> events = new ArrayList<ContactEvent>(account.contactEvents);
        account.contactEvents.clear();
        return events;
    }
}
