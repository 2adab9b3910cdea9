package app.client

/** The IM client under the name V2TIMGroupManager uses. */
typealias IMClient = ImClient
