package app.client

/** The IM client under the name ImMessageApi, ImPushApi and XmfMessageMapper use. */
typealias XmfIMClient = ImClient
