package app.im.client

/** The IM client under the name V2TIMManager uses (`ImClient.instance`). */
typealias ImClient = app.client.ImClient
