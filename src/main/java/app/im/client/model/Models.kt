/*
 * Gives this package the client's message, connection state and kick reason.
 */
package app.im.client.model

typealias Message = app.client.model.Message
typealias ConnectState = app.client.model.ConnectState
typealias KickReason = app.client.model.KickReason
