// Stand-in for the Hyphenate IM SDK's com.hyphenate.chat.EMContactManager: friend requests and
// the contact list. A request reaches the other user's EMContactListeners when that user is
// logged in; accepting it makes both users contacts of each other.
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMContactManager {
    private final EMClient client;
    private final List<EMContactListener> listeners = new CopyOnWriteArrayList<EMContactListener>();

    EMContactManager(EMClient client) {
        this.client = client;
    }

    List<EMContactListener> listeners() {
        return listeners;
    }

    /** Adds a listener, as the SDK does: every listener set is told. */
    public void setContactListener(EMContactListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void addContact(String toAddUsername, String reason) throws HyphenateException {
        ImServer.Account account = client.requireLogin();
        if (account.username.equals(toAddUsername)) {
            throw new HyphenateException(EMError.INVALID_USER_NAME, "can't add yourself");
        }
        client.server().tell(toAddUsername, new ImServer.ContactEvent(ImServer.ContactEvent.Kind.INVITED, account.username, reason));
        client.deliverLater();
    }

    public void acceptInvitation(String username) throws HyphenateException {
        ImServer.Account account = client.requireLogin();
        ImServer server = client.server();
        synchronized (server) {
            account.contacts.add(username);
            server.account(username).contacts.add(account.username);
            server.tell(username, new ImServer.ContactEvent(ImServer.ContactEvent.Kind.ACCEPTED, account.username, null));
            server.tell(username, new ImServer.ContactEvent(ImServer.ContactEvent.Kind.ADDED, account.username, null));
            server.tell(account.username, new ImServer.ContactEvent(ImServer.ContactEvent.Kind.ADDED, username, null));
        }
        client.deliverLater();
    }

    public void declineInvitation(String username) throws HyphenateException {
        ImServer.Account account = client.requireLogin();
        client.server().tell(username, new ImServer.ContactEvent(ImServer.ContactEvent.Kind.DECLINED, account.username, null));
        client.deliverLater();
    }

    public void deleteContact(String username) throws HyphenateException {
        ImServer.Account account = client.requireLogin();
        ImServer server = client.server();
        synchronized (server) {
            account.contacts.remove(username);
            server.account(username).contacts.remove(account.username);
            server.tell(username, new ImServer.ContactEvent(ImServer.ContactEvent.Kind.DELETED, account.username, null));
        }
        client.deliverLater();
    }

    public List<String> getAllContactsFromServer() throws HyphenateException {
        ImServer.Account account = client.requireLogin();
        synchronized (client.server()) {
            return new ArrayList<String>(account.contacts);
        }
    }
}
